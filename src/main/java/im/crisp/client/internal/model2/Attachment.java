/*
 * Holds an attachment as a type string and a URL, set by the constructor or by Gson through the
 * serialized names. Java serialization writes type and then url, and readObject reads them back in
 * that same order.
 */
package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public final class Attachment implements Content {
    @SerializedName("type")
    private String type;
    /**
     * URL of the content
     */
    @SerializedName("url")
    private URL url;

    public Attachment(String type, URL url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Reads the fields in exactly the order writeObject writes them, so any change to one method
     * must be mirrored in the other.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.type = (String) ois.readObject();
        this.url = (URL) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.type);
        oos.writeObject(this.url);
    }

    public String getType() {
        return this.type;
    }

    public URL getUrl() {
        return this.url;
    }
}
