package im.crisp.client.internal.event;

/**
 * Base of every event sent to the chat socket. The event name is transient: it names the socket
 * event and is not part of the JSON payload.
 */
public abstract class Request {
    protected transient String event;
}
