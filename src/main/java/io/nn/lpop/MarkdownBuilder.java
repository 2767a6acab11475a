/*
 * Collects Markwon plugins and turns them into a MarkdownRenderer. usePlugin appends to the list.
 * build sorts the list with PluginSorter, lets each plugin in that order adjust the shared parser,
 * theme, configuration, visitor and span-factory builders, and then assembles the renderer from
 * their results.
 */
package io.nn.lpop;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.MarkwonTheme;
import org.commonmark.parser.Parser;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MarkdownBuilder implements Markdown.Builder {

  private final Context context;
  private final List<MarkwonPlugin> plugins = new ArrayList<MarkwonPlugin>(3);

  private TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
  private boolean spannableEnabled = true;

  MarkdownBuilder(Context context) {
    this.context = context;
  }

  private static List<MarkwonPlugin> sortPlugins(List<MarkwonPlugin> plugins) {
    return new PluginSorter(plugins).sort();
  }

  @Override
  public Markdown build() {

    // An empty plugin list is rejected with IllegalStateException, so at least one usePlugin call
    // must come before build.
    if (this.plugins.isEmpty()) {
      throw new IllegalStateException(
          "No plugins were added to this builder. " + "Use #usePlugin method to add them");
    }

    final List<MarkwonPlugin> plugins = sortPlugins(this.plugins);

    final Parser.Builder parserBuilder = new Parser.Builder();

    final MarkwonTheme.Builder themeBuilder = MarkwonTheme.builderWithDefaults(context);
    final MarkwonConfiguration.Builder configurationBuilder = MarkwonConfiguration.builder();
    final NodeVisitor.Builder visitorBuilder = new NodeVisitor.Builder();

    final MarkwonSpansFactory.Builder spansFactoryBuilder = new SpansFactoryImpl.Builder();

    // Plugins run in sorted order over the same builders, so each plugin sees whatever earlier
    // ones set.
    for (MarkwonPlugin plugin : plugins) {
      plugin.configureParser(parserBuilder);
      plugin.configureTheme(themeBuilder);
      plugin.configureConfiguration(configurationBuilder);
      plugin.configureVisitor(visitorBuilder);
      plugin.configureSpansFactory(spansFactoryBuilder);
    }

    // The theme and the span factory are finished only after every plugin has run; they then go
    // into the configuration that the visitor is created from.
    final MarkwonConfiguration configuration = configurationBuilder.build(themeBuilder.build(), spansFactoryBuilder.build());
    final VisitorFactory visitor = VisitorFactory.create(visitorBuilder, configuration);

    return new MarkdownRenderer(
        bufferType,
        null,
        parserBuilder.build(),
        visitor,
        configuration,
        Collections.unmodifiableList(plugins),
        spannableEnabled);
  }

  @Override
  public Markdown.Builder usePlugin(MarkwonPlugin plugin) {
    // Duplicates are not filtered here; the builder returns itself for chaining.
    this.plugins.add(plugin);
    return this;
  }
}
