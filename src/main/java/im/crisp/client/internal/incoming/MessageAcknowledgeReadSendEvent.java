/*
 * Event naming the messages marked as read by their long fingerprints. It also carries the website
 * id and message origin, but only the fingerprint list is exposed.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.model.Message.MessageOrigin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MessageAcknowledgeReadSendEvent extends BaseEvent {

    public static final String TYPE = "message:acknowledge:read:send";

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("website_id")
    private String websiteId;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("fingerprints")
    private List<Long> fingerprints;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("origin")
    private MessageOrigin origin;

    private MessageAcknowledgeReadSendEvent() {
        this.eventType = TYPE;
    }

    /**
     * Returns the deserialized list itself, or null when the fingerprints key is absent.
     */
    public final List<Long> getFingerprints() {
        return this.fingerprints;
    }
}
