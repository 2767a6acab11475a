package com.br.selrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend (see BackendServer): endpoints for the account's profiles. Table "profiles" (rows in the app's
 * profile_* keys, plus shared_with: the user ids it is shared with); table "photo_categories" ({name, photos: [{id,
 * url}]}). A user's screen limit is plan_displays of the plans row named by the user's plan_id (1 without a plan).
 */
class ProfileEndpoints {

    static void register(BackendServer server) {
        server.on("profiles", request -> {
            String userId = userByIdOnly(server, request).get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement row : server.table("profiles")) {
                if (visibleTo(row.getAsJsonObject(), userId)) {
                    list.add(view(row.getAsJsonObject()));
                }
            }
            JsonObject reply = BackendServer.status("success", "");
            reply.add("profiles", list);
            return reply;
        });
        server.on("profile_select", request -> {
            String userId = userByIdOnly(server, request).get("user_id").getAsString();
            JsonObject profile = server.find("profiles", "profile_id", request.get("profile_id").getAsString());
            if (profile == null || !visibleTo(profile, userId)) {
                return BackendServer.status("error", "Perfil não encontrado");
            }
            return reply(view(profile), "Perfil selecionado");
        });
        server.on("profile_create", request -> {
            JsonObject user = server.user(request);
            String userId = user.get("user_id").getAsString();
            int owned = 0;
            for (JsonElement row : server.table("profiles")) {
                if (row.getAsJsonObject().get("profile_user_id").getAsString().equals(userId)) {
                    owned++;
                }
            }
            int limit = screens(server, user);
            if (owned >= limit) {
                return BackendServer.status("error", "O seu plano só permite apenas " + limit + " tela");
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("profile_id", String.valueOf(server.nextId("profiles", "profile_id")));
            profile.addProperty("profile_user_id", userId);
            profile.addProperty("profile_email_share", "");
            profile.add("shared_with", new JsonArray());
            write(server, profile, request);
            server.table("profiles").add(profile);
            return reply(view(profile), "Perfil criado com sucesso");
        });
        server.on("profile_update", request -> {
            JsonObject profile = owned(server, request);
            write(server, profile, request);
            return reply(view(profile), "Perfil atualizado com sucesso");
        });
        server.on("profile_share", request -> {
            JsonObject profile = owned(server, request);
            JsonObject to = server.find("users", "user_email", request.get("email").getAsString().trim());
            if (to == null) {
                return BackendServer.status("error", "Nenhuma conta com este e-mail");
            }
            if (to.get("user_id").getAsString().equals(profile.get("profile_user_id").getAsString())) {
                return BackendServer.status("error", "Este perfil já é seu");
            }
            JsonArray sharedWith = profile.getAsJsonArray("shared_with");
            if (!sharedWith.contains(to.get("user_id"))) {
                sharedWith.add(to.get("user_id"));
            }
            profile.addProperty("profile_email_share", request.get("email").getAsString().trim());
            return reply(view(profile), "Perfil compartilhado com " + to.get("user_email").getAsString());
        });
        server.on("profile_delete", request -> {
            String userId = server.user(request).get("user_id").getAsString();
            JsonObject profile = server.find("profiles", "profile_id", request.get("profile_id").getAsString());
            if (profile == null || !visibleTo(profile, userId)) {
                return BackendServer.status("error", "Perfil não encontrado");
            }
            if (profile.get("profile_user_id").getAsString().equals(userId)) {
                server.table("profiles").remove(profile);
            } else {
                profile.getAsJsonArray("shared_with").remove(new JsonPrimitive(userId));
            }
            return BackendServer.status("success", "Perfil excluído");
        });
        server.on("profile_photos", request -> {
            userByIdOnly(server, request);
            return server.table("photo_categories");
        });
    }

    /** The list, select and photo calls send only user_id. */
    private static JsonObject userByIdOnly(BackendServer server, JsonObject request) {
        JsonObject user = request.has("user_id") ? server.find("users", "user_id", request.get("user_id").getAsString()) : null;
        if (user == null) {
            throw new BackendServer.Refused("Usuário não encontrado");
        }
        return user;
    }

    /** The request's profile, when the request's user owns it; refused otherwise. */
    private static JsonObject owned(BackendServer server, JsonObject request) {
        String userId = server.user(request).get("user_id").getAsString();
        JsonObject profile = server.find("profiles", "profile_id", request.get("profile_id").getAsString());
        if (profile == null || !profile.get("profile_user_id").getAsString().equals(userId)) {
            throw new BackendServer.Refused("Você não pode alterar este perfil");
        }
        return profile;
    }

    private static boolean visibleTo(JsonObject profile, String userId) {
        return profile.get("profile_user_id").getAsString().equals(userId)
                || profile.getAsJsonArray("shared_with").contains(new JsonPrimitive(userId));
    }

    private static int screens(BackendServer server, JsonObject user) {
        JsonObject plan = user.has("plan_id") ? server.find("plans", "plan_id", user.get("plan_id").getAsString()) : null;
        return plan == null ? 1 : plan.get("plan_displays").getAsInt();
    }

    /** name, photo (an id of photo_categories), type and pin of a create/update request. */
    private static void write(BackendServer server, JsonObject profile, JsonObject request) {
        String name = request.get("name").getAsString().trim();
        String pin = request.has("pin") ? request.get("pin").getAsString() : "";
        if (name.isEmpty() || !(pin.isEmpty() || pin.matches("\\d{4}"))) {
            throw new BackendServer.Refused("Nome ou PIN inválido");
        }
        String url = null;
        for (JsonElement category : server.table("photo_categories")) {
            for (JsonElement photo : category.getAsJsonObject().getAsJsonArray("photos")) {
                if (photo.getAsJsonObject().get("id").getAsString().equals(request.get("photo").getAsString())) {
                    url = photo.getAsJsonObject().get("url").getAsString();
                }
            }
        }
        if (url == null) {
            throw new BackendServer.Refused("Foto inválida");
        }
        profile.addProperty("profile_name", name);
        profile.addProperty("profile_photo_id", request.get("photo").getAsString());
        profile.addProperty("profile_photo", url);
        profile.addProperty("profile_type", "1".equals(request.get("type").getAsString()) ? "1" : "0");
        profile.addProperty("profile_pin", pin);
    }

    /** A profile as the app reads it: without shared_with, with profile_shared_count. */
    private static JsonObject view(JsonObject profile) {
        JsonObject out = profile.deepCopy();
        out.remove("shared_with");
        out.addProperty("profile_shared_count", String.valueOf(profile.getAsJsonArray("shared_with").size()));
        return out;
    }

    private static JsonObject reply(JsonObject profile, String message) {
        profile.addProperty("status", "success");
        profile.addProperty("message", message);
        return profile;
    }
}
