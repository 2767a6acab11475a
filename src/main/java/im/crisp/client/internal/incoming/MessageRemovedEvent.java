/*
 * Notice that the message with the given long fingerprint was removed. The public constructor sets
 * the event type, and a reply without a fingerprint key reads as 0.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

public final class MessageRemovedEvent extends BaseEvent {

    public static final String TYPE = "message:removed";

    @SerializedName("fingerprint")
    private long fingerprint;

    public MessageRemovedEvent() {
        this.eventType = TYPE;
    }

    public long getFingerprint() {
        return this.fingerprint;
    }
}
