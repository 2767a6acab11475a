package im.crisp.client.internal.i;

import io.nn.lpop.Py0;

import im.crisp.client.internal.d.Content;
import im.crisp.client.internal.event.Request;

/**
 * Update a previously-sent message content by "fingerprint".
 */
public class MessageUpdate extends Request
{
    /** Message updating event name. */
    public static final String EVENT = "message:update";

    @Py0("content")
    private final Content content;

    @Py0("fingerprint")
    private final long fingerprint;

    /**
     * The fingerprint must belong to a message already sent. The content is sent whole, not as a
     * diff.
     */
    public MessageUpdate(long fingerprint, Content content)
    {
        this.event = EVENT;
        this.fingerprint = fingerprint;
        this.content = content;
    }
}
