package io.nn.lpop;

public class VideoItem {
    @JsonName("id")
    @Exposed
    private String id;
    @JsonName("program_status")
    @Exposed
    private String programStatus;
    @JsonName("time")
    @Exposed
    private String time;
    @JsonName("title")
    @Exposed
    private String title;
    @JsonName("video_url")
    @Exposed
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
