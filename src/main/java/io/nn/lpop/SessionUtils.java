package io.nn.lpop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.br.selrenex.LoginActivity;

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
}
