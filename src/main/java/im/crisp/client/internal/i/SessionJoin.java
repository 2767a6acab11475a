/*
 * Builds the "session:join" request that resumes an existing session by id. It requests both
 * storage and sync and sends the same locale, timezone and user-agent data as session creation.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * A request for session resuming.
 */
public final class SessionJoin extends Request
{
    /** Session resuming event name. */
    public static final String EVENT = "session:join";

    @SerializedName("session_id")
    private final String sessionId;

    /**
     * 5 * 60 * 1000 is 300000, which is five minutes when read as milliseconds.
     */
    @SerializedName("expire")
    private final int expire = 5 * 60 * 1000;

    /**
     * Unlike session creation, no capabilities are announced when joining.
     */
    @SerializedName("capabilities")
    private final List<String> capabilities = Collections.emptyList();

    @SerializedName("locales")
    private final List<String> locales = SupportedLocales.getLocales();

    @SerializedName("storage")
    private final boolean storage = true;

    @SerializedName("sync")
    private final boolean sync = true;

    @SerializedName("timezone")
    private final int timezone = SupportedLocales.getTimezone();

    @SerializedName("useragent")
    private final String useragent = SupportedLocales.getUserAgent();

    public SessionJoin(String sessionId)
    {
        this.event = EVENT;
        this.sessionId = sessionId;
    }
}
