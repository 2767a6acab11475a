package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * The user's plan, as stored in plan_table and as the server sends it (JSON keys = column names).
 */
public class PlanRecord {

    @SerializedName("plan_status")
    private String status;

    @SerializedName("plan_id")
    private int planId;

    @SerializedName("plan_title")
    private String title;

    @SerializedName("plan_expire_date")
    private String expireDate;

    @SerializedName("plan_expire_time")
    private long expireTime;

    @SerializedName("plan_type")
    private String type;

    @SerializedName("plan_displays")
    private String displays;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplays() {
        return displays;
    }

    public void setDisplays(String displays) {
        this.displays = displays;
    }
}
