package im.crisp.client.internal.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.crisp.client.internal.model2.Attachment;
import im.crisp.client.internal.model2.ChoiceField;
import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.model2.FileAttachment;
import im.crisp.client.internal.model2.MediaAttachment;
import im.crisp.client.internal.model2.Option;
import im.crisp.client.internal.model2.TextContent;

/**
 * One chat message, as shown in the conversation and kept in storage.
 */
public final class Message {

    public enum MessageType {
        @SerializedName("text")
        TEXT("text"),
        @SerializedName("file")
        FILE("file"),
        @SerializedName("animation")
        ANIMATION("animation"),
        @SerializedName("audio")
        AUDIO("audio"),
        @SerializedName("picker")
        PICKER("picker"),
        @SerializedName("field")
        FIELD("field");

        /** The type of a message holding content of that class. */
        public static final Map<Class<? extends Content>, MessageType> CLASS_TO_TYPE = new HashMap<>();

        static {
            CLASS_TO_TYPE.put(TextContent.class, TEXT);
            CLASS_TO_TYPE.put(FileAttachment.class, FILE);
            CLASS_TO_TYPE.put(Attachment.class, ANIMATION);
            CLASS_TO_TYPE.put(MediaAttachment.class, AUDIO);
            CLASS_TO_TYPE.put(ChoiceField.class, PICKER);
            CLASS_TO_TYPE.put(Option.class, FIELD);
        }

        private final String key;

        MessageType(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    public enum MessageSender {
        @SerializedName("user")
        USER,
        @SerializedName("operator")
        OPERATOR
    }

    /** Where a message was written; travels as its plain value, e.g. "chat". */
    @JsonAdapter(MessageOrigin.Adapter.class)
    public static final class MessageOrigin implements Serializable {
        public enum OriginKind {
            CHAT("chat");

            private final String value;

            OriginKind(String value) {
                this.value = value;
            }

            public String getValue() {
                return this.value;
            }
        }

        private final String value;

        public MessageOrigin(OriginKind kind) {
            this(kind.getValue());
        }

        private MessageOrigin(String value) {
            this.value = value;
        }

        static final class Adapter extends TypeAdapter<MessageOrigin> {
            @Override
            public void write(JsonWriter out, MessageOrigin origin) throws IOException {
                out.value(origin.value);
            }

            @Override
            public MessageOrigin read(JsonReader in) throws IOException {
                return new MessageOrigin(in.nextString());
            }
        }
    }

    @SerializedName("content")
    private final Content content;

    @SerializedName("fingerprint")
    private final long fingerprint;

    @SerializedName("from")
    private final MessageSender from;

    @SerializedName("is_me")
    private final boolean isMe;

    @SerializedName("origin")
    private final MessageOrigin origin;

    @SerializedName("preview")
    private final List<LinkPreview> preview;

    @SerializedName("timestamp")
    private final Date timestamp;

    @SerializedName("type")
    private final MessageType type;

    @SerializedName("read")
    private final boolean read;

    @SerializedName("user")
    private final Actor user;

    public Message(Content content, long fingerprint, MessageSender from, boolean isMe,
                   MessageOrigin origin, List<LinkPreview> preview, Date timestamp,
                   MessageType type, boolean read, Actor user) {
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

    /** A copy of the messages in time order, oldest first (messages with no time first). */
    public static List<Message> prepare(List<Message> messages) {
        List<Message> prepared = new ArrayList<>(messages);
        Collections.sort(prepared, Comparator.comparing(
                (Message message) -> message.timestamp, Comparator.nullsFirst(Comparator.naturalOrder())));
        return prepared;
    }

    public Content getContent() {
        return this.content;
    }

    public long getFingerprint() {
        return this.fingerprint;
    }

    public MessageOrigin getOrigin() {
        return this.origin;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public MessageType getType() {
        return this.type;
    }
}
