package com.br.selrenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in backend (see BackendServer): endpoints for the configuration, sign-in, sign-up, password reset, account sync and verification.
 */
class AccountEndpoints {

    static void register(BackendServer server) {
        // The app's configuration (seed/config.json): the first row, a ConfigBundle {id, config, ads, payment_text};
        // its payment_api_url is this server's own (set when the server starts).
        server.on("config", request -> server.table("config").get(0));
        server.on("sync_account", request -> syncAccount(server, request));
        server.on("resend_email", request -> resendEmail(server, request));
        server.on("verify_email", request -> verifyEmail(server, request));
        server.on("verify_phone", request -> verifyPhone(server, request));
        server.on("redeem_code", request -> redeemCode(server, request));
        server.on("login_email", request -> loginEmail(server, request));
        server.on("login_token", request -> loginToken(server, request));
        server.on("check_email", request -> checkEmail(server, request));
        server.on("login_google", request -> socialLogin(server, request, "user_email", "email"));
        server.on("login_facebook", request -> socialLogin(server, request, "user_email", "email"));
        server.on("login_phone", request -> socialLogin(server, request, "user_phone", "phone"));
        server.on("register", request -> registerUser(server, request));
        server.on("user_plan", request -> userPlan(server, request));
        server.on("password_reset", request -> passwordReset(server, request));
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
        LocalDate expire = grantPlan(server, userId, code, code.get("plan_type").getAsString());
        return BackendServer.status("success", "Código resgatado: plano " + code.get("plan_title").getAsString() + " ativo até " + expire);
    }

    /** Gives the user, from today, the plan of a code or redeem item (days, plan_id, plan_title, plan_displays); its expiry. */
    static LocalDate grantPlan(BackendServer server, String userId, JsonObject source, String type) {
        JsonObject plan = server.find("plans", "user_id", userId);
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("user_id", userId);
            server.table("plans").add(plan);
        }
        LocalDate expire = LocalDate.now(ZoneOffset.UTC).plusDays(source.get("days").getAsLong());
        plan.addProperty("plan_status", "active");
        plan.addProperty("plan_id", source.get("plan_id").getAsInt());
        plan.addProperty("plan_title", source.get("plan_title").getAsString());
        plan.addProperty("plan_expire_date", expire.toString());
        plan.addProperty("plan_expire_time", expire.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
        plan.addProperty("plan_type", type);
        plan.addProperty("plan_displays", source.get("plan_displays").getAsString());
        return expire;
    }

    private static JsonObject userByEmail(BackendServer server, JsonObject request) {
        return server.find("users", "user_email", request.get("email").getAsString().trim().toLowerCase());
    }

    /** The account of that e-mail and password; any other pair is refused. */
    private static JsonElement loginEmail(BackendServer server, JsonObject request) {
        JsonObject user = userByEmail(server, request);
        if (user == null || !user.get("password").getAsString().equals(request.get("password").getAsString())) {
            return BackendServer.status("error", "E-mail ou senha incorretos");
        }
        return publicUser(user, "success", "Bem-vindo(a) de volta");
    }

    /** A login token made on the site (table login_tokens: token, user_id) logs its user in once. */
    private static JsonElement loginToken(BackendServer server, JsonObject request) {
        JsonObject row = server.find("login_tokens", "token", request.get("token").getAsString().trim());
        JsonObject user = row == null ? null : server.find("users", "user_id", row.get("user_id").getAsString());
        if (user == null) {
            return BackendServer.status("error", "Token inválido ou já utilizado");
        }
        server.table("login_tokens").remove(row);
        return publicUser(user, "success", "Bem-vindo(a)");
    }

    /** Name and photo of the account of an e-mail, to greet a returning user; unknown e-mails are refused. */
    private static JsonElement checkEmail(BackendServer server, JsonObject request) {
        JsonObject user = userByEmail(server, request);
        if (user == null) {
            throw new BackendServer.Refused("E-mail não cadastrado");
        }
        JsonObject out = BackendServer.status("success", "");
        out.add("user_name", user.get("user_name"));
        out.add("user_profile_image", user.get("user_profile_image"));
        return out;
    }

    /**
     * An account signed in through Firebase (Google, Facebook, phone): the account already linked to
     * its uid, else the one of its e-mail or phone (the same digits), else a new account; the uid is linked to it.
     */
    private static JsonElement socialLogin(BackendServer server, JsonObject request, String column, String field) {
        String uid = request.get("uid").getAsString();
        String value = request.has(field) ? request.get(field).getAsString().trim().toLowerCase() : "";
        JsonObject user = server.find("users", "firebase_uid", uid);
        if (user == null && !value.isEmpty()) {
            user = server.find("users", column, value);
        }
        // A phone stands as typed at sign-up ("+55 31 98877-6655") and as Firebase gives it ("+5531988776655"): its digits count.
        for (JsonElement e : server.table("users")) {
            if (user == null && field.equals("phone") && !value.isEmpty()
                    && CatalogueEndpoints.text(e.getAsJsonObject(), column).replaceAll("\\D", "").equals(value.replaceAll("\\D", ""))) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            user = newUser(server, request.has("name") ? request.get("name").getAsString() : value,
                    request.has("email") ? request.get("email").getAsString().toLowerCase() : "",
                    request.has("phone") ? request.get("phone").getAsString() : "");
        }
        user.addProperty("firebase_uid", uid);
        return publicUser(user, "success", "Bem-vindo(a)");
    }

    private static JsonObject newUser(BackendServer server, String name, String email, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(server.nextId("users", "user_id")));
        user.addProperty("user_name", name);
        user.addProperty("user_email", email);
        user.addProperty("user_email_verify", false);
        user.addProperty("user_phone", phone);
        user.addProperty("user_phone_verify", false);
        user.addProperty("user_profile_image", "");
        user.addProperty("user_token", UUID.randomUUID().toString());
        user.addProperty("user_date", LocalDate.now(ZoneOffset.UTC).toString());
        user.addProperty("user_reference_code", "");
        user.addProperty("account_status", "active");
        server.table("users").add(user);
        return user;
    }

    /** Sign-up: a new account unless the e-mail or the username is taken. */
    private static JsonElement registerUser(BackendServer server, JsonObject request) {
        String email = request.get("email").getAsString().trim().toLowerCase();
        String username = request.get("username").getAsString().trim();
        if (userByEmail(server, request) != null) {
            return BackendServer.status("error", "E-mail já cadastrado");
        }
        if (server.find("users", "username", username) != null) {
            return BackendServer.status("error", "Nome de usuário já está em uso");
        }
        JsonObject user = newUser(server, request.get("name").getAsString(), email, request.get("phone").getAsString());
        user.addProperty("username", username);
        user.addProperty("password", request.get("password").getAsString());
        user.addProperty("datebirth", request.get("datebirth").getAsString());
        user.addProperty("genre", request.get("genre").getAsString());
        return publicUser(user, "success", "Registrado com sucesso!");
    }

    /** The user's plan (plans: user_id, plan_*); a user without one has none active, and one screen (as profile_create counts). */
    private static JsonElement userPlan(BackendServer server, JsonObject request) {
        JsonObject plan = server.find("plans", "user_id", request.get("user_id").getAsString());
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("plan_status", "inactive");
            plan.addProperty("plan_id", 0);
            plan.addProperty("plan_title", "Sem plano");
            plan.addProperty("plan_displays", "1");
        }
        return plan;
    }

    /** Password reset: the instructions go to a stored e-mail; unknown e-mails are refused. */
    private static JsonElement passwordReset(BackendServer server, JsonObject request) {
        JsonObject user = userByEmail(server, request);
        if (user == null) {
            return BackendServer.status("error", "E-mail não cadastrado");
        }
        return BackendServer.status("success", "Enviamos as instruções para redefinir a senha para " + user.get("user_email").getAsString());
    }
}
