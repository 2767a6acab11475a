package io.nn.lpop;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import kotlin.jvm.functions.Function0;

import java.net.URISyntaxException;

/**
 * SocketClient's socket (socket.io) to its url with buildQuery() as query. Close, error, reconnect
 * error and "message" events go to the client's handlers; the subclass binds its own in bindSocket.
 */
public final class SocketProvider implements Function0<Socket> {
    private final SocketClient client;

    public SocketProvider(SocketClient client) {
        this.client = client;
    }

    @Override
    public Socket invoke() {
        IO.Options options = new IO.Options();
        options.query = client.buildQuery();
        Socket socket;
        try {
            socket = IO.socket(client.url, options);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        client.listen(socket, Socket.EVENT_DISCONNECT, args -> SocketClient.forwardClose(client, args));
        client.listen(socket, Socket.EVENT_CONNECT_ERROR, args -> SocketClient.forwardError(client, args));
        client.listen(socket, "message", args -> SocketClient.forwardEvent(client, args));
        socket.io().on(Manager.EVENT_RECONNECT_ERROR, args -> SocketClient.forwardReconnectError(client, args));
        client.bindSocket(socket);
        return socket;
    }
}
