/*
 * Turns Markdown text into a styled Spanned and puts it into a TextView, letting every plugin, in
 * list order, act at each stage. parse runs plugin preprocessing and then the commonmark parser;
 * render walks the node tree with a visitor from rendererFactory; applyToView sets the text.
 * setMarkdown chains all three through markdownToSpanned.
 */
package io.nn.lpop;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

/**
 * MarkdownRenderer used to parse and render Markdown to {@link Spanned}.
 */
class MarkdownRenderer extends Markdown {

    private final TextView.BufferType bufferType;
    private final Parser parser;
    private final VisitorFactory rendererFactory;
    private final MarkwonConfiguration sourceFactory;
    private final List<MarkwonPlugin> plugins;
    /**
     * When true, markdownToSpanned shows the raw input if rendering yields empty text.
     */
    private final boolean fallbackToRaw;

    MarkdownRenderer(
            TextView.BufferType bufferType,
            Markdown.Builder parserBuilder,
            Parser parser,
            VisitorFactory rendererFactory,
            MarkwonConfiguration sourceFactory,
            List plugins,
            boolean fallbackToRaw
    ) {
        this.bufferType = bufferType;
        this.parser = parser;
        this.rendererFactory = rendererFactory;
        this.sourceFactory = sourceFactory;
        this.plugins = plugins;
        this.fallbackToRaw = fallbackToRaw;
    }

    @Override
    public void setMarkdown(TextView view, String markdown) {
        applyToView(view, markdownToSpanned(markdown));
    }

    public Node parse(String markdown) {
        for (MarkwonPlugin plugin : plugins) {
            // Each plugin receives the text returned by the plugin before it, so changing plugin
            // order can change the parsed tree.
            markdown = plugin.processMarkdown(markdown);
        }
        return parser.parse(markdown);
    }

    public Spanned render(Node node) {
        for (MarkwonPlugin plugin : plugins) {
            plugin.beforeRender(node);
        }

        MarkwonVisitor visitor = rendererFactory.create();
        // The visitor collects output while walking the tree; afterRender hooks run once the walk
        // is done and get the same visitor.
        node.accept(visitor);

        for (MarkwonPlugin plugin : plugins) {
            plugin.afterRender(node, visitor);
        }

        return visitor.builder().spannableStringBuilder();
    }

    public void applyToView(TextView view, Spanned spanned) {
        for (MarkwonPlugin plugin : plugins) {
            plugin.beforeSetText(view, spanned);
        }

        // bufferType decides what kind of text buffer the view keeps for the spanned result.
        view.setText(spanned, bufferType);

        for (MarkwonPlugin plugin : plugins) {
            plugin.afterSetText(view);
        }
    }

    public Spanned markdownToSpanned(String markdown) {
        Spanned rendered = render(parse(markdown));
        // Falling back needs all three: empty output, the flag set, and non-empty input. Empty
        // input therefore returns the empty render result as is.
        if (TextUtils.isEmpty(rendered)
                && fallbackToRaw
                && !TextUtils.isEmpty(markdown)) {
            return new SpannableStringBuilder(markdown);
        } else {
            return rendered;
        }
    }
}
