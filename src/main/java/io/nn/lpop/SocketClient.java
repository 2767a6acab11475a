package io.nn.lpop;

import android.content.Context;
import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class SocketClient {

    public final Context context;
    public final String tag;
    public final String url;
    public final LazyValue lazyState;
    public final LazyValue lazyConfig;
    public final LazyValue logger;
    public final LazyValue socket;
    public final LinkedHashMap extraParams;

    public SocketClient(Context context, String tag, String url) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(tag, "tag");
        NullChecks.checkNotNullParameter(url, "url");
        this.context = context;
        this.tag = tag;
        this.url = url;
        this.lazyState = LazyFactory.lazy(StateProvider.INSTANCE);
        // These providers receive this before any subclass constructor has run, so they must not
        // read subclass state while they are being built.
        this.lazyConfig = LazyFactory.lazy(new ConfigProvider(this));
        this.logger = LazyFactory.lazy(new LoggerProvider(this));
        this.socket = LazyFactory.lazy(new SocketProvider(this));
        this.extraParams = new LinkedHashMap();
    }

    /**
     * Any Throwable from the listener is caught and logged by event name only, so it never
     * propagates into the socket's event dispatch. The listener gets a copy of args.
     */
    public static final void invokeListener(EventEmitter.Listener fn, SocketClient client, String event, Object[] args) {
        NullChecks.checkNotNullParameter(fn, "$fn");
        NullChecks.checkNotNullParameter(client, "this$0");
        NullChecks.checkNotNullParameter(event, "$event");
        try {
            fn.call(Arrays.copyOf(args, args.length));
        } catch (Throwable error) {
            client.getLogger().log("Exception on event " + event);
        }
    }

    public static final void forwardEvent(SocketClient client, Object... args) {
        client.onEvent(args);
    }

    public static final void forwardClose(SocketClient client, Object... args) {
        client.onClose(args);
    }

    public static final void forwardError(SocketClient client, Object... args) {
        client.onError(args);
    }

    public static final void forwardReconnectError(SocketClient client, Object... args) {
        client.onReconnectError(args);
    }

    public final void connect() {
        // Does nothing while connected, so repeated calls never reopen the socket.
        if (getSocket().isConnected()) return;
        getLogger().log("Connecting to " + this.url + "?" + buildQuery());
        getSocket().open();
    }

    public abstract void bindSocket(EventSocket eventSocket);

    public final void listen(EventSocket eventSocket, final String event, final EventEmitter.Listener fn) {
        NullChecks.checkNotNullParameter(eventSocket, "<this>");
        NullChecks.checkNotNullParameter(event, "event");
        NullChecks.checkNotNullParameter(fn, "fn");
        // The wrapper routes every call through invokeListener, which catches listener exceptions.
        NullChecks.checkNotNullExpressionValue(
                eventSocket.on(event, args -> invokeListener(fn, this, event, args)),
                "on(event) {\n        try \u2026vent\", t)\n        }\n    }"
        );
    }

    public abstract void onEvent(Object... args);

    public final void disconnect() {
        getLogger().log("Disconnecting");
        getSocket().close();
    }

    public void onClose(Object... args) {
        NullChecks.checkNotNullParameter(args, "args");
        // Callers must pass at least one argument, or this throws. A first argument that is not a
        // String is logged as reason null.
        Object first = args[0];
        String reason = first instanceof String ? (String) first : null;
        getLogger().log("Connection closed (reason = " + reason + ")");
    }

    public final Context getContext() { return this.context; }


    public void onError(Object... args) {
        NullChecks.checkNotNullParameter(args, "args");
        // getOrNull accepts an empty args array here.
        Object first = ArrayHelpers.getOrNull(args, 0);
        if (first instanceof Throwable) {
            Throwable error = (Throwable) first;
        }
        TaggedLogger log = getLogger();
        NullChecks.checkNotNullParameter("Connection error", "message");
        NullChecks.checkNotNullParameter("[" + log.tag + "] Connection error", "message");
    }

    public final TaggedLogger getLogger() {
        return (TaggedLogger) this.logger.getValue();
    }

    public void onReconnectError(Object... args) {
        NullChecks.checkNotNullParameter(args, "args");
        getLogger().log("Reconnection error");
    }

    /**
     * Returns the live map. Its entries appear in the next buildQuery, and their keys and values
     * must be Strings or the casts there fail.
     */
    public final LinkedHashMap getExtraParams() {
        return this.extraParams;
    }

    public final String buildQuery() {
        // The four fixed parameters come first, then the extras in insertion order. An extra with
        // the same name adds a second parameter; it does not replace the first.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("appId", this.context.getPackageName());
        NullChecks.checkNotNullParameter(this.context, "context");
        builder.appendQueryParameter("appKey", SdkPreferences.get(this.context).getString("appKey", null));
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("version", "1.0.0-rc05");
        for (Map.Entry entry : (Set<Map.Entry>) this.extraParams.entrySet()) {
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build().getQuery();
    }

    public final EventSocket getSocket() {
        // The lazy value must be non-null, or the check throws.
        Object value = this.socket.getValue();
        NullChecks.checkNotNullExpressionValue(value, "<get-socket>(...)");
        return (EventSocket) value;
    }
}
