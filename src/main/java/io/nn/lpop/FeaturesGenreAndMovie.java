package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of the home: a name (a genre or a list such as "Filmes") and its titles.
 */
public class FeaturesGenreAndMovie {

    @SerializedName("name")
    private String name;

    @SerializedName("videos")
    private List<FavoriteItem> videos;

    public String getName() {
        return name;
    }

    public List<FavoriteItem> getVideos() {
        return videos;
    }
}
