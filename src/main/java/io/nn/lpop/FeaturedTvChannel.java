package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel featured on the home.
 */
public class FeaturedTvChannel {

    @SerializedName("live_tv_id")
    private String liveTvId;

    @SerializedName("tv_name")
    private String tvName;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
