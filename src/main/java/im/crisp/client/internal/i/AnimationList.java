/*
 * Builds the visitor's "media:animation:list" request. Its id is the creation time, and its nested
 * list object holds the search text and a fixed page number.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import im.crisp.client.internal.event.Request;

/**
 * An animation list request.
 */
public final class AnimationList extends Request
{
    /** Animation list request event name. */
    public static final String EVENT = "media:animation:list";

    /** Representation of a PageQuery object. */
    private static final class PageQuery
    {
        @SerializedName("query")
        private String query;

        @SerializedName("page")
        private final int page = 1;

        private PageQuery(String query)
        {
            this.query = query;
        }
    }

    @SerializedName("from")
    private final String from = "visitor";

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("list")
    private PageQuery list;

    private AnimationList()
    {
        this.event = EVENT;
    }

    public AnimationList(String query)
    {
        this();
        this.timestamp = new Date();
        // An empty query is stored as null rather than as an empty string. The page stays at 1, so
        // only the first page is requested.
        this.list = new PageQuery(query.length() > 0 ? query : null);
    }
}
