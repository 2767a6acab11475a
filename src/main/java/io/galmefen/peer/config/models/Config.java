package io.galmefen.peer.config.models;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The SDK's config as its server answers it. apUrl and auth are required; kill and maxUsers take
 * their defaults when absent (ConfigJsonAdapter calls the defaults constructor with a mask).
 */
@JsonClass(generateAdapter = true)
public final class Config {
    private final String apUrl;

    private final String auth;

    private final boolean kill;

    private final int maxUsers;

    public Config(@Json(name = "apUrl") String apUrl, @Json(name = "auth") String auth, @Json(name = "kill") boolean kill, @Json(name = "maxUsers") int maxUsers) {
        Intrinsics.checkNotNullParameter(apUrl, "apUrl");
        Intrinsics.checkNotNullParameter(auth, "auth");
        this.apUrl = apUrl;
        this.auth = auth;
        this.kill = kill;
        this.maxUsers = maxUsers;
    }

    /** Defaults constructor: bit 4 of mask takes kill = false, bit 8 takes maxUsers = 0. */
    public Config(String apUrl, String auth, boolean kill, int maxUsers, int mask, DefaultConstructorMarker marker) {
        this(apUrl, auth, (mask & 4) != 0 ? false : kill, (mask & 8) != 0 ? 0 : maxUsers);
    }

    public final String getApUrl() {
        return this.apUrl;
    }

    public final String getAuth() {
        return this.auth;
    }

    public final boolean getKill() {
        return this.kill;
    }

    public final int getMaxUsers() {
        return this.maxUsers;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Config)) {
            return false;
        }
        Config config = (Config) other;
        return Intrinsics.areEqual(this.apUrl, config.apUrl) && Intrinsics.areEqual(this.auth, config.auth)
                && this.kill == config.kill && this.maxUsers == config.maxUsers;
    }

    @Override
    public int hashCode() {
        return ((this.apUrl.hashCode() * 31 + this.auth.hashCode()) * 31 + Boolean.hashCode(this.kill)) * 31 + this.maxUsers;
    }

    @Override
    public String toString() {
        return "Config(apUrl=" + this.apUrl + ", auth=" + this.auth + ", kill=" + this.kill + ", maxUsers=" + this.maxUsers + ')';
    }
}
