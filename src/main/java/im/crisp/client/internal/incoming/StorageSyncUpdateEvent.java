package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

public final class StorageSyncUpdateEvent extends BaseEvent {

    public static final String TYPE = "storage:sync:update";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0("ray")
    private String ray;

    /**
     * Private constructor whose only work is setting the type tag.
     */
    private StorageSyncUpdateEvent() {
        this.eventType = TYPE;
    }

}
