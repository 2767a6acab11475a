package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as stored in user_table and as the server sends it (JSON keys = column names).
 */
public class UserEntry {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    private String name;

    @SerializedName("user_email")
    private String email;

    @SerializedName("user_email_verify")
    private boolean emailVerify;

    @SerializedName("user_phone")
    private String phone;

    @SerializedName("user_phone_verify")
    private boolean phoneVerify;

    @SerializedName("user_profile_image")
    private String profileImage;

    @SerializedName("user_token")
    private String token;

    @SerializedName("status")
    private String status;

    @SerializedName("user_date")
    private String date;

    @SerializedName("user_reference_code")
    private String referenceCode;

    /** Password of Settings' debug mode; user_table has no column for it, so a stored user has none. */
    @SerializedName("user_debug_password")
    private String debugPassword;

    @SerializedName("message")
    private String message;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEmailVerify() {
        return emailVerify;
    }

    public void setEmailVerify(boolean emailVerify) {
        this.emailVerify = emailVerify;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getPhoneVerify() {
        return phoneVerify;
    }

    public void setPhoneVerify(boolean phoneVerify) {
        this.phoneVerify = phoneVerify;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getDebugPassword() {
        return debugPassword;
    }

    public String getMessage() {
        return message;
    }
}
