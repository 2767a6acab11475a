package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's email address.
 */
public final class SessionSetEmail extends Request
{
    /** Email updating event name. */
    public static final String EVENT = "session:set_email";

    /** New value to set. */
    @SerializedName("email")
    private final String email;

    public SessionSetEmail(String email)
    {
        this.event = EVENT;
        // The address is sent as given. No format or null check is made here.
        this.email = email;
    }
}
