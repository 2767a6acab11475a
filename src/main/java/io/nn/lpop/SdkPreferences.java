package io.nn.lpop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The peer SDK's own preferences: "appKey" (the app's key at the SDK's server), "configUrl" (the
 * address the config is asked from) and "config" (the last config, see ConfigPrefs).
 */
public final class SdkPreferences {
    private SdkPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("io.galmefen.peer", Context.MODE_PRIVATE);
    }
}
