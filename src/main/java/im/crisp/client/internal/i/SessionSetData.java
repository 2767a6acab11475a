package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's data map.
 */
public final class SessionSetData extends Request
{
    /** Data updating event name. */
    public static final String EVENT = "session:set_data";

    /** Map of key-value data object. */
    @SerializedName("data")
    private final JsonObject data;

    public SessionSetData(JsonObject data)
    {
        this.event = EVENT;
        // The data object is kept by reference, not copied. Null is not checked.
        this.data = data;
    }
}
