package com.br.selrenex.stub;

import static com.br.selrenex.stub.CatalogueEndpoints.flag;
import static com.br.selrenex.stub.CatalogueEndpoints.item;
import static com.br.selrenex.stub.CatalogueEndpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in backend (see BackendServer): endpoints for the home content, search and continue watching.
 * Reads the catalogue's tables titles and genres; its own tables: home_sections (name, type: one row
 * of titles of that type), home_slider and home_featured (title_id: the slider, "Em Alta"), home_channels
 * (live_tv_id of channels: "Canais em Destaque"), home_banner (image_url, link), continue_watching
 * (profile_id, video_id, progress), football (the football rows as the app shows them).
 */
class HomeEndpoints {

    static void register(BackendServer server) {
        server.on("home_content", request -> {
            server.user(request);
            boolean extra = flag(request, "extra_content");
            JsonObject home = new JsonObject();
            JsonObject slider = new JsonObject();
            slider.addProperty("slider_type", "image");
            slider.add("slide", listed(server, "home_slider", extra));
            home.add("slider", slider);
            home.add("features_home_content", listed(server, "home_featured", extra));
            JsonArray channels = new JsonArray();
            for (JsonElement e : server.table("home_channels")) {
                JsonObject c = server.find("channels", "live_tv_id", text(e.getAsJsonObject(), "live_tv_id"));
                if (c != null) {
                    JsonObject channel = new JsonObject();
                    for (String field : new String[]{"live_tv_id", "tv_name", "thumbnail_url"}) {
                        channel.add(field, c.get(field));
                    }
                    channels.add(channel);
                }
            }
            home.add("featured_tv_channel", channels);
            if (server.table("home_banner").size() > 0) {
                home.add("banner", server.table("home_banner").get(0));
            }
            JsonArray watching = new JsonArray();
            for (JsonElement e : server.table("continue_watching")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject t = server.find("titles", "id", text(w, "video_id"));
                if (text(w, "profile_id").equals(text(request, "profile_id")) && t != null && shown(t, extra)) {
                    JsonObject item = item(t);
                    item.add("progress", w.get("progress"));
                    watching.add(item);
                }
            }
            home.add("continue_watching", watching);
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("home_sections")) {
                JsonObject section = e.getAsJsonObject();
                JsonArray videos = new JsonArray();
                for (JsonElement te : server.table("titles")) {
                    JsonObject t = te.getAsJsonObject();
                    if (text(t, "type").equals(text(section, "type")) && shown(t, extra)) {
                        videos.add(item(t));
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("name", text(section, "name"));
                row.add("videos", videos);
                rows.add(row);
            }
            home.add("features_genre_and_movie", rows);
            home.add("all_genre", CatalogueEndpoints.genres(server));
            home.add("football_game", server.table("football"));
            return home;
        });

        server.on("search_new", request -> {
            server.user(request);
            String query = text(request, "query").toLowerCase(Locale.ROOT);
            String filter = text(request, "filter");
            JsonArray results = new JsonArray();
            for (JsonElement e : server.table("titles")) {
                JsonObject t = e.getAsJsonObject();
                if (shown(t, flag(request, "extra_content")) && text(t, "title").toLowerCase(Locale.ROOT).contains(query)
                        && (filter.isEmpty() || text(t, "type").equals(filter))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", text(t, "id"));
                    r.addProperty("type", text(t, "type").equals("movie") ? "0" : text(t, "type").equals("tvseries") ? "1" : "-1");
                    r.addProperty("title", text(t, "title"));
                    r.addProperty("description", text(t, "description"));
                    r.addProperty("release_date", text(t, "year"));
                    r.addProperty("rating", text(t, "rating"));
                    r.addProperty("classification", text(t, "classification"));
                    r.addProperty("poster_url", text(t, "poster"));
                    r.addProperty("season_count", seasons(server, text(t, "id")));
                    results.add(r);
                }
            }
            JsonObject reply = BackendServer.status("success", results.size() + " Resultados");
            reply.add("results", results);
            return reply;
        });

        server.on("continue_watching_delete", request -> {
            server.user(request);
            List<JsonElement> gone = new ArrayList<>();
            for (JsonElement e : server.table("continue_watching")) {
                JsonObject w = e.getAsJsonObject();
                if (text(w, "profile_id").equals(text(request, "profile_id")) && text(w, "video_id").equals(text(request, "video_id"))) {
                    gone.add(e);
                }
            }
            if (gone.isEmpty()) {
                return BackendServer.status("error", "Este título não está em Continuar Assistindo.");
            }
            gone.forEach(server.table("continue_watching")::remove);
            return BackendServer.status("success", "Removido de Continuar Assistindo.");
        });
    }

    /** The titles a table names by title_id, as items, those shown only. */
    private static JsonArray listed(BackendServer server, String table, boolean extra) {
        JsonArray items = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonObject t = server.find("titles", "id", text(e.getAsJsonObject(), "title_id"));
            if (t != null && shown(t, extra)) {
                items.add(item(t));
            }
        }
        return items;
    }

    /** The distinct seasons of the episodes in the title's title_details row. */
    private static int seasons(BackendServer server, String id) {
        JsonObject details = server.find("title_details", "id", id);
        Set<String> seasons = new HashSet<>();
        if (details != null && details.has("episodes")) {
            for (JsonElement e : details.getAsJsonArray("episodes")) {
                seasons.add(text(e.getAsJsonObject(), "season"));
            }
        }
        return seasons.size();
    }

    /** Adult titles never; extra content only when the request asks for it. */
    private static boolean shown(JsonObject t, boolean extra) {
        return text(t, "adult").isEmpty() && (extra || !flag(t, "extra"));
    }
}
