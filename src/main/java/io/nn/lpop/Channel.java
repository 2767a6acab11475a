/*
 * Holds one live TV channel as parsed from JSON by Gson: each @SerializedName maps a snake_case
 * key onto a private field, and @Expose includes the field when Gson is set to require that
 * annotation. Getters expose most fields, while description, slug and isPaid are only visible
 * through toString or serialization. Because the class is Serializable, Java serialization of a
 * channel with sources also serializes each ServerItem in that list.
 */
package io.nn.lpop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {
    @SerializedName("live_tv_id")
    @Expose
    private String liveTvId;
    @SerializedName("tv_name")
    @Expose
    private String tvName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("stream_from")
    @Expose
    private String streamFrom;

    @SerializedName("stream_label")
    @Expose
    private String streamLabel;
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;

    /**
     * Kept as the raw JSON text rather than a boolean, and no getter reads it.
     */
    @SerializedName("is_paid")
    @Expose
    private String isPaid;

    @SerializedName("wish_list")
    @Expose
    private boolean wishList;

    @SerializedName("sources")
    @Expose
    private List<ServerItem> sources = null;

    /**
     * Returns the raw list, so callers must cast each element to ServerItem themselves.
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTvName() {
        return tvName;
    }

    public boolean isWishList() {
        return wishList;
    }

    @Override
    public String toString() {
        // Leaves out isPaid, wishList and sources.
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
