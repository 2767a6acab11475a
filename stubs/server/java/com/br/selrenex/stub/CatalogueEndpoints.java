package com.br.selrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in backend (see BackendServer): endpoints for the catalogue lists, genres, favourites and content requests.
 * Tables: titles (id, tmdb_id, title, type movie|tvseries|tv, poster, thumbnail, genre (a genres id), year,
 * description, rating, quality, runtime, is_paid, extra (extra content), anime, adult ("" or its sub type)),
 * genres (id, name, image), favorites (profile_id, title_id), requests (user_id, tmdb_id, type, title, ...,
 * status), adult_requests (user_id, profile_id), request_titles (the titles database that requests search: id (tmdb
 * id), type, title, original_title, release, sinopse, thumbnail_url, is_adult).
 */
class CatalogueEndpoints {

    static final int PAGE_SIZE = 12;

    static void register(BackendServer server) {
        server.on("content_list", request -> {
            String type = text(request, "type");
            String subType = text(request, "sub_type");
            String id = text(request, "id");
            String filter = text(request, "filter");
            Predicate<JsonObject> kind;
            switch (type) {
                case "movies":
                    kind = t -> text(t, "type").equals("movie") && !flag(t, "anime") && text(t, "adult").isEmpty();
                    break;
                case "tvseries":
                    kind = t -> text(t, "type").equals("tvseries") && !flag(t, "anime") && text(t, "adult").isEmpty();
                    break;
                case "animes":
                    kind = t -> flag(t, "anime") && text(t, "adult").isEmpty();
                    break;
                case "adult":
                    kind = t -> !subType.isEmpty() && text(t, "adult").equals(subType);
                    break;
                case "genre":
                    kind = t -> text(t, "genre").equals(id) && text(t, "adult").isEmpty();
                    break;
                case "custom":
                    // The list of that id in table custom_lists (id, name, titles: its title ids), as a "category" push opens it.
                    JsonObject list = server.find("custom_lists", "id", id);
                    JsonArray listed = list == null ? new JsonArray() : list.getAsJsonArray("titles");
                    kind = t -> listed.contains(t.get("id")) && text(t, "adult").isEmpty();
                    break;
                default:
                    kind = t -> false;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.table("titles")) {
                JsonObject t = e.getAsJsonObject();
                if (kind.test(t) && (flag(request, "extra_content") || !flag(t, "extra"))
                        && (filter.isEmpty() || text(t, "type").equals(filter))) {
                    rows.add(t);
                }
            }
            return page(sorted(rows, request.has("order") ? request.get("order").getAsInt() : 0), request);
        });

        server.on("genres", request -> genres(server));

        server.on("favorite_list", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.table("favorites")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject t = server.find("titles", "id", text(f, "title_id"));
                if (text(f, "profile_id").equals(text(request, "profile_id")) && t != null
                        && (flag(request, "extra_content") || !flag(t, "extra"))) {
                    rows.add(t);
                }
            }
            return page(rows, request);
        });

        server.on("adult_request", request -> {
            JsonObject user = server.user(request);
            if (server.find("adult_requests", "user_id", text(user, "user_id")) != null) {
                return BackendServer.status("error", "Você já pediu o acesso, aguarde a resposta da equipe.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", text(user, "user_id"));
            row.addProperty("profile_id", text(request, "profile_id"));
            server.table("adult_requests").add(row);
            return BackendServer.status("success", "Pedido de acesso enviado, a equipe vai responder em breve.");
        });

        // A title the catalogue has: "contains" with its id (message) and whether it is extra content (data).
        server.on("check_catalog", request -> {
            JsonObject user = server.user(request);
            JsonObject title = server.find("titles", "tmdb_id", text(request, "id"));
            if (title != null) {
                JsonObject reply = BackendServer.status("contains", text(title, "id"));
                reply.addProperty("data", flag(title, "extra") ? "extra_content" : "");
                return reply;
            }
            if (request(server, user, text(request, "id")) != null) {
                return BackendServer.status("error", "Você já pediu este conteúdo, aguarde.");
            }
            return BackendServer.status("request", "");
        });

        server.on("submit_request", request -> {
            JsonObject user = server.user(request);
            String tmdbId = text(request, "tmdb_id");
            if (server.find("titles", "tmdb_id", tmdbId) != null || request(server, user, tmdbId) != null) {
                return BackendServer.status("error", "Este conteúdo já está no catálogo ou já foi pedido.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", text(user, "user_id"));
            for (String field : new String[]{"tmdb_id", "type", "title", "original_title", "release", "sinopse", "thumbnail_url"}) {
                row.addProperty(field, text(request, field));
            }
            row.addProperty("is_adult", flag(request, "is_adult"));
            row.addProperty("status", "1");
            server.table("requests").add(row);
            return BackendServer.status("success", "Pedido enviado! Avisaremos quando o conteúdo chegar.");
        });

        // The user's requests; one whose title has since reached the catalogue is accepted (2) and carries its id.
        server.on("my_requests", request -> {
            JsonArray out = requests(server, server.user(request), true);
            for (JsonElement e : out) {
                JsonObject item = e.getAsJsonObject();
                JsonObject title = server.find("titles", "tmdb_id", text(item, "id"));
                if (title != null) {
                    item.addProperty("id", text(title, "id"));
                    item.addProperty("status", "2");
                }
            }
            return out;
        });

        // The other users' requests, by tmdb_id (what check_catalog takes), each with its status.
        server.on("requests", request -> requests(server, server.user(request), false));

        // Titles of request_titles (by tmdb id, in the catalogue or not) whose title or original title holds the query;
        // status 2 when the catalogue has it, else the user's request's status, else 0.
        server.on("request_search", request -> {
            JsonObject user = server.user(request);
            String query = text(request, "query").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : server.table("request_titles")) {
                JsonObject t = e.getAsJsonObject();
                if ((text(t, "title") + "\n" + text(t, "original_title")).toLowerCase().contains(query)) {
                    JsonObject item = t.deepCopy();
                    JsonObject asked = request(server, user, text(t, "id"));
                    item.addProperty("status", server.find("titles", "tmdb_id", text(t, "id")) != null ? "2" : asked != null ? text(asked, "status") : "0");
                    out.add(item);
                }
            }
            return out;
        });
    }

    /** The genres table as the app reads it (id, name, image_url). */
    static JsonArray genres(BackendServer server) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("genres")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject genre = new JsonObject();
            genre.addProperty("id", text(g, "id"));
            genre.addProperty("name", text(g, "name"));
            genre.addProperty("image_url", text(g, "image"));
            out.add(genre);
        }
        return out;
    }

    /** A titles row as the app's lists read it (FavoriteItem). */
    static JsonObject item(JsonObject t) {
        JsonObject item = new JsonObject();
        item.addProperty("id", text(t, "id"));
        item.addProperty("title", text(t, "title"));
        item.addProperty("description", text(t, "description"));
        item.addProperty("release", text(t, "year"));
        item.addProperty("quality", text(t, "quality"));
        item.addProperty("runtime", text(t, "runtime"));
        item.addProperty("rating", text(t, "rating"));
        item.addProperty("thumbnail_url", text(t, "thumbnail"));
        item.addProperty("poster_url", text(t, "poster"));
        item.addProperty("is_tvseries", text(t, "type").equals("tvseries") ? "1" : "0");
        item.addProperty("is_paid", text(t, "is_paid"));
        item.addProperty("kind", text(t, "type").equals("tvseries") ? "1" : text(t, "type").equals("movie") ? "0" : "2");
        return item;
    }

    /** Orders as the app's order_list: 0 newest, 1 oldest, 2 best rated, 3 title A-Z. */
    private static List<JsonObject> sorted(List<JsonObject> rows, int order) {
        Comparator<JsonObject> byYear = Comparator.comparing(t -> text(t, "year"));
        switch (order) {
            case 1:
                rows.sort(byYear);
                break;
            case 2:
                rows.sort(Comparator.comparing((JsonObject t) -> Double.parseDouble(text(t, "rating"))).reversed());
                break;
            case 3:
                rows.sort(Comparator.comparing(t -> text(t, "title")));
                break;
            default:
                rows.sort(byYear.reversed());
        }
        return rows;
    }

    /** The request's page (from 1) of the rows, as items. */
    private static JsonArray page(List<JsonObject> rows, JsonObject request) {
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
            out.add(item(rows.get(i)));
        }
        return out;
    }

    /** The requests rows of this user (mine) or of the other users, as the request lists read them (id: the tmdb_id). */
    private static JsonArray requests(BackendServer server, JsonObject user, boolean mine) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "user_id").equals(text(user, "user_id")) == mine) {
                JsonObject item = r.deepCopy();
                item.remove("user_id");
                item.remove("tmdb_id");
                item.addProperty("id", text(r, "tmdb_id"));
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject request(BackendServer server, JsonObject user, String tmdbId) {
        for (JsonElement e : server.table("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "user_id").equals(text(user, "user_id")) && text(r, "tmdb_id").equals(tmdbId)) {
                return r;
            }
        }
        return null;
    }

    static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean flag(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v != null && !v.isJsonNull() && (v.getAsString().equals("true") || v.getAsString().equals("1"));
    }
}
