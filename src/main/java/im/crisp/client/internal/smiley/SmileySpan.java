package im.crisp.client.internal.smiley;

import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * An emoticon's image and the range of text it replaces.
 */
public final class SmileySpan {
    private final ImageSpan span;
    private final int start;
    private final int end;

    public SmileySpan(ImageSpan span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    public ImageSpan getSpan() {
        return this.span;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public int getFlags() {
        return Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }
}
