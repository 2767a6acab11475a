package io.nn.lpop;

/**
 * Each field is filled from the JSON key named in its annotation. Every value, the date included,
 * stays a raw string and is not parsed here.
 */
public class ResponseData {
    @JsonKey("status")
    @JsonExposed
    public String status;
    @JsonKey("message")
    @JsonExposed
    public String message;
    @JsonKey("time_1_icon")
    @JsonExposed
    public String time1Icon;
    @JsonKey("time_1_name")
    @JsonExposed
    public String time1Name;
    @JsonKey("time_2_icon")
    @JsonExposed
    public String time2Icon;
    @JsonKey("time_2_name")
    @JsonExposed
    public String time2Name;
    @JsonKey("date")
    @JsonExposed
    public String date;
    @JsonKey("button_text")
    @JsonExposed
    public String buttonText;
    @JsonKey("open_type")
    @JsonExposed
    public String openType;
    @JsonKey("value")
    @JsonExposed
    public String value;

    /**
     * status and message have no getters, so they are read through the public fields.
     */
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
