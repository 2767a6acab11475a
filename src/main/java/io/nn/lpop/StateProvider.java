package io.nn.lpop;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

/** SocketClient's state holder: an empty map of named values. */
public final class StateProvider implements Function0<ConcurrentHashMap<String, Object>> {
    public static final StateProvider INSTANCE = new StateProvider();

    @Override
    public ConcurrentHashMap<String, Object> invoke() {
        return new ConcurrentHashMap<>();
    }
}
