/*
 * Describes a file by name, MIME type string and URL. open hands the URL to an app that can view
 * it, and isImage checks the type against the image MIME types listed in MimeType. Java
 * serialization writes name, type and url, and readObject reads them back in that same order.
 */
package im.crisp.client.internal.model2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public final class FileAttachment implements Content {
    public enum MimeType {
        BMP("image/bmp"),
        XBMP("image/x-bitmap"),
        GIF("image/gif"),
        XICON("image/x-icon"),
        JPG("image/jpg"),
        JPEG("image/jpeg"),
        PNG("image/png"),
        TIFF("image/tiff");

        private final String mimeType;

        MimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /**
     * Every MimeType value is listed here in lowercase, which is why isImage lowercases the type
     * before looking it up.
     */
    private static final List<String> MIME_TYPES = Arrays.asList(
            new String[]{
                    MimeType.BMP.mimeType,
                    MimeType.XBMP.mimeType,
                    MimeType.GIF.mimeType,
                    MimeType.XICON.mimeType,
                    MimeType.JPG.mimeType,
                    MimeType.JPEG.mimeType,
                    MimeType.PNG.mimeType,
                    MimeType.TIFF.mimeType
            }
    );

    /**
     * Name of the file
     */
    @SerializedName("name")
    private String name;
    /**
     * MIME type of the file
     */
    @SerializedName("type")
    private String type;
    /**
     * URL of the file to retrieve
     */
    @SerializedName("url")
    private URL url;

    public FileAttachment(String name, String type, URL url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.name = (String) ois.readObject();
        this.type = (String) ois.readObject();
        this.url = (URL) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.name);
        oos.writeObject(this.type);
        oos.writeObject(this.url);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Does nothing when the URL is null. It starts the ACTION_VIEW intent only after
     * resolveActivity finds a handler, so startActivity is never called when no app can open the
     * URL.
     */
    public final void open(Context context) {
        if (this.url == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url.toString()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public URL getUrl() {
        return this.url;
    }

    /**
     * The comparison ignores case, so "IMAGE/PNG" matches "image/png", while a type such as
     * "image/webp" returns false. The type must not be null, or toLowerCase throws.
     */
    public final boolean isImage() {
        return MIME_TYPES.contains(this.type.toLowerCase());
    }
}
