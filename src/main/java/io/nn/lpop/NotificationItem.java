package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A received push notification, as stored in notification_table.
 */
public class NotificationItem {

    @SerializedName("notification_title")
    private String title;

    @SerializedName("notification_message")
    private String message;

    @SerializedName("notification_type")
    private String type;

    @SerializedName("notification_time")
    private String time;

    @SerializedName("notification_data")
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
