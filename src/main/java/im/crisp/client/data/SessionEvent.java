package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * A named event of the chat user's session, sent with session:event.
 */
public final class SessionEvent {
    @SerializedName("text")
    public String text;

    public SessionEvent(String text) {
        this.text = text;
    }
}
