/*
 * Describes a local file that needs an upload URL. fromUri reads the name, MIME type and size of a
 * content Uri through the content resolver and builds the request, whose JSON holds only the file
 * name and type, the sender and a millisecond timestamp id. The URL is attached later through
 * setUrl. Custom writeObject and readObject carry every field through Java serialization in a
 * fixed order.
 */
package im.crisp.client.internal.i;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;

import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.json.JsonCodec;

/**
 * An upload file.
 */
public final class FileUpload extends Request implements Serializable
{
    /** Upload request event name. */
    public static final String EVENT = "bucket:url:upload:generate";

    /** File information sub object structure. */
    private static final class FileInfo
    {
        @SerializedName("name")
        private final String name;
        @SerializedName("type")
        private final String type;

        private FileInfo(String name, String type)
        {
            this.name = name;
            this.type = type;
        }
    }

    @SerializedName("from")
    private String from = "visitor";

    @SerializedName("id")
    private String timestamp;

    @SerializedName("file")
    private FileInfo file;

    /**
     * Gson skips transient fields by default, so the URL, size and Uri stay out of the request
     * JSON; writeObject stores them explicitly instead.
     */
    private transient URL url;

    private transient int size;
    private transient Uri uri;

    private FileUpload(Uri uri, String name, String mimeType, int size)
    {
        this.event = EVENT;
        this.file = new FileInfo(name, mimeType);
        // The id is the current epoch time in milliseconds, written as a decimal string.
        this.timestamp = Long.toString(new Date().getTime());
        this.uri = uri;
        this.size = size;
    }

    public static FileUpload fromUri(Context context, Uri uri)
    {
        Log.d("UPLOAD", uri.toString());

        Cursor cursor = context.getContentResolver().query(uri, new String[] {"_display_name",
                "mime_type", "_size"}, null, null, null);
        try {
            // A row is used only when the query returns exactly one. A null cursor, an empty
            // result or several rows all lead to the null return below.
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                int size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
                // The size is logged in megabytes by dividing by 1000 twice, so 2,500,000 bytes
                // logs as 2.5MB.
                Log.d("UPLOAD", "(name: " + name + ", mimeType: " + mimeType + ", size: " + (size/1000f)/1000f + "MB)");
                return new FileUpload(uri, name, mimeType, size);
            }
        } catch (IllegalArgumentException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a requested column is
            // absent. The trace is printed and the method returns null.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the return from inside the try block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Serialization handler that allows deserializing this class from a regular readObject method
     * call.
     *
     * @param in
     *         Stream from which the object is read.
     *
     * @throws IOException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, JsonParseException
    {
        // Fields are read back in exactly the order writeObject writes them. Changing the order in
        // one method without the other breaks deserialization.
        this.file = JsonCodec.getInstance().fromJson(in.readUTF(), FileInfo.class);
        this.from = in.readUTF();
        this.timestamp = in.readUTF();
        this.size = in.readInt();
        this.uri = Uri.parse(in.readUTF());
        this.url = (URL) in.readObject();
    }

    /**
     * Serialization handler that allows overriding the default writeObject method call.
     *
     * @param out
     *         Stream to write the object in.
     *
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // FileInfo is written as a JSON string through JsonCodec rather than as a serialized
        // object, and readObject parses it back into FileInfo.
        out.writeUTF(JsonCodec.getInstance().toJson(this.file));
        out.writeUTF(this.from);
        out.writeUTF(this.timestamp);
        out.writeInt(this.size);
        out.writeUTF(this.uri.toString());
        out.writeObject(this.url);
    }

    public void setUrl(URL url)
    {
        this.url = url;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public String getMimeType()
    {
        return this.file.type;
    }

    public String getName()
    {
        return this.file.name;
    }

    public int getSize()
    {
        return this.size;
    }

    public Uri getUri()
    {
        return this.uri;
    }

    public URL getUrl()
    {
        return this.url;
    }
}
