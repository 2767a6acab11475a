package io.nn.lpop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import org.commonmark.node.Node;

/**
 * The span factories registered per node class.
 */
class SpansFactoryImpl implements MarkwonSpansFactory {

    private final Map<Class<? extends Node>, SpanFactory> factories;

    SpansFactoryImpl(Map<Class<? extends Node>, SpanFactory> factories) {
        this.factories = factories;
    }

    @Override
    public <N extends Node> SpanFactory get(Class<N> node) {
        return factories.get(node);
    }

    @Override
    public <N extends Node> SpanFactory require(Class<N> node) {
        SpanFactory factory = get(node);
        if (factory == null) {
            throw new NullPointerException(node.getName());
        }
        return factory;
    }

    /**
     * Several factories for one node class; its spans are those of each, in order.
     */
    private static final class CompositeSpanFactory implements SpanFactory {
        final List<SpanFactory> factories = new ArrayList<>(3);

        @Override
        public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
            Object[] spans = new Object[factories.size()];
            for (int i = 0; i < spans.length; i++) {
                spans[i] = factories.get(i).getSpans(configuration, props);
            }
            return spans;
        }
    }

    static class Builder implements MarkwonSpansFactory.Builder {
        private final Map<Class<? extends Node>, SpanFactory> factories = new HashMap<>(3);

        @Override
        public <N extends Node> MarkwonSpansFactory.Builder setFactory(Class<N> node, SpanFactory factory) {
            // null removes the factory of the class
            if (factory == null) {
                factories.remove(node);
            } else {
                factories.put(node, factory);
            }
            return this;
        }

        @Override
        public <N extends Node> MarkwonSpansFactory.Builder addFactory(Class<N> node, SpanFactory factory) {
            return appendFactory(node, factory);
        }

        @Override
        public <N extends Node> MarkwonSpansFactory.Builder appendFactory(Class<N> node, SpanFactory factory) {
            SpanFactory existing = factories.get(node);
            if (existing == null) {
                factories.put(node, factory);
            } else {
                composite(node, existing).factories.add(factory);
            }
            return this;
        }

        @Override
        public <N extends Node> MarkwonSpansFactory.Builder prependFactory(Class<N> node, SpanFactory factory) {
            SpanFactory existing = factories.get(node);
            if (existing == null) {
                factories.put(node, factory);
            } else {
                composite(node, existing).factories.add(0, factory);
            }
            return this;
        }

        /**
         * The composite for the class, starting with the factory already there.
         */
        private CompositeSpanFactory composite(Class<? extends Node> node, SpanFactory existing) {
            if (existing instanceof CompositeSpanFactory) {
                return (CompositeSpanFactory) existing;
            }
            CompositeSpanFactory composite = new CompositeSpanFactory();
            composite.factories.add(existing);
            factories.put(node, composite);
            return composite;
        }

        @Override
        public <N extends Node> SpanFactory getFactory(Class<N> node) {
            return factories.get(node);
        }

        @Override
        public <N extends Node> SpanFactory requireFactory(Class<N> node) {
            SpanFactory factory = getFactory(node);
            if (factory == null) {
                throw new NullPointerException(node.getName());
            }
            return factory;
        }

        @Override
        public MarkwonSpansFactory build() {
            return new SpansFactoryImpl(new HashMap<>(factories));
        }
    }
}
