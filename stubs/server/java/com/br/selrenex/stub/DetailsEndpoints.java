package com.br.selrenex.stub;

import static com.br.selrenex.stub.CatalogueEndpoints.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in backend (see BackendServer): endpoints for title details and unlock codes.
 * A title is the catalogue's row (table titles) joined with its row of title_details (stream_url,
 * downloads, episodes, locked). A locked title is sent without stream, downloads and episodes to a
 * user without an active plan; the unlock code is redeemed by redeem_code (AccountEndpoints: a code
 * of the codes table gives the user its plan), after which the title opens. With type "tv" the id is a
 * live_tv_id of the channels table (LiveTvEndpoints): its name, description and stream, locked when paid.
 */
class DetailsEndpoints {

    static void register(BackendServer server) {
        server.on("title_details", request -> {
            String id = request.get("id").getAsString();
            JsonObject reply = new JsonObject();
            if ("tv".equals(text(request, "type"))) {
                JsonObject channel = server.find("channels", "live_tv_id", id);
                if (channel != null) {
                    reply.addProperty("title", text(channel, "tv_name"));
                    reply.addProperty("description", text(channel, "description"));
                    reply.addProperty("stream_url", text(channel, "stream_url"));
                    reply.addProperty("locked", text(channel, "is_paid"));
                }
            } else {
                for (String table : new String[]{"titles", "title_details"}) {
                    JsonObject row = server.find(table, "id", id);
                    if (row != null) {
                        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                            reply.add(field.getKey(), field.getValue());
                        }
                    }
                }
            }
            if (reply.size() == 0) {
                throw new BackendServer.Refused("Título não encontrado");
            }
            if (reply.has("locked") && reply.get("locked").getAsString().equals("1") && !hasActivePlan(server, request)) {
                reply.remove("stream_url");
                reply.remove("downloads");
                reply.remove("episodes");
            } else {
                reply.addProperty("locked", "0");
            }
            reply.addProperty("status", "success");
            return reply;
        });
    }

    private static boolean hasActivePlan(BackendServer server, JsonObject request) {
        JsonElement token = request.get("user_token");
        JsonObject user = token == null || token.isJsonNull() ? null : server.find("users", "user_token", token.getAsString());
        JsonObject plan = user == null ? null : server.find("plans", "user_id", user.get("user_id").getAsString());
        return plan != null && plan.get("plan_status").getAsString().equals("active")
                && plan.get("plan_expire_time").getAsLong() > System.currentTimeMillis() / 1000;
    }
}
