/*
 * Abstract base for message events whose ten fields mirror a Message. The values come either from
 * a subclass through the protected constructor or from Gson through the key constants. toMessage
 * hands them, in one fixed order, to a new Message. Because every field is final, a field is
 * assigned once per instance and cannot change afterwards.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.model.Actor;
import im.crisp.client.internal.model.LinkPreview;
import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model.Message.MessageOrigin;
import im.crisp.client.internal.model.Message.MessageSender;
import im.crisp.client.internal.model.Message.MessageType;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public abstract class MessageEvent extends BaseEvent {

    /**
     * These constants are the key names used in the SerializedName annotations below, so editing one changes
     * the key for its field.
     */
    public static final String CONTENT_KEY = "content";
    public static final String FINGERPRINT_KEY = "fingerprint";
    public static final String FROM_KEY = "from";
    public static final String IS_ME_KEY = "is_me";
    public static final String ORIGIN_KEY = "origin";
    public static final String PREVIEW_KEY = "preview";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String TYPE_KEY = "type";
    public static final String READ_KEY = "read";
    public static final String USER_KEY = "user";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(CONTENT_KEY)
    private final Content content;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(FINGERPRINT_KEY)
    private final long fingerprint;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(FROM_KEY)
    private final MessageSender from;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(IS_ME_KEY)
    private final boolean isMe;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(ORIGIN_KEY)
    private final MessageOrigin origin;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(PREVIEW_KEY)
    private final List<LinkPreview> preview;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(TIMESTAMP_KEY)
    private final Date timestamp;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(TYPE_KEY)
    private final MessageType type;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(READ_KEY)
    private final boolean read;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName(USER_KEY)
    private final Actor user;

    /**
     * The parameter order matches the Message constructor call in toMessage. A new field must be
     * added to the field list, to this constructor and to that call, each in the same position.
     * Otherwise two values of the same type, such as the isMe and read booleans, can be swapped
     * without any compile error.
     */
    protected MessageEvent(
            Content content,
            long fingerprint,
            MessageSender from,
            boolean isMe,
            MessageOrigin origin,
            List<LinkPreview> preview,
            Date timestamp,
            MessageType type,
            boolean read,
            Actor user
    ) {
        this.content = content;
        this.fingerprint = fingerprint;
        this.from = from;
        this.isMe = isMe;
        this.origin = origin;
        this.preview = preview;
        this.timestamp = timestamp;
        this.type = type;
        this.read = read;
        this.user = user;
    }

    /**
     * Builds a fresh Message on every call from the stored values, in the same order as the
     * constructor above. The method is final, so no subclass can change the mapping.
     */
    public final Message toMessage() {
        return new Message(
                content,
                fingerprint,
                from,
                isMe,
                origin,
                preview,
                timestamp,
                type,
                read,
                user
        );
    }
}
