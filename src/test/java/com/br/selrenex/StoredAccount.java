package com.br.selrenex;

import android.content.Context;

import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.ConfigBundle;
import io.nn.lpop.PlanRecord;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.UserEntry;

/** Test fixture: a logged-in user 1 with a profile, a plan and a configuration, known to the server too. */
class StoredAccount {

    static void store(Context context, BackendServer server, String profileType, String planStatus) {
        Gson gson = new Gson();
        AppDatabase db = new AppDatabase(context);
        db.insertUser(gson.fromJson("{user_id: '1', user_name: 'Ana', user_email: 'ana@exemplo.com', user_token: 't10'}", UserEntry.class));
        db.insertProfile(gson.fromJson("{profile_id: '5', profile_name: 'Ana', profile_pin: '', profile_type: '" + profileType + "'}", ProfileEntry.class));
        db.insertPlan(gson.fromJson("{plan_id: 2, plan_title: 'plus', plan_status: '" + planStatus + "', plan_displays: '2'}", PlanRecord.class));
        String base = server.url().substring(0, server.url().length() - 1);
        db.insertConfigurations(gson.fromJson("{id: 1, ads: {}, payment_text: {}, config: {notification_purchase: '', payment_api_url: '" + base
                + "', email_contact: 'suporte@exemplo.com', dmca_url: '" + base + "/dmca', server_tester_domains: '" + base + "/'}}", ConfigBundle.class));
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        JsonObject user = gson.fromJson("{user_id: '1', user_token: 't10', user_email: 'ana@exemplo.com'}", JsonObject.class);
        server.table("users").add(user);
    }
}
