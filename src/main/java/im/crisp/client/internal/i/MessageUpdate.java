/*
 * Replaces the content of an already sent message, which is identified only by its fingerprint.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.event.Request;

/**
 * Update a previously-sent message content by "fingerprint".
 */
public class MessageUpdate extends Request
{
    /** Message updating event name. */
    public static final String EVENT = "message:update";

    @SerializedName("content")
    private final Content content;

    @SerializedName("fingerprint")
    private final long fingerprint;

    /**
     * Unlike MessageSend, this request carries no timestamp or signature; only the content and
     * fingerprint are serialized beside the event.
     */
    public MessageUpdate(long fingerprint, Content content)
    {
        this.event = EVENT;
        this.fingerprint = fingerprint;
        this.content = content;
    }
}
