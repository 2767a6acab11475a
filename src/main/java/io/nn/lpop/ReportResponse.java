package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a report: status ("success" or "error") and a message for the user. */
public class ReportResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
