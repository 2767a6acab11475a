package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every reply of the app's backend: a status ("success" or "error"), a message for
 * the user, and the encrypted payload (see ApiResult).
 */
public class ApiResponse2 {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
