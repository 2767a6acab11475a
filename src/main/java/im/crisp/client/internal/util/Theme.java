package im.crisp.client.internal.util;

import com.google.gson.annotations.SerializedName;

public final class Theme {
    private Theme() {
    }

    public enum ColorTheme {
        @SerializedName("default")
        DEFAULT
    }
}
