package io.nn.lpop;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

/**
 * MarkdownRenderer used to parse and render Markdown to {@link Spanned}.
 */
class MarkdownRenderer extends MarkdownConverter {

    private final TextView.BufferType bufferType;
    private final MarkdownParser parser;
    private final VisitorFactory rendererFactory;
    private final SourceFactory sourceFactory;
    private final List<MarkdownPlugin> plugins;
    private final boolean fallbackToRaw;

    MarkdownRenderer(
            TextView.BufferType bufferType,
            MarkdownConverter.Builder parserBuilder,
            MarkdownParser parser,
            VisitorFactory rendererFactory,
            SourceFactory sourceFactory,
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
        // Plugins run in list order, each one receiving the previous plugin's output.
        for (MarkdownPlugin plugin : plugins) {
            markdown = plugin.processMarkdown(markdown);
        }
        return parser.parse(markdown);
    }

    public Spanned render(Node node) {
        // Every plugin's beforeRender runs before the visitor, and every afterRender runs after
        // it, both in list order.
        for (MarkdownPlugin plugin : plugins) {
            plugin.beforeRender(node);
        }

        RenderVisitor visitor = rendererFactory.create();
        node.accept(visitor);

        for (MarkdownPlugin plugin : plugins) {
            plugin.afterRender(node, visitor);
        }

        return visitor.getBuilder().toSpanned();
    }

    public void applyToView(TextView view, Spanned spanned) {
        for (MarkdownPlugin plugin : plugins) {
            // beforeSetText sees the spanned text before the view receives it.
            plugin.beforeSetText(view, spanned);
        }

        view.setText(spanned, bufferType);

        for (MarkdownPlugin plugin : plugins) {
            plugin.afterSetText(view);
        }
    }

    public Spanned markdownToSpanned(String markdown) {
        Spanned rendered = render(parse(markdown));
        // Falls back to the original input, not the plugin-processed text, and only when rendering
        // gave empty text, fallback is enabled and the input is non-empty. TextUtils.isEmpty
        // treats null as empty.
        if (TextUtils.isEmpty(rendered)
                && fallbackToRaw
                && !TextUtils.isEmpty(markdown)) {
            return new SpannableStringBuilder(markdown);
        } else {
            return rendered;
        }
    }
}
