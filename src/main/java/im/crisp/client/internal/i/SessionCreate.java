package im.crisp.client.internal.i;

import io.nn.lpop.Py0;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.b.AppSession;
import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.v.SupportedLocales;

/**
 * A request for session start.
 */
public final class SessionCreate extends Request
{
    /** Session creation event name. */
    public static final String EVENT = "session:create";

    @Py0("token_id")
    private final String tokenId;

    @Py0("website_id")
    private final String websiteId;

    @Py0("website_domain")
    private final String websiteDomain;

    /**
     * Field initialisers run before the constructor body, so the locales, timezone and user agent
     * are fixed at construction.
     */
    @Py0("capabilities")
    private final List<String> capabilities = Collections.singletonList("call");

    @Py0("locales")
    private final List<String> locales = SupportedLocales.getLocales();

    @Py0("timezone")
    private final int timezone = SupportedLocales.getTimezone();

    @Py0("useragent")
    private final String useragent = SupportedLocales.getUserAgent();

    public SessionCreate(String tokenId)
    {
        // The domain is always "android".
        this.websiteDomain = "android";
        // Reads the website id from AppSession when constructed, so it must already be set there.
        this.websiteId = AppSession.getInstance().getWebsiteId();
        this.event = EVENT;
        this.tokenId = tokenId;
    }
}
