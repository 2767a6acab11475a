package io.nn.lpop;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects plugins and builds a Markdown renderer from them.
 */
class MarkdownBuilder implements Markdown.Builder {

  private final Context context;
  private final List<MarkdownPlugin> plugins = new ArrayList<MarkdownPlugin>(3);

  private TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
  private boolean spannableEnabled = true;

  MarkdownBuilder(Context context) {
    this.context = context;
  }

  private static List<MarkdownPlugin> sortPlugins(List<MarkdownPlugin> plugins) {
    return new PluginSorter(plugins).sort();
  }

  @Override
  public Markdown build() {

    // Building needs at least one plugin.
    if (this.plugins.isEmpty()) {
      throw new IllegalStateException(
          "No plugins were added to this builder. " + "Use #usePlugin method to add them");
    }

    // Plugins are configured in the order PluginSorter returns, not the order they were added.
    final List<MarkdownPlugin> plugins = sortPlugins(this.plugins);

    final MarkdownParser.Builder parserBuilder = new MarkdownParser.Builder();

    final MarkdownTheme.Builder themeBuilder = MarkdownTheme.createBuilder(context);
    final MarkdownConfiguration.Builder configurationBuilder = new MarkdownConfiguration.Builder();
    final NodeVisitor.Builder visitorBuilder = new NodeVisitor.Builder();

    final SpansFactory.Builder spansFactoryBuilder = new SpansFactoryImpl.Builder();

    // Each plugin gets all five configuration hooks before the next plugin starts.
    for (MarkdownPlugin plugin : plugins) {
      plugin.configureParser(parserBuilder);
      plugin.configureTheme(themeBuilder);
      plugin.configureConfiguration(configurationBuilder);
      plugin.configureVisitor(visitorBuilder);
      plugin.configureSpansFactory(spansFactoryBuilder);
    }

    // The theme and spans factory are built first because the configuration takes both.
    final MarkdownConfiguration configuration = configurationBuilder.build(themeBuilder.build(), spansFactoryBuilder.build());
    final MarkdownVisitor visitor = MarkdownVisitor.create(visitorBuilder, configuration);

    // The renderer gets an unmodifiable view of the sorted plugins.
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
  public Markdown.Builder usePlugin(MarkdownPlugin plugin) {
    // Adds without checking for duplicates or null.
    this.plugins.add(plugin);
    return this;
  }
}
