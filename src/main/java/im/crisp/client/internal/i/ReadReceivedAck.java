/*
 * Acknowledges that one received message was read by sending its fingerprint under the chat
 * origin.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.event.Request;

/**
 * "Read received" acknowledgement of a message.
 */
public final class ReadReceivedAck extends Request
{
    /** "Read received" acknowledgement request event name. */
    public static final String EVENT = "message:acknowledge:read:received";

    @SerializedName("origin")
    private final String origin = Message.MessageOrigin.OriginKind.CHAT.getValue();

    @SerializedName("fingerprints")
    private final List<Long> fingerprints;

    public ReadReceivedAck(Message message)
    {
        this.event = EVENT;
        // Wraps the single fingerprint in an immutable one-item list to fit the plural
        // "fingerprints" key of the payload.
        this.fingerprints = Collections.singletonList(message.getFingerprint());
    }
}
