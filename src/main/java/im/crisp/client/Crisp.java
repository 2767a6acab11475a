package im.crisp.client;

import android.content.Context;

/**
 * Entry point of the chat client: holds the application context the client works with.
 */
public final class Crisp {
    private static Context context;

    private Crisp() {
    }

    public static void configure(Context context) {
        Crisp.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
