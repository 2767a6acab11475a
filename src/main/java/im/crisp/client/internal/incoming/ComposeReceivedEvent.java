package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

import java.util.Date;

public class ComposeReceivedEvent extends BaseEvent {

    public static final String TYPE = "message:compose:received";

    @SuppressWarnings("unused")
    public enum ComposeAction {
        @Py0("start")
        START,
        @Py0("stop")
        STOP
    }

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @Py0("timestamp")
    private Date composedAt;

    @Py0("type")
    private ComposeAction type;

    private ComposeReceivedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Null until a value is assigned, so callers must handle null as well as START and STOP.
     */
    public final ComposeAction getType() {
        return this.type;
    }
}
