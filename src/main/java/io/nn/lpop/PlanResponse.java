package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inner reply of "plans": the plans that can be bought.
 */
public class PlanResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("plans")
    private List<PlanRecord> plans;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PlanRecord> getPlans() {
        return plans;
    }
}
