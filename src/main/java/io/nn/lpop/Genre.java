package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * A genre of the catalogue, as the server lists it.
 */
public class Genre {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
