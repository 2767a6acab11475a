package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A category of live channels: its name and its channels. */
public class ChannelGroup {
    @SerializedName("name")
    private String name;
    @SerializedName("channels")
    private List<Channel> channels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getChannels() {
        return channels;
    }

    public void setChannels(List channels) {
        this.channels = channels;
    }
}
