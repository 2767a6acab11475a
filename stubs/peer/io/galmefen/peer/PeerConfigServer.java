/*
 * Stand-in for the peer SDK's config server (tests only). It answers the config and nothing more:
 * a POST of a ConfigRequest JSON gets the Config it was built with; a body that is not a complete
 * ConfigRequest gets 400. Listens on 127.0.0.1 on the given port (0 = any free port).
 */
package io.galmefen.peer;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.galmefen.peer.config.models.Config;
import io.galmefen.peer.config.models.ConfigRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class PeerConfigServer implements AutoCloseable {
    private final Moshi moshi = new Moshi.Builder().build();
    private final HttpServer server;
    private final Config config;
    /** Requests received, in order. */
    public final List<ConfigRequest> requests = new CopyOnWriteArrayList<>();
    /** While not counted down, answers wait (to let a test stop the job mid-request). */
    public volatile CountDownLatch hold = new CountDownLatch(0);

    public PeerConfigServer(int port, Config config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            ConfigRequest request = moshi.adapter(ConfigRequest.class)
                    .fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            hold.await();
            reply = moshi.adapter(Config.class).toJson(config);
        } catch (RuntimeException | IOException | InterruptedException e) {
            status = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        hold.countDown();
        server.stop(0);
    }
}
