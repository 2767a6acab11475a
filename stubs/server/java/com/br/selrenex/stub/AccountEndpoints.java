package com.br.selrenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Random;

/**
 * Stand-in backend (see BackendServer): endpoints for the configuration, sign-in, sign-up, password reset, account sync and verification.
 */
class AccountEndpoints {

    static void register(BackendServer server) {
        // The app's configuration (seed/config.json): the first row, a ConfigBundle {id, config, ads, payment_text}.
        server.on("config", request -> server.table("config").get(0));
        server.on("sync_account", request -> syncAccount(server, request));
        server.on("resend_email", request -> resendEmail(server, request));
        server.on("verify_email", request -> verifyEmail(server, request));
        server.on("verify_phone", request -> verifyPhone(server, request));
        server.on("redeem_code", request -> redeemCode(server, request));
    }

    /** The user as the app sees it (no password or codes), with the reply's status and message. */
    static JsonObject publicUser(JsonObject user, String status, String message) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("email_code");
        out.remove("phone_code");
        out.remove("account_status");
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    /** success, or banned / region from the account's state; an unknown session is logged out. */
    private static JsonElement syncAccount(BackendServer server, JsonObject request) {
        JsonObject user;
        try {
            user = server.user(request);
        } catch (BackendServer.Refused e) {
            return BackendServer.status("logout", e.getMessage());
        }
        String state = user.get("account_status").getAsString();
        if (state.equals("banned")) {
            return publicUser(user, "banned", "Sua conta foi suspensa.");
        }
        if (state.equals("region")) {
            return publicUser(user, "region", "O serviço não está disponível na sua região.");
        }
        return publicUser(user, "success", "Conta sincronizada");
    }

    private static JsonObject userById(BackendServer server, JsonObject request) {
        JsonObject user = server.find("users", "user_id", request.get("user_id").getAsString());
        if (user == null) {
            throw new BackendServer.Refused("Usuário não encontrado");
        }
        return user;
    }

    /** A new six-digit code for the e-mail; the stand-in keeps it in the user's row (email_code). */
    private static JsonElement resendEmail(BackendServer server, JsonObject request) {
        JsonObject user = userById(server, request);
        if (!user.get("user_email").getAsString().equalsIgnoreCase(request.get("email").getAsString())) {
            return BackendServer.status("error", "E-mail não confere com a conta");
        }
        user.addProperty("email_code", String.format("%06d", new Random().nextInt(1_000_000)));
        return BackendServer.status("success", "Enviamos um código para " + user.get("user_email").getAsString());
    }

    private static JsonElement verifyEmail(BackendServer server, JsonObject request) {
        JsonObject user = userById(server, request);
        if (!user.has("email_code") || !user.get("email_code").getAsString().equals(request.get("code").getAsString())) {
            return BackendServer.status("error", "Código inválido");
        }
        user.remove("email_code");
        user.addProperty("user_email_verify", true);
        return BackendServer.status("success", "E-mail verificado");
    }

    /** The phone code is handed out over WhatsApp; the stand-in keeps it in the user's row (phone_code). */
    private static JsonElement verifyPhone(BackendServer server, JsonObject request) {
        JsonObject user = userById(server, request);
        if (!user.has("phone_code") || !user.get("phone_code").getAsString().equals(request.get("code").getAsString())) {
            return BackendServer.status("error", "Código inválido");
        }
        user.remove("phone_code");
        user.addProperty("user_phone_verify", true);
        return BackendServer.status("success", "Telefone verificado");
    }

    /** An unused code of the codes table gives the user its plan for its days; each code works once. */
    private static JsonElement redeemCode(BackendServer server, JsonObject request) {
        JsonObject user = server.user(request);
        JsonObject code = server.find("codes", "code", request.get("code").getAsString().trim().toUpperCase());
        if (code == null || !code.get("used_by").getAsString().isEmpty()) {
            return BackendServer.status("error", "Código inválido ou já utilizado");
        }
        String userId = user.get("user_id").getAsString();
        code.addProperty("used_by", userId);
        JsonObject plan = server.find("plans", "user_id", userId);
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("user_id", userId);
            server.table("plans").add(plan);
        }
        LocalDate expire = LocalDate.now(ZoneOffset.UTC).plusDays(code.get("days").getAsLong());
        plan.addProperty("plan_status", "active");
        plan.addProperty("plan_id", code.get("plan_id").getAsInt());
        plan.addProperty("plan_title", code.get("plan_title").getAsString());
        plan.addProperty("plan_expire_date", expire.toString());
        plan.addProperty("plan_expire_time", expire.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
        plan.addProperty("plan_type", code.get("plan_type").getAsString());
        plan.addProperty("plan_displays", code.get("plan_displays").getAsString());
        return BackendServer.status("success", "Código resgatado: plano " + code.get("plan_title").getAsString() + " ativo até " + expire);
    }
}
