/*
 * Wraps one text string as content. The public TEXT_KEY names its JSON field, and Java
 * serialization stores just that string.
 */
package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class TextContent implements Content {
    public static final String TEXT_KEY = "text";

    @SerializedName(TEXT_KEY)
    private String text;

    public TextContent(String text) {
        this.text = text;
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.text = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.text);
    }

    public final String getText() {
        return this.text;
    }
}
