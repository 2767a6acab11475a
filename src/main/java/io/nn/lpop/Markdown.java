package io.nn.lpop;

import android.widget.TextView;

import io.noties.markwon.MarkwonPlugin;

/**
 * Renders markdown into a TextView; {@link Builder} collects the plugins that shape the output.
 */
abstract class Markdown {

    public abstract void setMarkdown(TextView view, String markdown);

    interface Builder {
        Markdown build();

        Builder usePlugin(MarkwonPlugin plugin);
    }
}
