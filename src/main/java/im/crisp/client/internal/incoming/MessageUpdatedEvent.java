package im.crisp.client.internal.incoming;

import im.crisp.client.internal.content.Content;
import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.model.Message;

import io.nn.lpop.Py0;

public final class MessageUpdatedEvent extends BaseEvent {

    public static final String TYPE = "message:updated";

    public static final String CONTENT_KEY = "content";
    public static final String FINGERPRINT_KEY = "fingerprint";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0(CONTENT_KEY)
    private Content content;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0(FINGERPRINT_KEY)
    private long fingerprint;

    public MessageUpdatedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Chains to the no-argument constructor first, so the type tag is set before the fields.
     */
    public MessageUpdatedEvent(long fingerprint, Content content) {
        this();

        this.content = content;
        this.fingerprint = fingerprint;
    }

    /**
     * message must be non-null. Only its fingerprint and content are carried over.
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
