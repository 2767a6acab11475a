package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A title as the server lists it (catalogue lists, favourites, home rows); JSON keys as the server sends them.
 */
public class FavoriteItem {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("release")
    private String release;

    @SerializedName("quality")
    private String quality;

    @SerializedName("runtime")
    private String runtime;

    @SerializedName("rating")
    private String rating;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("poster_url")
    private String posterUrl;

    @SerializedName("is_tvseries")
    private String isTvseries;

    @SerializedName("is_paid")
    private String isPaid;

    @SerializedName("kind")
    private String kind;

    @SerializedName("url")
    private String url;

    @SerializedName("link")
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRelease() {
        return release;
    }

    public String getQuality() {
        return quality;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getRating() {
        return rating;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    /** Percent watched, only in the home's continue-watching row. */
    @SerializedName("progress")
    private Float progress;

    public Float getProgress() {
        return progress;
    }
}
