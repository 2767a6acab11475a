package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's points, the time of the next allowed check-in ("" when one is allowed now) and the items on offer. */
public class RedeemData {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("points_total")
    private String pointsTotal;
    @SerializedName("next_check_in")
    private String nextCheckIn;
    @SerializedName("items")
    private List<RedeemItems.Item> items;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPointsTotal() {
        return pointsTotal;
    }

    public String getNextCheckIn() {
        return nextCheckIn;
    }

    public List<RedeemItems.Item> getItems() {
        return items;
    }
}
