package io.nn.lpop;

import java.util.HashMap;
import java.util.Map;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.Prop;
import io.noties.markwon.RenderProps;

/**
 * Makes a fresh visitor (with its own render properties) for each render.
 */
abstract class VisitorFactory {

    abstract MarkwonVisitor create();

    static VisitorFactory create(final MarkwonVisitor.Builder builder, final MarkwonConfiguration configuration) {
        return new VisitorFactory() {
            @Override
            MarkwonVisitor create() {
                return builder.build(configuration, new MapRenderProps());
            }
        };
    }

    private static final class MapRenderProps implements RenderProps {
        private final Map<Prop<?>, Object> values = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(Prop<T> prop) {
            return (T) values.get(prop);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(Prop<T> prop, T defValue) {
            return values.containsKey(prop) ? (T) values.get(prop) : defValue;
        }

        @Override
        public <T> void set(Prop<T> prop, T value) {
            if (value == null) {
                values.remove(prop);
            } else {
                values.put(prop, value);
            }
        }

        @Override
        public <T> void clear(Prop<T> prop) {
            values.remove(prop);
        }

        @Override
        public void clearAll() {
            values.clear();
        }
    }
}
