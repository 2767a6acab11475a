package io.nn.lpop;

/**
 * A subtitle file of a download choice.
 */
public class Subtitle {

    private String url;

    private String language;

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }
}
