package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A notice of the home content (kept in the home cache).
 */
public class Notification {

    @SerializedName("level")
    private String level;

    @SerializedName("text")
    private String text;

    public String getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }
}
