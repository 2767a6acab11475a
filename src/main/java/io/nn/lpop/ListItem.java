package io.nn.lpop;

/**
 * One card of a grid (movies, series, animes, adult, favourites, genres, home rows): what the
 * screens copy from the server's items and what the card adapters show.
 */
public class ListItem {

    /** How far a title was watched (continue watching). */
    public static class WatchProgress {
        private float value;

        public WatchProgress(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    private String id;
    private String title;
    private String description;
    private String rating;
    private String quality;
    private String isPaid;
    private String runtime;
    private String posterUrl;
    private String thumbnailUrl;
    private String url;
    private String link;
    /** movie, tvseries or tv. */
    private String videoType;
    private String releaseDate;
    private String classification = "";
    private boolean dubbed;
    private boolean subtitled;
    private int seasonCount;
    private WatchProgress watchProgress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getClassification() {
        return classification;
    }

    public boolean isDubbed() {
        return dubbed;
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public WatchProgress getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(WatchProgress watchProgress) {
        this.watchProgress = watchProgress;
    }
}
