/*
 * Sends the visitor's typing state, start or stop, together with an excerpt of the text being
 * composed.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.event.Request;

/**
 * A request for the "message:compose:send" event.
 */
public class Typing extends Request
{
    /** Typing request event name. */
    public static final String EVENT = "message:compose:send";

    /** Possible types of action. */
    public enum Action
    {
        @SerializedName("start")
        START,
        @SerializedName("stop")
        STOP
    }

    @SerializedName("type")
    private Action type;

    @SerializedName("excerpt")
    private String excerpt;

    public Typing(String excerpt, Action type)
    {
        this.event = EVENT;
        // A null excerpt becomes an empty string, so the request always carries a string excerpt.
        this.excerpt = excerpt == null ? "" : excerpt;
        this.type = type;
    }
}
