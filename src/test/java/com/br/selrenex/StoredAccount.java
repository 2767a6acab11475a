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

/** Test fixture: the server's seeded user 1 stored as logged in, with a profile, a plan and the server's configuration (its server tester pointed at the stand-in). */
class StoredAccount {

    static void store(Context context, BackendServer server, String profileType, String planStatus) {
        Gson gson = new Gson();
        AppDatabase db = new AppDatabase(context);
        db.insertUser(gson.fromJson("{user_id: '1', user_name: 'Ana', user_email: 'ana@exemplo.com', user_token: 'tok-ana-7f3c91'}", UserEntry.class));
        db.insertProfile(gson.fromJson("{profile_id: '5', profile_name: 'Ana', profile_pin: '', profile_type: '" + profileType + "'}", ProfileEntry.class));
        db.insertPlan(gson.fromJson("{plan_id: 2, plan_title: 'plus', plan_status: '" + planStatus + "', plan_displays: '2'}", PlanRecord.class));
        JsonObject config = server.table("config").get(0).getAsJsonObject().deepCopy();
        config.getAsJsonObject("config").addProperty("server_tester_domains", server.url());
        db.insertConfigurations(gson.fromJson(config, ConfigBundle.class));
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
    }
}
