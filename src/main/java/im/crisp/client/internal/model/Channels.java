package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.model.channel.WebsiteInfo;

/**
 * The channels a website is reached through, from the settings event.
 */
public final class Channels {
    @SerializedName("website")
    private WebsiteInfo website;

    /**
     * The website channel; null when the settings name none, unless required, then it throws.
     */
    public WebsiteInfo getWebsite(boolean required) {
        if (required && this.website == null) {
            throw new IllegalStateException("no website channel");
        }
        return this.website;
    }
}
