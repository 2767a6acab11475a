package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * The home's banner: an image and the link it opens.
 */
public class Banner {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("link")
    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
