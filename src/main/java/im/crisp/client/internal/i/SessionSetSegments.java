package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the session's segments.
 */
public final class SessionSetSegments extends Request
{
    /** Segments updating event name. */
    public static final String EVENT = "session:set_segments";

    /** New segments value to set. */
    @SerializedName("segments")
    private final List<String> segments;

    /** Overwrite the current segments entirely. */
    @SerializedName("overwrite")
    private final boolean overwrite;

    public SessionSetSegments(List<String> segments, boolean overwrite)
    {
        this.event = EVENT;
        this.segments = segments;
        // The list is kept by reference. The overwrite flag is sent exactly as passed.
        this.overwrite = overwrite;
    }
}
