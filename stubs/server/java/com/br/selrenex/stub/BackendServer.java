package com.br.selrenex.stub;

import com.br.selrenex.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.nn.lpop.ApiResult;
import io.nn.lpop.RetrofitProvider;

import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the app's own backend, which can't be had here: a small HTTP server on 127.0.0.1
 * speaking the app's protocol. Every request is a form POST to /<endpoint> with the API-KEY header
 * and one field "data", the request JSON encrypted by the app's own ApiResult; every reply is
 * {status, message, data} with data the reply JSON encrypted the same way (message: the reply's own
 * message, where it has one). A wrong API key is answered 401. A page that the app opens in a browser
 * is a plain GET of /<page>?<query>, without API key, answered in HTML. State lives in memory, in
 * named tables seeded from stubs/server/resources/seed/<table>.json. Each area of the app adds its
 * endpoints and pages in its own *Endpoints class.
 */
public class BackendServer {

    /** A request the server turns down: answered {status: "error", message}. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public interface Endpoint {
        JsonElement handle(JsonObject request);
    }

    /** A browser page: the query's fields in, the text it shows out; refused with a message. */
    public interface Page {
        String handle(Map<String, String> query);
    }

    /** The API key the server accepts (a test may rotate it to see the app refused). */
    public String apiKey = AppConfig.API_KEY;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        HomeEndpoints.register(this);
        CatalogueEndpoints.register(this);
        LiveTvEndpoints.register(this);
        DetailsEndpoints.register(this);
        PlanEndpoints.register(this);
        ItemEndpoints.register(this);
        RedeemEndpoints.register(this);
    }

    /** Port from the setting selrenex.server.port (0: any free port). */
    public static int configuredPort() {
        return Integer.getInteger("selrenex.server.port", 8787);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** The table of that name, seeded from seed/<name>.json on first use. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> {
            InputStream in = BackendServer.class.getResourceAsStream("/seed/" + n + ".json");
            if (in == null) {
                return new JsonArray();
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        });
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user that the request's user_id and user_token (or token) name; refused otherwise. */
    public JsonObject user(JsonObject request) {
        String token = request.has("user_token") ? request.get("user_token").getAsString()
                : request.has("token") ? request.get("token").getAsString() : "";
        JsonObject user = find("users", "user_token", token);
        if (user == null || (request.has("user_id") && !user.get("user_id").getAsString().equals(request.get("user_id").getAsString()))) {
            throw new Refused("Sessão inválida, entre novamente.");
        }
        return user;
    }

    /** Next numeric id of a table's field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    public static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        // The configuration's payment_api_url names this server (the app appends "/payment?..." to it).
        table("config").get(0).getAsJsonObject().getAsJsonObject("config").addProperty("payment_api_url", url().substring(0, url().length() - 1));
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stops after the app's requests still in flight have been answered and their callbacks run. */
    public void stop() {
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (pages.containsKey(name) && exchange.getRequestMethod().equals("GET")) {
            servePage(exchange, pages.get(name));
            return;
        }
        int code = 200;
        JsonObject reply;
        try {
            Endpoint endpoint = endpoints.get(name);
            if (!apiKey.equals(exchange.getRequestHeaders().getFirst("API-KEY"))) {
                code = 401;
                reply = status("error", "Chave de API inválida");
            } else if (endpoint == null) {
                code = 404;
                reply = status("error", "Endpoint desconhecido: " + name);
            } else {
                String data = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("data");
                JsonObject request = new JsonObject();
                if (data != null && !data.isEmpty()) {
                    ApiResult plain = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, data);
                    if (plain.isError()) {
                        throw new Refused(plain.getError());
                    }
                    request = JsonParser.parseString(plain.getData()).getAsJsonObject();
                }
                JsonElement inner;
                synchronized (this) {
                    inner = endpoint.handle(request);
                }
                JsonElement message = inner.isJsonObject() ? inner.getAsJsonObject().get("message") : null;
                reply = status("success", message == null || message.isJsonNull() ? "" : message.getAsString());
                reply.addProperty("data", ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, new Gson().toJson(inner)).getData());
            }
        } catch (Refused e) {
            reply = status("error", e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            reply = status("error", String.valueOf(e));
        }
        send(exchange, code, "application/json", reply.toString());
    }

    private void servePage(HttpExchange exchange, Page page) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        int code = 200;
        String text;
        try {
            synchronized (this) {
                text = page.handle(form(query == null ? "" : query));
            }
        } catch (RuntimeException e) {
            code = e instanceof Refused ? 400 : 500;
            text = e instanceof Refused ? e.getMessage() : String.valueOf(e);
        }
        text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(exchange, code, "text/html", "<!DOCTYPE html><html lang=\"pt\"><head><meta charset=\"utf-8\"><title>Selrenex</title></head><body><p>"
                + text + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
