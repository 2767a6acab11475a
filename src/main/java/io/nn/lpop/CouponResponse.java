package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * Inner reply of "active_coupon": the id of an accepted coupon, or an error message.
 */
public class CouponResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("coupon_id")
    private String couponId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCouponId() {
        return couponId;
    }
}
