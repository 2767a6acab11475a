package io.nn.lpop;

import java.util.List;

/**
 * The reply to the profile list request: {status, message, profiles}.
 */
public class ProfileListResponse {

    private String status;
    private String message;
    private List<ProfileEntry> profiles;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProfileEntry> getProfiles() {
        return profiles;
    }
}
