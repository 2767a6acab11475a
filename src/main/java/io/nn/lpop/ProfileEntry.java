package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A profile of the account, as stored in profile_table and as the server sends it (JSON keys = column names).
 */
public class ProfileEntry {

    @SerializedName("profile_id")
    private String id;

    @SerializedName("profile_name")
    private String name;

    @SerializedName("profile_pin")
    private String pin;

    @SerializedName("profile_photo")
    private String photo;

    @SerializedName("profile_photo_id")
    private String photoId;

    @SerializedName("profile_user_id")
    private String userId;

    @SerializedName("profile_share_id")
    private String shareId;

    @SerializedName("profile_share_token")
    private String shareToken;

    @SerializedName("profile_email_share")
    private String emailShare;

    @SerializedName("profile_type")
    private String type;

    @SerializedName("profile_shared_count")
    private String sharedCount;

    /** Status and message of the server's reply that carries this profile (select, create, edit...). */
    private String status;
    private String message;

    /** True for the "new profile" entry that the selection screen adds after the account's profiles. */
    private transient boolean createNew;

    public ProfileEntry(boolean createNew) {
        this.createNew = createNew;
    }

    public boolean isCreateNew() {
        return createNew;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public String getEmailShare() {
        return emailShare;
    }

    public void setEmailShare(String emailShare) {
        this.emailShare = emailShare;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSharedCount() {
        return sharedCount;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
