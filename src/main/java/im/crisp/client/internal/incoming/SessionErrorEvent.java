package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

public final class SessionErrorEvent extends BaseEvent {

    public static final String TYPE = "session:error";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0("type")
    private String errorType;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0("value")
    private String errorValue;

    public SessionErrorEvent() {
        this.eventType = TYPE;
    }

    /**
     * Each call overwrites error with errorType, so errorValue never surfaces here and a missing
     * type gives null.
     */
    @Override
    public String getError() {
        this.error = this.errorType;

        return this.error;
    }
}
