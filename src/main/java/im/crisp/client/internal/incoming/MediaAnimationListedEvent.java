package im.crisp.client.internal.incoming;

import im.crisp.client.internal.content.Animation;
import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

import java.util.Date;
import java.util.List;

public final class MediaAnimationListedEvent extends BaseEvent {

    public static final String TYPE = "media:animation:listed";

    @SuppressWarnings("FieldCanBeLocal")
    @Py0("id")
    private Date listedAt;

    @Py0("results")
    private List<Animation> results;

    private MediaAnimationListedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Returns the stored list itself, not a copy; null when no results were assigned.
     */
    public List<Animation> getResults() {
        return this.results;
    }
}
