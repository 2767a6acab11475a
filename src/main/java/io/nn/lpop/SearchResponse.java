package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The inner reply of search_new: a status and the titles found.
 */
public class SearchResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("results")
    private List<MediaItem> results;

    public String getStatus() {
        return status;
    }

    public List<MediaItem> getResults() {
        return results;
    }
}
