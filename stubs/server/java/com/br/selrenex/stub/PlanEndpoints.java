package com.br.selrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

/**
 * Stand-in backend (see BackendServer): endpoints for devices, plans, prices, coupons and payment.
 * Tables: plan_catalogue (the plans for sale, with prices by length code 1/2/3 and per extra
 * screen), payment_methods, coupons, devices, access_codes, orders. The payment page stands in
 * for the billing service: it records an order as "pending" with its total and nothing here ever
 * marks an order paid or gives the user a plan; only a test's own change to the orders table does.
 */
class PlanEndpoints {

    static void register(BackendServer server) {
        server.on("devices", request -> {
            String userId = server.user(request).get("user_id").getAsString();
            JsonObject access = server.find("access_codes", "user_id", userId);
            if (access == null) {
                access = new JsonObject();
                access.addProperty("user_id", userId);
                access.addProperty("code", newCode());
                server.table("access_codes").add(access);
            }
            JsonArray devices = new JsonArray();
            for (JsonElement row : server.table("devices")) {
                if (row.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                    devices.add(row);
                }
            }
            JsonObject reply = BackendServer.status("success", "");
            reply.add("code", access.get("code"));
            reply.add("devices", devices);
            return reply;
        });

        server.on("plans", request -> {
            JsonObject reply = BackendServer.status("success", "");
            reply.add("plans", server.table("plan_catalogue"));
            return reply;
        });

        server.on("plan_options", request -> {
            if (plan(server, request.get("plan_id").getAsString()) == null) {
                return BackendServer.status("error", "Plano não encontrado");
            }
            JsonObject reply = BackendServer.status("success", "");
            reply.add("options", server.table("payment_methods"));
            return reply;
        });

        server.on("plan_details", request -> {
            JsonObject plan = plan(server, request.get("plan_id").getAsString());
            int duration = request.get("duration").getAsInt();
            int displays = request.get("displays").getAsInt();
            if (plan == null || duration < 1 || duration > 3 || displays < 1 || displays > 4) {
                return BackendServer.status("error", "Plano não encontrado");
            }
            BigDecimal subtotal = price(plan, duration, displays);
            BigDecimal percent = BigDecimal.ZERO;
            String couponId = request.has("coupon_id") ? request.get("coupon_id").getAsString() : "0";
            JsonObject coupon = server.find("coupons", "coupon_id", couponId);
            if (coupon != null && fits(coupon, plan)) {
                percent = coupon.get("coupon_percent").getAsBigDecimal();
            }
            BigDecimal discount = subtotal.multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            JsonObject reply = BackendServer.status("success", "");
            reply.addProperty("plan_name", plan.get("plan_title").getAsString());
            reply.addProperty("subtotal", money(subtotal));
            reply.addProperty("discount", money(discount));
            reply.addProperty("total", money(subtotal.subtract(discount)));
            return reply;
        });

        server.on("active_coupon", request -> {
            String code = request.has("code") ? request.get("code").getAsString().trim() : "";
            JsonObject coupon = null;
            for (JsonElement row : server.table("coupons")) {
                if (row.getAsJsonObject().get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                    coupon = row.getAsJsonObject();
                }
            }
            JsonObject plan = plan(server, request.has("plan_id") ? request.get("plan_id").getAsString() : "");
            if (coupon == null || plan == null || !fits(coupon, plan)) {
                return BackendServer.status("error", "Cupom inválido ou expirado");
            }
            JsonObject reply = BackendServer.status("success", "Cupom aplicado");
            reply.add("coupon_id", coupon.get("coupon_id"));
            return reply;
        });

        // The payment page that the app opens in a browser (its query: method, planid, userid, email, cpf, displays, duration).
        server.page("payment", query -> {
            JsonObject plan = plan(server, query.getOrDefault("planid", ""));
            String duration = query.getOrDefault("duration", "");
            String displays = query.getOrDefault("displays", "");
            if (plan == null || server.find("users", "user_id", query.getOrDefault("userid", "")) == null
                    || !duration.matches("[1-3]") || !displays.matches("[1-4]")) {
                throw new BackendServer.Refused("Pedido inválido");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", server.nextId("orders", "order_id"));
            for (String key : new String[]{"userid", "planid", "method", "email", "cpf", "displays", "duration"}) {
                order.addProperty(key, query.get(key));
            }
            order.addProperty("total", money(price(plan, Integer.parseInt(duration), Integer.parseInt(displays))));
            order.addProperty("order_status", "pending");
            server.table("orders").add(order);
            return "Pedido " + order.get("order_id").getAsString() + ", plano " + plan.get("plan_title").getAsString()
                    + ": R$ " + order.get("total").getAsString().replace('.', ',') + ", aguardando pagamento.";
        });
    }

    private static JsonObject plan(BackendServer server, String planId) {
        return server.find("plan_catalogue", "plan_id", planId);
    }

    /** The length's price plus the length's price of each screen past the first. */
    private static BigDecimal price(JsonObject plan, int duration, int displays) {
        String d = String.valueOf(duration);
        return plan.getAsJsonObject("plan_prices").get(d).getAsBigDecimal()
                .add(plan.getAsJsonObject("plan_screen_prices").get(d).getAsBigDecimal().multiply(BigDecimal.valueOf(displays - 1)));
    }

    /** A coupon with coupon_plan_id is good for that plan only. */
    private static boolean fits(JsonObject coupon, JsonObject plan) {
        return !coupon.has("coupon_plan_id") || coupon.get("coupon_plan_id").getAsString().equals(plan.get("plan_id").getAsString());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(i == 4 ? "-" : "").append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }
}
