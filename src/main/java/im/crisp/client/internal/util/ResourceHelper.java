package im.crisp.client.internal.util;

import android.content.Context;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The id of the app's drawable with that name, 0 if there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
