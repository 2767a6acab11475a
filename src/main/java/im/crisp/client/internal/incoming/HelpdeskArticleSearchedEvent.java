/*
 * Result of a helpdesk article search, read by Gson. It holds the echoed query (limit, locale and
 * query text) and a list of hits, each with a locale, slug and title. Only the hit list is
 * exposed, and the query object stays private with no getter.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class HelpdeskArticleSearchedEvent extends BaseEvent {

    /**
     * Public so that callers of getResults can read each hit; its fields are set only by
     * deserialization.
     */
    @SuppressWarnings("unused")
    public static final class ArticleResult {

        @SerializedName("locale")
        private String locale;

        @SerializedName("slug")
        private String slug;

        @SerializedName("title")
        private String title;

        public final String getLocale() {
            return this.locale;
        }

        public final String getSlug() {
            return this.slug;
        }

        public final String getTitle() {
            return this.title;
        }

    }

    private static final class ArticleSearchQuery {

        @SerializedName("limit")
        private int limit;

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("locale")
        private String locale;

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("query")
        private String query;

    }

    public static final String TYPE = "helpdesk:article:searched";

    /**
     * The JSON id key is read into a Date, so its format must be one the codec can parse as a
     * date.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("id")
    private Date searchedAt;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("search")
    private ArticleSearchQuery query;

    @SerializedName("results")
    private List<ArticleResult> results;

    private HelpdeskArticleSearchedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Returns the list exactly as deserialized; it is null when the reply has no results key.
     */
    public List<ArticleResult> getResults() {
        return this.results;
    }

}
