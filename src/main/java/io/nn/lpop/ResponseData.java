/*
 * Holds one JSON response parsed by Gson: a status and message plus two named entries with icons,
 * a date, a button label, an open type and a value. Every field is public and also has a getter,
 * except status and message, which are read only through the fields.
 */
package io.nn.lpop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseData {
    /**
     * SerializedName binds each field to its snake_case JSON key, and Expose keeps the field when
     * Gson is built to exclude fields not annotated with Expose.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("time_1_icon")
    @Expose
    public String time1Icon;
    @SerializedName("time_1_name")
    @Expose
    public String time1Name;
    @SerializedName("time_2_icon")
    @Expose
    public String time2Icon;
    @SerializedName("time_2_name")
    @Expose
    public String time2Name;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("button_text")
    @Expose
    public String buttonText;
    @SerializedName("open_type")
    @Expose
    public String openType;
    @SerializedName("value")
    @Expose
    public String value;

    public String getButtonText() {
        return this.buttonText;
    }

    public String getDate() {
        return this.date;
    }

    public String getOpenType() {
        return this.openType;
    }

    public String getTime1Icon() {
        return this.time1Icon;
    }

    public String getTime1Name() {
        return this.time1Name;
    }

    public String getTime2Icon() {
        return this.time2Icon;
    }

    public String getTime2Name() {
        return this.time2Name;
    }

    public String getValue() {
        return this.value;
    }
}
