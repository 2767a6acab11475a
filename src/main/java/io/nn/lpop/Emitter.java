package io.nn.lpop;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Calls the listeners registered for an event name with the arguments emitted. */
public class Emitter {
    public interface Listener {
        void call(Object... args);
    }

    private final Map<String, List<Listener>> callbacks = new ConcurrentHashMap<>();

    public Emitter on(String event, Listener fn) {
        callbacks.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(fn);
        return this;
    }

    public Emitter emit(String event, Object... args) {
        List<Listener> listeners = callbacks.get(event);
        if (listeners != null) {
            for (Listener fn : listeners) {
                fn.call(args);
            }
        }
        return this;
    }
}
