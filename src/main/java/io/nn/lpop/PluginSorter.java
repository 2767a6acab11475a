package io.nn.lpop;

import java.util.ArrayList;
import java.util.List;

import io.noties.markwon.MarkwonPlugin;

/**
 * Orders plugins so that every plugin comes after the plugins it requires from
 * {@link MarkwonPlugin#configure(MarkwonPlugin.Registry)}; otherwise the order of addition is kept.
 */
class PluginSorter implements MarkwonPlugin.Registry {

    private final List<MarkwonPlugin> origin;
    private final List<MarkwonPlugin> sorted = new ArrayList<>();
    private final List<MarkwonPlugin> pending = new ArrayList<>();

    PluginSorter(List<MarkwonPlugin> plugins) {
        this.origin = plugins;
    }

    List<MarkwonPlugin> sort() {
        for (MarkwonPlugin plugin : origin) {
            place(plugin);
        }
        return sorted;
    }

    @Override
    public <P extends MarkwonPlugin> P require(Class<P> type) {
        for (MarkwonPlugin plugin : origin) {
            if (type.isInstance(plugin)) {
                place(plugin);
                return type.cast(plugin);
            }
        }
        throw new IllegalStateException("Requested plugin is not added: " + type.getName());
    }

    @Override
    public <P extends MarkwonPlugin> void require(Class<P> type, MarkwonPlugin.Action<? super P> action) {
        action.apply(require(type));
    }

    private void place(MarkwonPlugin plugin) {
        if (sorted.contains(plugin)) {
            return;
        }
        if (pending.contains(plugin)) {
            throw new IllegalStateException("Cyclic dependency chain found: " + pending);
        }
        pending.add(plugin);
        plugin.configure(this);
        pending.remove(plugin);
        sorted.add(plugin);
    }
}
