package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One download choice of a title or an episode, as the server sends it. premium "1" marks an item
 * for premium users; headers are "Name=Value|Name=Value" ("" for none); file_type is mp4, hls or
 * m3u8.
 */
public class DownloadItem {

    private String title;

    private String resolution;

    @SerializedName("file_type")
    private String fileType;

    private String premium;

    private String headers;

    private String url;

    private List<Subtitle> subtitles;

    public String getTitle() {
        return title;
    }

    public String getResolution() {
        return resolution;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPremium() {
        return premium;
    }

    public String getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }
}
