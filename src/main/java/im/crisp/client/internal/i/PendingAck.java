/*
 * Acknowledges one message as pending by sending its fingerprint under the chat origin.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.event.Request;

/**
 * "Pending" acknowledgement of a message.
 */
public final class PendingAck extends Request
{
    /** "Pending" acknowledgement request event name. */
    public static final String EVENT = "message:acknowledge:pending";

    @SerializedName("origin")
    private final String origin = Message.MessageOrigin.OriginKind.CHAT.getValue();

    @SerializedName("fingerprints")
    private final List<Long> fingerprints;

    public PendingAck(Message message)
    {
        this.event = EVENT;
        // As with the other acknowledgements, the fingerprints list holds exactly one entry, taken
        // from the given message.
        this.fingerprints = Collections.singletonList(message.getFingerprint());
    }
}
