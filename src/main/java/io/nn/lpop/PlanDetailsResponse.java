package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * Inner reply of "plan_details": the plan's name and its price (as strings) for the chosen
 * length, screens and coupon.
 */
public class PlanDetailsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("plan_name")
    private String planName;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("discount")
    private String discount;

    @SerializedName("total")
    private String total;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotal() {
        return total;
    }
}
