package com.br.selrenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in backend (see BackendServer): endpoints for title details and unlock codes.
 * A title is the catalogue's row (table titles) joined with its row of title_details (stream_url,
 * description, downloads, episodes, locked, unlock_code). A locked title is sent without stream,
 * downloads and episodes until the user has redeemed its code (table unlocks).
 */
class DetailsEndpoints {

    static void register(BackendServer server) {
        server.on("title_details", request -> {
            String id = request.get("id").getAsString();
            JsonObject reply = new JsonObject();
            for (String table : new String[]{"titles", "title_details"}) {
                JsonObject row = server.find(table, "id", id);
                if (row != null) {
                    for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                        reply.add(field.getKey(), field.getValue());
                    }
                }
            }
            if (reply.size() == 0) {
                throw new BackendServer.Refused("Título não encontrado");
            }
            reply.remove("unlock_code");
            if ("1".equals(reply.has("locked") ? reply.get("locked").getAsString() : "0") && !unlocked(server, request, id)) {
                reply.remove("stream_url");
                reply.remove("downloads");
                reply.remove("episodes");
            } else {
                reply.addProperty("locked", "0");
            }
            reply.addProperty("status", "success");
            return reply;
        });
        server.on("redeem_code", request -> {
            JsonObject user = server.user(request);
            String code = request.has("code") ? request.get("code").getAsString() : "";
            JsonObject title = server.find("title_details", "unlock_code", code);
            if (code.isEmpty() || title == null) {
                return BackendServer.status("error", "Código inválido");
            }
            JsonObject unlock = new JsonObject();
            unlock.addProperty("user_id", user.get("user_id").getAsString());
            unlock.addProperty("id", title.get("id").getAsString());
            server.table("unlocks").add(unlock);
            return BackendServer.status("success", "Conteúdo desbloqueado");
        });
    }

    private static boolean unlocked(BackendServer server, JsonObject request, String id) {
        JsonElement token = request.get("user_token");
        JsonObject user = token == null || token.isJsonNull() ? null : server.find("users", "user_token", token.getAsString());
        if (user == null) {
            return false;
        }
        for (JsonElement row : server.table("unlocks")) {
            JsonObject unlock = row.getAsJsonObject();
            if (unlock.get("id").getAsString().equals(id) && unlock.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
