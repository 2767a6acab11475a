/*
 * Website settings held as public fields that Gson fills from the settings event, plus a base URL
 * and widget URL set afterwards through setters. Java serialization goes through JSON text.
 * writeObject stores the codec's output as one UTF string, and readObject parses it into a second
 * instance and copies the fields over. isEnabled and isWebsiteTrial both return false when
 * preferences are missing.
 */
package im.crisp.client.internal.incoming;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;

import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.json.JsonCodec;
import im.crisp.client.internal.model.Channels;
import im.crisp.client.internal.model.Sender;
import im.crisp.client.internal.model.Settings;
import im.crisp.client.internal.util.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.List;

public final class SettingsEvent extends BaseEvent {

    public static final String TYPE = "settings";

    @SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
    public static final String TYPE_NAME = "settings";

    @SerializedName("channels")
    public Channels channels;

    @SerializedName("domain")
    public String domain;

    @SerializedName("mailer")
    public String mailer;

    @SuppressWarnings({"CanBeFinal", "RedundantSuppression"})
    @SerializedName("online")
    public boolean online;

    @SerializedName("operators")
    public List<Sender> operators;

    @SerializedName("settings")
    public Settings preferences;

    @SerializedName("trial")
    public boolean trial;

    @SerializedName("website")
    public String website;

    /**
     * Set through setBaseUrl and setWidgetUrl rather than by a keyed field of the settings reply.
     */
    private String baseUrl;

    private URL widgetUrl;

    public SettingsEvent() {
        this.eventType = TYPE;
    }

    /**
     * Reads the single UTF string that writeObject wrote. If the codec throws JsonParseException, the raw string
     * is logged in full and the exception rethrown, so reading still fails instead of leaving a
     * half-filled object.
     */
    private void readObject(
            ObjectInputStream inputStream
    ) throws IOException, ClassNotFoundException,
            JsonParseException {
        String json = inputStream.readUTF();

        try {
            SettingsEvent other
                    = JsonCodec.getInstance().fromJson(json, SettingsEvent.class);

            // The field list below does not copy eventType, so it is set explicitly here.
            this.eventType = TYPE;

            this.channels = other.channels;
            this.domain = other.domain;
            this.mailer = other.mailer;
            this.online = other.online;
            this.operators = other.operators;
            this.preferences = other.preferences;
            this.trial = other.trial;
            this.website = other.website;

            // baseUrl and widgetUrl carry no SerializedName key but are still copied from the second
            // instance.
            this.baseUrl = other.baseUrl;
            this.widgetUrl = other.widgetUrl;
        } catch (JsonParseException e) {
            Log.e("CRISP", "Failed to parse Settings json (see below)");

            Logger.log(Log.ERROR, "CRISP", json);

            throw e;
        }
    }

    /**
     * writeUTF caps the encoded string at 65535 bytes, so a larger settings JSON makes this throw
     * UTFDataFormatException.
     */
    private void writeObject(ObjectOutputStream outputStream) throws IOException {
        String dataString = JsonCodec.getInstance().toJson(this);

        outputStream.writeUTF(dataString);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setWidgetUrl(URL widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    /**
     * False when preferences are missing or when every locale is blocked.
     */
    public boolean isEnabled() {
        return this.preferences != null && !this.preferences.areAllLocalesBlocked();
    }

    public URL getWidgetUrl() {
        return this.widgetUrl;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Reads the hide-vacation preference, not the trial field, and gives false when preferences
     * are missing.
     */
    public boolean isWebsiteTrial() {
        return this.preferences != null && this.preferences.isHideVacation();
    }

}
