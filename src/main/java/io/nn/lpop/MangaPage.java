package io.nn.lpop;

/**
 * One page of a manga chapter: its number and its image.
 */
public class MangaPage {

    private String number;
    private String imageUrl;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
