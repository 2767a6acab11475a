/*
 * Session error whose type and value arrive under separate JSON keys.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

public final class SessionErrorEvent extends BaseEvent {

    public static final String TYPE = "session:error";

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName("type")
    private String errorType;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    @SerializedName("value")
    private String errorValue;

    public SessionErrorEvent() {
        this.eventType = TYPE;
    }

    /**
     * Copies the type key into the inherited error field on every call. Any error key from the
     * JSON is therefore overwritten, and the value key is never what this returns.
     */
    @Override
    public String getError() {
        this.error = this.errorType;

        return this.error;
    }
}
