/*
 * Storage sync update carrying only a ray string, with no getter. The private constructor sets the
 * event type on instances the codec creates.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

public final class StorageSyncUpdateEvent extends BaseEvent {

    public static final String TYPE = "storage:sync:update";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName("ray")
    private String ray;

    private StorageSyncUpdateEvent() {
        this.eventType = TYPE;
    }

}
