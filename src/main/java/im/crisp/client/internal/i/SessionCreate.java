/*
 * Builds the "session:create" request that opens a new session for a token. It sends the website
 * id, a fixed "android" domain, a single "call" capability, and the device's locales, timezone and
 * user agent.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.session.AppSession;
import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * A request for session start.
 */
public final class SessionCreate extends Request
{
    /** Session creation event name. */
    public static final String EVENT = "session:create";

    @SerializedName("token_id")
    private final String tokenId;

    @SerializedName("website_id")
    private final String websiteId;

    @SerializedName("website_domain")
    private final String websiteDomain;

    @SerializedName("capabilities")
    private final List<String> capabilities = Collections.singletonList("call");

    /**
     * Locales, timezone and user agent are each read from SupportedLocales once, when the request
     * object is built.
     */
    @SerializedName("locales")
    private final List<String> locales = SupportedLocales.getLocales();

    @SerializedName("timezone")
    private final int timezone = SupportedLocales.getTimezone();

    @SerializedName("useragent")
    private final String useragent = SupportedLocales.getUserAgent();

    public SessionCreate(String tokenId)
    {
        this.websiteDomain = "android";
        // The website id is read from the AppSession singleton at construction, so it is whatever
        // value that session holds at that moment.
        this.websiteId = AppSession.getInstance().getWebsiteId();
        this.event = EVENT;
        this.tokenId = tokenId;
    }
}
