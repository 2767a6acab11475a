package im.crisp.client.internal.model.channel;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public final class WebsiteInfo {
    @SerializedName("url")
    private String url;

    /** Null when the channel has no URL. */
    public Uri getUri() {
        return this.url != null ? Uri.parse(this.url) : null;
    }
}
