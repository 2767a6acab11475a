package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A title that can be asked for (search results of the content requests, the user's own requests): its id in the
 * titles database, type (movie or tvseries), texts, and the status of a request (0 refused, 1 pending, 2 added).
 */
public class MediaItem {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("original_title")
    private String originalTitle;

    @SerializedName("release")
    private String release;

    @SerializedName("sinopse")
    private String synopsis;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("status")
    private String status;

    @SerializedName("is_adult")
    private boolean adult;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getRelease() {
        return release;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAdult() {
        return adult;
    }

    // Search results (search_new) carry these too.
    @SerializedName("description")
    private String description;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("classification")
    private String classification;

    @SerializedName("rating")
    private String rating;

    @SerializedName("poster_url")
    private String posterUrl;

    @SerializedName("season_count")
    private int seasonCount;

    @SerializedName("dubbed")
    private boolean dubbed;

    @SerializedName("subtitled")
    private boolean subtitled;

    public String getDescription() {
        return description;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getClassification() {
        return classification;
    }

    public String getRating() {
        return rating;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public boolean isDubbed() {
        return dubbed;
    }

    public boolean isSubtitled() {
        return subtitled;
    }
}
