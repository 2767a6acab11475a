package im.crisp.client.internal.smiley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.crisp.client.internal.json.JsonCodec;

@RunWith(RobolectricTestRunner.class)
public class SmileyTypeTest {

    @Test
    public void smileyCodeMapsToItsTypeAndAnUnknownOneToNone() {
        assertEquals(SmileyType.BIG_SMILE, JsonCodec.getInstance().fromJson("\"big-smile\"", SmileyType.class));
        assertEquals(SmileyType.THUMBS_UP, JsonCodec.getInstance().fromJson("\"thumbs-up\"", SmileyType.class));
        assertNull(JsonCodec.getInstance().fromJson("\"grinning-cat\"", SmileyType.class));
    }

    @Test
    public void emoticonInTextBecomesAnImageAndOtherTextStaysPlain() {
        Context context = RuntimeEnvironment.getApplication();

        SpannableStringBuilder text = SmileyType.getSmiledString(context, "oi :) tudo <3 ok :x");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        Set<String> covered = new HashSet<>();
        for (ImageSpan span : spans) {
            covered.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(":)", "<3")), covered);
        // An emoticon glued to other letters is left as text.
        assertEquals(0, SmileyType.getSmiledString(context, "a:)b").getSpans(0, 4, ImageSpan.class).length);
    }

    @Test
    public void everyTypeFindsItsOwnDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        for (SmileyType type : SmileyType.getList()) {
            assertEquals(type.name(), 1, SmileyType.getSmiledString(context, type.toText())
                    .getSpans(0, type.toText().length(), ImageSpan.class).length);
        }
    }
}
