package io.nn.lpop;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.spans.StrongEmphasisSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkdownRendererTest {

    private static MarkdownRenderer renderer(io.noties.markwon.MarkwonPlugin... plugins) {
        MarkdownBuilder builder = new MarkdownBuilder(RuntimeEnvironment.getApplication());
        for (io.noties.markwon.MarkwonPlugin plugin : plugins) {
            builder.usePlugin(plugin);
        }
        return (MarkdownRenderer) builder.build();
    }

    @Test
    public void rendersStrongEmphasisIntoASpan() {
        Spanned spanned = renderer(CorePlugin.create()).markdownToSpanned("Olá **mundo**");

        assertEquals("Olá mundo", spanned.toString());
        StrongEmphasisSpan[] spans = spanned.getSpans(0, spanned.length(), StrongEmphasisSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, spanned.getSpanStart(spans[0]));
        assertEquals(9, spanned.getSpanEnd(spans[0]));
    }

    @Test
    public void setsTheRenderedTextOnTheView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        renderer(CorePlugin.create()).setMarkdown(view, "# Título");
        assertEquals("Título", view.getText().toString());
    }

    @Test
    public void fallsBackToTheRawInputWhenNothingRenders() {
        // without CorePlugin no node writes text
        Spanned spanned = renderer(new AbstractMarkwonPlugin() { }).markdownToSpanned("*texto*");
        assertEquals("*texto*", spanned.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void buildWithoutPluginsFails() {
        new MarkdownBuilder(RuntimeEnvironment.getApplication()).build();
    }

    @Test
    public void pluginSorterPlacesRequiredPluginsFirst() {
        final List<String> order = new ArrayList<>();
        CorePlugin core = CorePlugin.create();
        AbstractMarkwonPlugin dependent = new AbstractMarkwonPlugin() {
            @Override
            public void configure(Registry registry) {
                registry.require(CorePlugin.class);
            }
        };
        List<io.noties.markwon.MarkwonPlugin> sorted = new PluginSorter(Arrays.asList(dependent, core)).sort();
        assertEquals(Arrays.asList(core, dependent), sorted);
    }
}
