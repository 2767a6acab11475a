/*
 * Notice that the other side started or stopped composing. The JSON type key maps to ComposeAction
 * through the "start" and "stop" names on its constants.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ComposeReceivedEvent extends BaseEvent {

    public static final String TYPE = "message:compose:received";

    @SuppressWarnings("unused")
    public enum ComposeAction {
        @SerializedName("start")
        START,
        @SerializedName("stop")
        STOP
    }

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName("timestamp")
    private Date composedAt;

    @SerializedName("type")
    private ComposeAction type;

    private ComposeReceivedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Null when the type key is absent or holds a name matching neither constant.
     */
    public final ComposeAction getType() {
        return this.type;
    }
}
