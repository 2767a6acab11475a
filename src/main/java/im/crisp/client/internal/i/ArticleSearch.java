/*
 * Builds the visitor's "helpdesk:article:search" request, which pairs the search text with a
 * locale and uses the creation time as the request id. The locale is taken from SupportedLocales
 * when the nested query object is built.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * An "article search" request.
 */
public final class ArticleSearch extends Request
{
    /** Article search request event name. */
    public static final String EVENT = "helpdesk:article:search";

    /** Representation of a Search Query object. */
    private static final class SearchQuery
    {
        @SerializedName("query")
        private final String query;

        @SerializedName("locale")
        private final String locale;

        private SearchQuery(String query)
        {
            this.query = query;
            List<String> supportedLocales = SupportedLocales.getLocales();
            // Only the first supported locale is sent. When the locale list is empty, the locale
            // is null, so get(0) is never called on an empty list.
            this.locale = supportedLocales.isEmpty() ? null : supportedLocales.get(0);
        }
    }

    @SerializedName("from")
    private final String from = "visitor";

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("search")
    private SearchQuery search;

    private ArticleSearch()
    {
        this.event = EVENT;
    }

    public ArticleSearch(String query)
    {
        this();
        this.timestamp = new Date();
        this.search = new SearchQuery(query);
    }
}
