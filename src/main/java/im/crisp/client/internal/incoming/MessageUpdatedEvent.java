/*
 * Event carrying new content for the message identified by a long fingerprint. Gson can create it
 * from JSON through the no-argument constructor, or fromMessage can build it from an existing
 * Message.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.model.Message;

import com.google.gson.annotations.SerializedName;

public final class MessageUpdatedEvent extends BaseEvent {

    public static final String TYPE = "message:updated";

    public static final String CONTENT_KEY = "content";
    public static final String FINGERPRINT_KEY = "fingerprint";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(CONTENT_KEY)
    private Content content;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(FINGERPRINT_KEY)
    private long fingerprint;

    public MessageUpdatedEvent() {
        this.eventType = TYPE;
    }

    public MessageUpdatedEvent(long fingerprint, Content content) {
        // Chains to the no-argument constructor so that eventType is set before the two fields.
        this();

        this.content = content;
        this.fingerprint = fingerprint;
    }

    /**
     * Copies only the fingerprint and content from the message; none of its other fields are
     * carried over.
     */
    public static MessageUpdatedEvent fromMessage(Message message) {
        return new MessageUpdatedEvent(
                message.getFingerprint(),
                message.getContent()
        );
    }

    public Content getContent() {
        return this.content;
    }

    public long getFingerprint() {
        return this.fingerprint;
    }

}
