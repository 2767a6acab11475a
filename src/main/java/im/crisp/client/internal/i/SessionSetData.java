package im.crisp.client.internal.i;

import io.nn.lpop.Py0;
import io.nn.lpop.xZ;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's data map.
 */
public final class SessionSetData extends Request
{
    /** Data updating event name. */
    public static final String EVENT = "session:set_data";

    /** Map of key-value data object. */
    @Py0("data")
    private final xZ data;

    public SessionSetData(xZ data)
    {
        this.event = EVENT;
        // The data object is kept by reference, not copied. Null is not checked.
        this.data = data;
    }
}
