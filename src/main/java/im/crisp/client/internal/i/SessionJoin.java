package im.crisp.client.internal.i;

import io.nn.lpop.Py0;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.v.SupportedLocales;

/**
 * A request for session resuming.
 */
public final class SessionJoin extends Request
{
    /** Session resuming event name. */
    public static final String EVENT = "session:join";

    @Py0("session_id")
    private final String sessionId;

    /**
     * 5 * 60 * 1000 = 300,000, which is five minutes in milliseconds.
     */
    @Py0("expire")
    private final int expire = 5 * 60 * 1000;

    /**
     * Sends no capabilities, unlike SessionCreate, which sends "call".
     */
    @Py0("capabilities")
    private final List<String> capabilities = Collections.emptyList();

    @Py0("locales")
    private final List<String> locales = SupportedLocales.getLocales();

    /**
     * Storage and sync are always requested.
     */
    @Py0("storage")
    private final boolean storage = true;

    @Py0("sync")
    private final boolean sync = true;

    @Py0("timezone")
    private final int timezone = SupportedLocales.getTimezone();

    @Py0("useragent")
    private final String useragent = SupportedLocales.getUserAgent();

    public SessionJoin(String sessionId)
    {
        this.event = EVENT;
        this.sessionId = sessionId;
    }
}
