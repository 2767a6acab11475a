package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import io.nn.lpop.Py0;

import java.util.Date;
import java.util.List;

/**
 * Reply to an article search. Only the result list has a getter; the echoed query and time are
 * held but not exposed.
 */
public final class HelpdeskArticleSearchedEvent extends BaseEvent {

    @SuppressWarnings("unused")
    public static final class ArticleResult {

        @Py0("locale")
        private String locale;

        @Py0("slug")
        private String slug;

        @Py0("title")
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

        @Py0("limit")
        private int limit;

        @SuppressWarnings("FieldCanBeLocal")
        @Py0("locale")
        private String locale;

        @SuppressWarnings("FieldCanBeLocal")
        @Py0("query")
        private String query;

    }

    public static final String TYPE = "helpdesk:article:searched";

    @SuppressWarnings("FieldCanBeLocal")
    @Py0("id")
    private Date searchedAt;

    @SuppressWarnings("FieldCanBeLocal")
    @Py0("search")
    private ArticleSearchQuery query;

    @Py0("results")
    private List<ArticleResult> results;

    private HelpdeskArticleSearchedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * event. May be null.
     */
    public List<ArticleResult> getResults() {
        return this.results;
    }

}
