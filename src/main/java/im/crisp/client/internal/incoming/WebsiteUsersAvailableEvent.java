/*
 * Event carrying a single flag for whether website users are available. The flag is read from the
 * available key or passed to the constructor, which also sets the event type.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

public final class WebsiteUsersAvailableEvent extends BaseEvent {

    public static final String TYPE = "website:users:available";

    @SerializedName("available")
    private boolean available;

    public WebsiteUsersAvailableEvent(boolean available) {
        this.eventType = TYPE;
        this.available = available;
    }

    public final boolean isAvailable() {
        return this.available;
    }

}
