package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's phone number.
 */
public final class SessionSetPhone extends Request
{
    /** Phone updating event name. */
    public static final String EVENT = "session:set_phone";

    /** New value to set. */
    @SerializedName("phone")
    private final String phone;

    public SessionSetPhone(String phone)
    {
        this.event = EVENT;
        // The number is sent as given, without normalising or a null check.
        this.phone = phone;
    }
}
