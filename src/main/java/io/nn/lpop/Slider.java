package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home's slider: its kind and the titles it shows.
 */
public class Slider {

    @SerializedName("slider_type")
    private String sliderType;

    @SerializedName("slide")
    private List<FavoriteItem> slide;

    public String getSliderType() {
        return sliderType;
    }

    public List<FavoriteItem> getSlide() {
        return slide;
    }
}
