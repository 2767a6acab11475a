/*
 * Gson model of a video entry. Each field is bound to the JSON key named in its @SerializedName,
 * and @Expose includes it when Gson is configured to honor that annotation. The class has only
 * setters, so its values are filled by deserialization or these setters and are not read back
 * through this class.
 */
package io.nn.lpop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("program_status")
    @Expose
    private String programStatus;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
