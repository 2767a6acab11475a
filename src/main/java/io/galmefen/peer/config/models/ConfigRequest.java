package io.galmefen.peer.config.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * Request body with four required, non-null strings. equals, hashCode and toString all use the
 * same four fields.
 */
@JsonClass(generateAdapter = true)
public final class ConfigRequest {
    private final String appId;

    private final String appKey;

    private final String platform;

    private final String version;

    public ConfigRequest(@Json(name = "appId") String appId, @Json(name = "appKey") String appKey, @Json(name = "platform") String platform, @Json(name = "version") String version) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(version, "version");
        this.appId = appId;
        this.appKey = appKey;
        this.platform = platform;
        this.version = version;
    }

    /**
     * Every argument is required, so a copy must restate all four values.
     */
    public final ConfigRequest copy(@Json(name = "appId") String appId, @Json(name = "appKey") String appKey, @Json(name = "platform") String platform, @Json(name = "version") String version) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(version, "version");
        return new ConfigRequest(appId, appKey, platform, version);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConfigRequest)) {
            return false;
        } else {
            ConfigRequest request = (ConfigRequest) other;
            if (!Intrinsics.areEqual(this.appId, request.appId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appKey, request.appKey)) {
                return false;
            } else if (!Intrinsics.areEqual(this.platform, request.platform)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.version, request.version);
            }
        }
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order. This stays consistent with
        // equals, and no field can be null after the constructor checks.
        return ((this.appId.hashCode() * 31 + this.appKey.hashCode()) * 31 + this.platform.hashCode()) * 31 + this.version.hashCode();
    }

    @Override
    public String toString() {
        // The output includes every field, appKey among them.
        return new StringBuilder()
                .append("ConfigRequest(appId=").append(this.appId)
                .append(", appKey=").append(this.appKey)
                .append(", platform=").append(this.platform)
                .append(", version=").append(this.version)
                .append(')').toString();
    }
}
