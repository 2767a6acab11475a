package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's avatar.
 */
public final class SessionSetAvatar extends Request
{
    /** Avatar updating event name. */
    public static final String EVENT = "session:set_avatar";

    /** Avatar image URL. */
    @SerializedName("avatar")
    private final URL avatar;

    public SessionSetAvatar(URL avatar)
    {
        this.event = EVENT;
        // The URL is stored as passed. Null is not checked here.
        this.avatar = avatar;
    }
}
