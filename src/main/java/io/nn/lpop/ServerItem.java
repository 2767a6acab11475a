package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stream of a live channel (the channel's own stream or one of its alternative sources):
 * its label, URL, type (hls, mpd, rtmp...) and request headers ("key=value|key=value").
 */
public class ServerItem implements Serializable {
    @SerializedName("label")
    private String label;
    @SerializedName("url")
    private String url;
    @SerializedName("from")
    private String from;
    @SerializedName("headers")
    private String headers;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHeaders() {
        return headers;
    }
}
