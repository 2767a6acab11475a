package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

import java.util.Date;
import java.util.List;

public final class HelpdeskArticleSuggestedEvent extends BaseEvent {

    private static final class ArticleSuggestQuery {

        @SuppressWarnings("FieldCanBeLocal")
        @Py0("locale")
        private String locale;

        @SuppressWarnings("FieldCanBeLocal")
        @Py0("part")
        private String part;

        @SuppressWarnings("FieldCanBeLocal")
        @Py0("limit")
        private int limit;

    }

    public static final String TYPE = "helpdesk:article:suggested";

    @SuppressWarnings("FieldCanBeLocal")
    @Py0("id")
    private Date suggestedAt;

    @SuppressWarnings("FieldCanBeLocal")
    @Py0("suggest")
    private ArticleSuggestQuery suggest;

    @Py0("results")
    private List<String> results;

    private HelpdeskArticleSuggestedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Null for both a missing and an empty result list; otherwise the element at index 0.
     */
    public String getFirstResult() {
        return this.results != null && !this.results.isEmpty() ? this.results.get(0) : null;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getResults() {
        return this.results;
    }
}
