package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inner reply of "devices": the account's access code and the devices that used it.
 */
public class DevicesResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private String code;

    @SerializedName("devices")
    private List<Device> devices;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /** One device of the account (as the account sync sends it: device_id, device_model). */
    public static class Device {

        @SerializedName("device_id")
        private String id;

        @SerializedName("device_model")
        private String model;

        @SerializedName("device_date")
        private String date;

        public String getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getDate() {
            return date;
        }
    }
}
