package im.crisp.client.internal.event;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for event replies which have their error code encapsulated in field `.error`.
 */
public abstract class BaseEvent extends Event {
    @SuppressWarnings("unused")
    @SerializedName("error")
    protected String error;

    /**
     * Null when the reply carried no error value; subclasses may override this getter.
     */
    public String getError() {
        return this.error;
    }
}
