/*
 * Reply listing animation media as Attachment objects, with the JSON id key read into a Date. Only
 * the result list is exposed.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.model2.Attachment;
import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class MediaAnimationListedEvent extends BaseEvent {

    public static final String TYPE = "media:animation:listed";

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("id")
    private Date listedAt;

    @SerializedName("results")
    private List<Attachment> results;

    private MediaAnimationListedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Null when the reply has no results key.
     */
    public List<Attachment> getResults() {
        return this.results;
    }
}
