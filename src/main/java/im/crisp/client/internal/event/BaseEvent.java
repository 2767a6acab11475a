package im.crisp.client.internal.event;

import io.nn.lpop.Py0;

/**
 * Base class for event replies which have their error code encapsulated in field `.error`.
 */
public abstract class BaseEvent extends Event {
    @SuppressWarnings("unused")
    @Py0("error")
    protected String error;

    /**
     * Null when the reply carried no error value; subclasses may override this getter.
     */
    public String getError() {
        return this.error;
    }
}
