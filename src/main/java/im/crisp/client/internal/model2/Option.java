/*
 * One option with id, text, explain and value read from JSON, plus a label that is set locally.
 * value can be overwritten after parsing. label is transient, so Gson skips it, but writeObject
 * stores it explicitly, so Java serialization keeps it.
 */
package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Option implements Content {
    @SerializedName("id")
    private String id;
    @SerializedName("text")
    private String text;
    @SerializedName("explain")
    private String explain;
    @SerializedName("value")
    private String value;

    private transient String label;

    /**
     * Reads id, text, explain, value and label in the order writeObject writes them; both methods
     * must change together.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.id = (String) ois.readObject();
        this.text = (String) ois.readObject();
        this.explain = (String) ois.readObject();
        this.value = (String) ois.readObject();
        this.label = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.id);
        oos.writeObject(this.text);
        oos.writeObject(this.explain);
        oos.writeObject(this.value);
        oos.writeObject(this.label);
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getExplain() {
        return this.explain;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getText() {
        return this.text;
    }

    public final String getValue() {
        return this.value;
    }
}
