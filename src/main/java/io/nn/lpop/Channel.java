package io.nn.lpop;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {
    @JsonKey("live_tv_id")
    @JsonExposed
    private String liveTvId;
    @JsonKey("tv_name")
    @JsonExposed
    private String tvName;
    @JsonKey("description")
    @JsonExposed
    private String description;
    @JsonKey("slug")
    @JsonExposed
    private String slug;

    @JsonKey("stream_from")
    @JsonExposed
    private String streamFrom;

    @JsonKey("stream_label")
    @JsonExposed
    private String streamLabel;
    @JsonKey("stream_url")
    @JsonExposed
    private String streamUrl;
    @JsonKey("thumbnail_url")
    @JsonExposed
    private String thumbnailUrl;
    @JsonKey("poster_url")
    @JsonExposed
    private String posterUrl;

    /**
     * Kept as the string from the payload, not as a boolean.
     */
    @JsonKey("is_paid")
    @JsonExposed
    private String isPaid;

    @JsonKey("wish_list")
    @JsonExposed
    private boolean wishList;

    @JsonKey("sources")
    @JsonExposed
    private List<ServerItem> sources = null;

    /**
     * Returns a raw List whose elements are ServerItem.
     */
    public List getSources() {
        return sources;
    }

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getStreamLabel() {
        return streamLabel;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTvName() {
        return tvName;
    }

    public boolean isWishList() {
        return wishList;
    }

    @Override
    public String toString() {
        // Omits isPaid, wishList and sources.
        return "Channel{" +
                "liveTvId='" + liveTvId + '\'' +
                ", tvName='" + tvName + '\'' +
                ", description='" + description + '\'' +
                ", slug='" + slug + '\'' +
                ", streamFrom='" + streamFrom + '\'' +
                ", streamLabel='" + streamLabel + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", posterUrl='" + posterUrl + '\'' +
                '}';
    }
}
