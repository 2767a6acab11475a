package io.nn.lpop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.br.selrenex.AppConfig;
import com.br.selrenex.LoginActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in session as the device keeps it: the login and profile flags (preference files
 * login_status and profile_status) and the user, profile and plan stored in AppDatabase.
 */
public class SessionUtils {

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false);
    }

    public static boolean hasActiveProfile(Context context) {
        return context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).getBoolean("profile_status", false);
    }

    public static void clearSession(Context context) {
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", false).apply();
        context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).edit().putBoolean("profile_status", false).apply();
    }

    /** Sends a user who is not logged in to the login screen. */
    public static void checkSession(Activity activity) {
        if (!isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    public static String getUserId(Context context) {
        return new AppDatabase(context).getUser().getUserId();
    }

    public static String getUserToken(Context context) {
        return new AppDatabase(context).getUser().getToken();
    }

    public static String getProfileId(Context context) {
        return new AppDatabase(context).getProfile().getId();
    }

    public static boolean hasActivePlan(Context context) {
        return "active".equalsIgnoreCase(new AppDatabase(context).getPlan().getStatus());
    }

    /** The name of the user's active plan (e.g. premium), or "free" without one. */
    public static String getUserStatus(Context context) {
        PlanRecord plan = new AppDatabase(context).getPlan();
        return hasActivePlan(context) && plan.getTitle() != null ? plan.getTitle() : "free";
    }

    /** Extra content comes with an active plan. */
    public static boolean hasExtraContentAccess(Context context) {
        return hasActivePlan(context);
    }

    /** Whether the configuration asks for a login before a title is opened. */
    public static boolean isLoginRequired(Context context) {
        ConfigSettings settings = new AppDatabase(context).getConfigurations().getConfigSettings();
        return settings.getMandatoryLogin();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Pages for signed-in users only: denied without a login or where the app's region is not allowed. */
    public static boolean isAccessDenied(Context context) {
        return !isLoggedIn(context) || !AppConfig.regionAllowed;
    }

    /** Asks the server for the user's current plan (points may have bought one) and stores it. */
    public static void refreshUserData(final Context context) {
        UserEntry user = new AppDatabase(context).getUser();
        ApiResult request;
        try {
            request = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, new JSONObject().put("user_id", user.getUserId()).put("user_token", user.getToken()).toString());
        } catch (JSONException e) {
            return;
        }
        if (request.isError()) {
            return;
        }
        RetrofitProvider.getClient(context).create(RedeemApi.class).userPlan(AppConfig.API_KEY, request.getData()).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200 && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    ApiResult plain = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                    if (!plain.isError()) {
                        AppDatabase db = new AppDatabase(context);
                        db.clearPlans();
                        db.insertPlan(new Gson().fromJson(plain.getData(), PlanRecord.class));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
