/*
 * Models a choice field: a list of labelled choices, each with its own selected flag, plus a
 * separate selectedValue string. createForChannel builds the list of identity channels from the
 * session settings and marks the current channel's choice as selected. select and selectByMethod
 * then move the selection, keeping at most one label selected. Java serialization writes id, text,
 * the choices as a JSON string, and then selectedValue, and readObject must read them back in that
 * order.
 */
package im.crisp.client.internal.model2;

import com.google.gson.reflect.TypeToken;

import im.crisp.client.internal.incoming.SettingsEvent;
import im.crisp.client.internal.json.JsonCodec;
import im.crisp.client.internal.model.Settings.IdentityType;
import im.crisp.client.internal.model.WidgetState;
import im.crisp.client.internal.session.AppSession;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public final class ChoiceField implements Content {
    /**
     * Choice entry
     */
    public static final class Choice {
        @SerializedName("label")
        private String label;
        @SerializedName("selected")
        private boolean selected;
        @SerializedName("value")
        private String value;

        /**
         * The value is the lowercased label, for example label "Email" gives value "email";
         * selectByMethod relies on this to match identity types. A null label throws
         * NullPointerException here.
         */
        public Choice(String label, boolean selected) {
            this(label, selected, label.toLowerCase());
        }

        private Choice(String label, boolean selected, String value) {
            this.label = label;
            this.selected = selected;
            this.value = value;
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getValue() {
            return this.value;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        /**
         * Choices are equal when they are the same instance or have equal labels; selected and
         * value play no part, which is what lets select match a choice by label alone.
         */
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj)
                    || obj instanceof Choice
                    && this.label.equals(((Choice) obj).getLabel());
        }
    }

    @SerializedName("id")
    private String id;
    @SerializedName("text")
    private String text;
    /**
     * Choices for the field
     */
    @SerializedName("choices")
    private List<Choice> choices;

    /**
     * Being transient keeps Gson from reading or writing this field, but writeObject still stores
     * it explicitly for Java serialization.
     */
    private transient String selectedValue;

    private ChoiceField(List<Choice> choices) {
        this.choices = choices;
    }

    /**
     * Returns null when there are no settings or the preferences have no identity channel.
     * Otherwise it adds one choice per EMAIL or PHONE type, in the settings' order, and selects
     * the one equal to channel. For example, types [EMAIL, PHONE] with channel PHONE give two
     * choices, with only the second selected.
     */
    public static ChoiceField createForChannel(WidgetState.Intent.Identity channel) {
        SettingsEvent event = AppSession.getInstance().getSettings();
        if (event == null || !event.preferences.hasIdentityChannel()) {
            return null;
        }

        AbstractCollection<IdentityType> identityTypes = event.preferences.getIdentityTypes();
        List<ChoiceField.Choice> choices = new ArrayList<>(identityTypes.size());
        for (IdentityType it : identityTypes) {
            ChoiceField.Choice choice;
            switch (it) {
                case EMAIL:
                    choice = new ChoiceField.Choice(
                            it.getLabel(),
                            channel == WidgetState.Intent.Identity.EMAIL
                    );
                    break;
                case PHONE:
                    choice = new ChoiceField.Choice(
                            it.getLabel(),
                            channel == WidgetState.Intent.Identity.PHONE
                    );
                    break;
                default:
                    // Any other identity type skips the add below, so the list can be shorter than
                    // identityTypes.
                    continue;
            }
            choices.add(choice);
        }

        return new ChoiceField(choices);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException, JsonParseException {
        this.id = (String) ois.readObject();
        this.text = (String) ois.readObject();
        Type type = new TypeToken<List<Choice>>() {
        }.getType();
        // The TypeToken keeps the element type Choice for Gson. Malformed JSON makes fromJson
        // throw JsonParseException.
        this.choices = (List<Choice>) JsonCodec.getInstance().fromJson(ois.readUTF(), type);
        this.selectedValue = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.id);
        oos.writeObject(this.text);
        // writeUTF throws UTFDataFormatException when the encoded JSON exceeds 65535 bytes.
        oos.writeUTF(JsonCodec.getInstance().toJson(this.choices));
        oos.writeObject(this.selectedValue);
    }

    public List<Choice> getChoices() {
        return this.choices;
    }

    /**
     * Selects each choice whose value equals the type's lowercased label and clears the rest. A
     * null type compares against null, so every choice is cleared.
     */
    public final void selectByMethod(IdentityType identityType) {
        for (Choice choice : this.choices) {
            choice.setSelected(choice.getValue().equals(identityType != null ? identityType.getLabel().toLowerCase() : null));
        }
    }

    /**
     * Selection goes through Choice.equals, so any choice with the same label as selectedChoice is
     * selected. Passing null clears all choices.
     */
    public final void select(Choice selectedChoice) {
        for (Choice choice : this.choices) {
            choice.setSelected(choice.equals(selectedChoice));
        }
    }

    /**
     * Neither select method updates this value; it is kept separately from the per-choice flags.
     */
    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final String getSelectedValue() {
        return this.selectedValue;
    }

    public String getText() {
        return this.text;
    }
}
