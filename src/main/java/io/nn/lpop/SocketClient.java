/*
 * Base for a socket.io client that logs connection events under a tag and builds a query string of
 * app details. The socket, logger, config and state are held in LazyValue fields built by
 * LazyFactory; the socket, logger and config providers are given this client. Subclasses attach
 * handlers in bindSocket, where listen wraps each handler so a thrown error is logged instead of
 * escaping. The static forward methods route raw socket callbacks to the overridable onEvent,
 * onClose, onError and onReconnectError hooks.
 */
package io.nn.lpop;

import android.content.Context;
import android.net.Uri;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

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
    /**
     * Extra query parameters added after the fixed ones in buildQuery, in insertion order;
     * buildQuery casts keys and values to String, so any other type fails there.
     */
    public final LinkedHashMap extraParams;

    public SocketClient(Context context, String tag, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(url, "url");
        this.context = context;
        this.tag = tag;
        this.url = url;
        this.lazyState = LazyFactory.lazy(StateProvider.INSTANCE);
        this.lazyConfig = LazyFactory.lazy(new ConfigProvider(this));
        this.logger = LazyFactory.lazy(new LoggerProvider(this));
        this.socket = LazyFactory.lazy(new SocketProvider(this));
        this.extraParams = new LinkedHashMap();
    }

    /**
     * Runs fn with a copy of the arguments; any Throwable is caught and only the event name is
     * logged, so the failure stops here.
     */
    public static final void invokeListener(Emitter.Listener fn, SocketClient client, String event, Object[] args) {
        Intrinsics.checkNotNullParameter(fn, "$fn");
        Intrinsics.checkNotNullParameter(client, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        try {
            fn.call(Arrays.copyOf(args, args.length));
        } catch (Throwable error) {
            client.getLogger().log("Exception on event " + event);
        }
    }

    /**
     * Static bridges from socket callbacks to the instance hooks; onEvent must be implemented by
     * subclasses, while the others have logging defaults that can be overridden.
     */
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
        // An already connected socket is left alone, so repeated calls do not reopen it.
        if (getSocket().connected()) return;
        // buildQuery is called here only to form the log message, so current extraParams show up
        // in it.
        getLogger().log("Connecting to " + this.url + "?" + buildQuery());
        getSocket().open();
    }

    public abstract void bindSocket(Socket eventSocket);

    public final void listen(Socket eventSocket, final String event, final Emitter.Listener fn) {
        Intrinsics.checkNotNullParameter(eventSocket, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(fn, "fn");
        // The listener registered with the socket is a lambda around invokeListener, so handler
        // failures are caught per event.
        Intrinsics.checkNotNullExpressionValue(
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
        Intrinsics.checkNotNullParameter(args, "args");
        // Expects at least one argument, since args[0] is read directly; a non-String first value
        // is logged as reason = null.
        Object first = args[0];
        String reason = first instanceof String ? (String) first : null;
        getLogger().log("Connection closed (reason = " + reason + ")");
    }

    public final Context getContext() { return this.context; }


    public void onError(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // getOrNull yields null for an empty array, so the message then reads "Connection error:
        // null".
        Object first = ArraysKt.getOrNull(args, 0);
        if (first instanceof Throwable) {
            Throwable error = (Throwable) first;
        }
        TaggedLogger log = getLogger();
        Intrinsics.checkNotNullParameter("Connection error", "message");
        Intrinsics.checkNotNullParameter("[" + log.tag + "] Connection error", "message");
        log.log("Connection error: " + first);
    }

    public final TaggedLogger getLogger() {
        return (TaggedLogger) this.logger.getValue();
    }

    public void onReconnectError(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        getLogger().log("Reconnection error");
    }

    public final LinkedHashMap getExtraParams() {
        return this.extraParams;
    }

    /**
     * Uri.Builder encodes each value. Example: package name p and extra entry k=v give appId=p,
     * then appKey set to the stored key, platform=android, version=1.0.0-rc05, then k=v, joined
     * with ampersands.
     */
    public final String buildQuery() {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("appId", this.context.getPackageName());
        Intrinsics.checkNotNullParameter(this.context, "context");
        builder.appendQueryParameter("appKey", SdkPreferences.get(this.context).getString("appKey", null));
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("version", "1.0.0-rc05");
        // A key equal to a fixed one adds a second parameter instead of replacing the first.
        for (Map.Entry entry : (Set<Map.Entry>) this.extraParams.entrySet()) {
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build().getQuery();
    }

    public final Socket getSocket() {
        Object value = this.socket.getValue();
        // Throws if the provider produced null, so callers always get a Socket.
        Intrinsics.checkNotNullExpressionValue(value, "<get-socket>(...)");
        return (Socket) value;
    }
}
