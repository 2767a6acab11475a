package com.br.selrenex.stub;

import static com.br.selrenex.stub.CatalogueEndpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in backend (see BackendServer): endpoints for live TV channels, favourites and reports.
 * Tables: channels (seeded; each row names its category), live_favorites {profile_id, live_id},
 * reports {id, type, video_id, profile_id, report, message}.
 */
class LiveTvEndpoints {

    static final int PAGE_SIZE = 12;

    static void register(BackendServer server) {
        // The channel groups of the live TV screen, in the order their categories first appear;
        // wish_list tells whether the profile has the channel among its favourites.
        server.on("all_tv_channel_by_category", request -> {
            server.user(request);
            String profileId = text(request, "profile_id");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement row : server.table("channels")) {
                JsonObject channel = forProfile(server, row.getAsJsonObject(), profileId);
                groups.computeIfAbsent(channel.get("category").getAsString(), name -> new JsonArray()).add(channel);
            }
            JsonArray reply = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", group.getKey());
                o.add("channels", group.getValue());
                reply.add(o);
            }
            return reply;
        });
        // One page of the channels of a category (id).
        server.on("channels_by_category", request -> {
            server.user(request);
            int page = request.has("page") ? request.get("page").getAsInt() : 1;
            JsonArray matching = new JsonArray();
            for (JsonElement row : server.table("channels")) {
                if (row.getAsJsonObject().get("category_id").getAsString().equals(text(request, "id"))) {
                    matching.add(forProfile(server, row.getAsJsonObject(), text(request, "profile_id")));
                }
            }
            JsonArray reply = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < matching.size() && i < page * PAGE_SIZE; i++) {
                reply.add(matching.get(i));
            }
            return reply;
        });
        // What is on a channel now: the channel itself.
        server.on("channel_view", request -> {
            server.user(request);
            JsonObject channel = server.find("channels", "live_tv_id", text(request, "live_id"));
            if (channel == null) {
                return BackendServer.status("error", "Canal não encontrado");
            }
            JsonObject reply = BackendServer.status("success", "");
            reply.add("channel", forProfile(server, channel, text(request, "profile_id")));
            return reply;
        });
        server.on("live_favorite", request -> {
            server.user(request);
            String profileId = text(request, "profile_id");
            String liveId = text(request, "live_id");
            JsonObject reply = new JsonObject();
            if (server.find("channels", "live_tv_id", liveId) == null) {
                reply.addProperty("action", "error");
                reply.addProperty("message", "Canal não encontrado");
                return reply;
            }
            for (Iterator<JsonElement> it = server.table("live_favorites").iterator(); it.hasNext(); ) {
                JsonObject row = it.next().getAsJsonObject();
                if (row.get("profile_id").getAsString().equals(profileId) && row.get("live_id").getAsString().equals(liveId)) {
                    it.remove();
                    reply.addProperty("action", "removed");
                    reply.addProperty("message", "Canal removido dos favoritos");
                    return reply;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("profile_id", profileId);
            row.addProperty("live_id", liveId);
            server.table("live_favorites").add(row);
            reply.addProperty("action", "added");
            reply.addProperty("message", "Canal adicionado aos favoritos");
            return reply;
        });
        server.on("report", request -> {
            if (text(request, "video_id").isEmpty() || text(request, "report").isEmpty()) {
                return BackendServer.status("error", "Informe o conteúdo e o problema");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("reports", "id"));
            for (String field : new String[]{"type", "video_id", "profile_id", "report", "message"}) {
                row.addProperty(field, text(request, field));
            }
            server.table("reports").add(row);
            return BackendServer.status("success", "Obrigado! Seu relato foi enviado.");
        });
    }

    /** A copy of the channel row with wish_list set for the profile. */
    private static JsonObject forProfile(BackendServer server, JsonObject channel, String profileId) {
        JsonObject copy = channel.deepCopy();
        boolean favourite = false;
        for (JsonElement row : server.table("live_favorites")) {
            JsonObject f = row.getAsJsonObject();
            favourite |= f.get("profile_id").getAsString().equals(profileId)
                    && f.get("live_id").getAsString().equals(channel.get("live_tv_id").getAsString());
        }
        copy.addProperty("wish_list", favourite);
        return copy;
    }
}
