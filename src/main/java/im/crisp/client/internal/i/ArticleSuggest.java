/*
 * Builds the visitor's "helpdesk:article:suggest" request for suggestions from partial text. The
 * typed fragment is sent as "part" together with the first supported locale, and the id is the
 * creation time.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * An "article suggest" request.
 */
public final class ArticleSuggest extends Request
{
    /** Article suggest request event name. */
    public static final String EVENT = "helpdesk:article:suggest";

    /** Representation of a Suggest Query object. */
    private static final class SuggestQuery
    {
        @SerializedName("part")
        private final String part;

        @SerializedName("locale")
        private final String locale;

        private SuggestQuery(String part)
        {
            this.part = part;
            List<String> supportedLocales = SupportedLocales.getLocales();
            // Picks the locale the same way as searches do: the first entry of
            // SupportedLocales.getLocales(), or null when that list is empty, so get(0) never runs
            // on an empty list.
            this.locale = supportedLocales.isEmpty() ? null : supportedLocales.get(0);
        }
    }

    @SerializedName("from")
    private final String from = "visitor";

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("suggest")
    private SuggestQuery suggest;

    private ArticleSuggest()
    {
        this.event = EVENT;
    }

    public ArticleSuggest(String query)
    {
        this();
        this.timestamp = new Date();
        this.suggest = new SuggestQuery(query);
    }
}
