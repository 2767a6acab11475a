package com.br.selrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in backend (see BackendServer): endpoints for check-in and redeeming points.
 * Tables: redeem_items (seeded: id, name, points, type and the plan it gives for its days),
 * points {user_id, points, last_check_in (ISO date)}, redemptions {id, user_id, item_id, date};
 * a redeemed item becomes the user's row of plans (the sign-in area's table).
 */
class RedeemEndpoints {

    static final int CHECK_IN_POINTS = 10;

    static void register(BackendServer server) {
        server.on("redeem_info", request -> {
            JsonObject account = account(server, server.user(request));
            JsonObject reply = BackendServer.status("success", "");
            reply.addProperty("points_total", account.get("points").getAsString());
            reply.addProperty("next_check_in", checkedInToday(account)
                    ? LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 00:00" : "");
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement row : server.table("redeem_items")) {
                items.add(row.deepCopy());
            }
            reply.add("items", items);
            return reply;
        });
        // The day's rewarded video was watched: points once per day.
        server.on("check_in", request -> {
            JsonObject account = account(server, server.user(request));
            if (checkedInToday(account)) {
                return BackendServer.status("error", "Você já fez o Check-in hoje");
            }
            account.addProperty("points", account.get("points").getAsInt() + CHECK_IN_POINTS);
            account.addProperty("last_check_in", LocalDate.now().toString());
            return BackendServer.status("success", "Check-in feito: +" + CHECK_IN_POINTS + " pontos");
        });
        server.on("redeem_purchase", request -> {
            JsonObject user = server.user(request);
            JsonObject account = account(server, user);
            JsonObject item = server.find("redeem_items", "id", CatalogueEndpoints.text(request, "item_id"));
            if (item == null) {
                return BackendServer.status("error", "Item não encontrado");
            }
            int price = item.get("points").getAsInt();
            int points = account.get("points").getAsInt();
            if (points < price) {
                return BackendServer.status("error", "Pontos insuficientes: você tem " + points + " e o item custa " + price);
            }
            account.addProperty("points", points - price);
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("redemptions", "id"));
            row.addProperty("user_id", user.get("user_id").getAsString());
            row.addProperty("item_id", item.get("id").getAsString());
            row.addProperty("date", LocalDate.now().toString());
            server.table("redemptions").add(row);
            AccountEndpoints.grantPlan(server, user.get("user_id").getAsString(), item, "pontos");
            return BackendServer.status("success", item.get("name").getAsString());
        });
        // The user's current plan (an empty one without any).
    }

    /** The user's points row, made on first use. */
    static JsonObject account(BackendServer server, JsonObject user) {
        String userId = user.get("user_id").getAsString();
        JsonObject account = server.find("points", "user_id", userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("user_id", userId);
            account.addProperty("points", 0);
            account.addProperty("last_check_in", "");
            server.table("points").add(account);
        }
        return account;
    }

    private static boolean checkedInToday(JsonObject account) {
        return LocalDate.now().toString().equals(account.get("last_check_in").getAsString());
    }
}
