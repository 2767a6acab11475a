package io.nn.lpop;

import kotlin.jvm.functions.Function0;

/** SocketClient's logger, under the client's tag. */
public final class LoggerProvider implements Function0<TaggedLogger> {
    private final SocketClient client;

    public LoggerProvider(SocketClient client) {
        this.client = client;
    }

    @Override
    public TaggedLogger invoke() {
        return new TaggedLogger(client.tag);
    }
}
