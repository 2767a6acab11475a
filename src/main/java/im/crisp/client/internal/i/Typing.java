package im.crisp.client.internal.i;

import io.nn.lpop.Py0;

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
        @Py0("start")
        START,
        @Py0("stop")
        STOP
    }

    @Py0("type")
    private Action type;

    @Py0("excerpt")
    private String excerpt;

    public Typing(String excerpt, Action type)
    {
        this.event = EVENT;
        // A null excerpt is sent as an empty string, so "excerpt" always holds a string.
        this.excerpt = excerpt == null ? "" : excerpt;
        this.type = type;
    }
}
