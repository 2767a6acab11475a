package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a favourite toggle: action "added" or "removed" (else an error) and a message. */
public class FavoriteResponse {
    @SerializedName("action")
    private String action;
    @SerializedName("message")
    private String message;

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}
