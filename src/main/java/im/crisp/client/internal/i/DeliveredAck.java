/*
 * Acknowledges one received message as delivered by sending its fingerprint under the chat origin.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.event.Request;

/**
 * "Delivered" acknowledgement of a message.
 */
public final class DeliveredAck extends Request
{
    /** "Delivered" acknowledgement request event name. */
    public static final String EVENT = "message:acknowledge:delivered";

    @SerializedName("origin")
    private final String origin = Message.MessageOrigin.OriginKind.CHAT.getValue();

    @SerializedName("fingerprints")
    private final List<Long> fingerprints;

    public DeliveredAck(Message message)
    {
        this.event = EVENT;
        // The payload field takes a list of fingerprints, but each instance wraps only this
        // message's fingerprint in an immutable one-item list.
        this.fingerprints = Collections.singletonList(message.getFingerprint());
    }
}
