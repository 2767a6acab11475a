/*
 * Holds media content as a type string, a URL and an integer duration. Fields are set only by Gson
 * through the serialized names or by readObject, and the class exposes only duration and URL.
 */
package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public final class MediaAttachment implements Content {
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private URL url;
    @SerializedName("duration")
    private int duration;

    /**
     * The duration is a raw int that follows the two objects, so the read order must match
     * writeObject exactly.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.type = (String) ois.readObject();
        this.url = (URL) ois.readObject();
        this.duration = ois.readInt();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.type);
        oos.writeObject(this.url);
        oos.writeInt(this.duration);
    }

    public final int getDuration() {
        return this.duration;
    }

    public final URL getUrl() {
        return this.url;
    }
}
