/*
 * Reply to a helpdesk article suggestion request. It holds the echoed request (locale, partial
 * text and limit) and a list of suggested strings. getFirstResult gives the top entry and
 * getResults gives the whole list.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class HelpdeskArticleSuggestedEvent extends BaseEvent {

    private static final class ArticleSuggestQuery {

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("locale")
        private String locale;

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("part")
        private String part;

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("limit")
        private int limit;

    }

    public static final String TYPE = "helpdesk:article:suggested";

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("id")
    private Date suggestedAt;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("suggest")
    private ArticleSuggestQuery suggest;

    @SerializedName("results")
    private List<String> results;

    private HelpdeskArticleSuggestedEvent() {
        this.eventType = TYPE;
    }

    /**
     * A missing list and an empty list both give null. For example, results ["a", "b"] gives "a".
     */
    public String getFirstResult() {
        return this.results != null && !this.results.isEmpty() ? this.results.get(0) : null;
    }

    /**
     * Null when the results key is absent.
     */
    public List<String> getResults() {
        return this.results;
    }
}
