/*
 * State of a joined chat session. Gson fills the keyed fields from the session:joined reply, and
 * the user email, nickname, locale, chat URL and company are set later through setters. Java
 * serialization goes through JSON: writeObject stores the codec's text as one UTF string, and
 * readObject parses it back and copies each field. Several methods read the settings held by
 * AppSession to decide which identity to request. Methods that touch storage or sync dereference
 * them without null checks, and changing the email or nickname resets the widget state to
 * defaults.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.data.Company;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import im.crisp.client.internal.event.BaseEvent;
import im.crisp.client.internal.json.JsonCodec;
import im.crisp.client.internal.model.ConversationState;
import im.crisp.client.internal.model.HealthStatus;
import im.crisp.client.internal.model.Location;
import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model.Sender;
import im.crisp.client.internal.model.Settings.IdentityType;
import im.crisp.client.internal.model.Statistics;
import im.crisp.client.internal.model.Thread;
import im.crisp.client.internal.model.WidgetState;
import im.crisp.client.internal.model.WidgetState.Intent;
import im.crisp.client.internal.session.AppSession;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionJoinedEvent extends BaseEvent implements Serializable {

    public static final String TYPE = "session:joined";

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("session_hash")
    private String sessionHash;

    @SuppressWarnings("unused")
    @SerializedName("last_active")
    private Date lastActive;

    @SerializedName("buster")
    private long buster;

    @SerializedName("initiated")
    private boolean initiated;

    @SerializedName("socket")
    private boolean socket;

    /**
     * None of these five fields has a SerializedName key. They are set through setUserEmail,
     * setUserNickname, setUserLocale, setChatUrl and setCompany.
     */
    private String userEmail;

    private String userNickname;

    private String userLocale;

    private URL chatUrl;

    private Company company;

    @SerializedName("segments")
    private List<String> segments;

    /**
     * Custom data attributes. collectAttributes creates this object when it is null and merges new
     * values into it.
     */
    @SerializedName("data")
    private JsonObject data;

    @SerializedName("users_available")
    private boolean usersAvailable;

    @SerializedName("last_available")
    private Date lastAvailable;

    @SerializedName("response_metrics")
    private Statistics responseMetrics;

    @SuppressWarnings("unused")
    @SerializedName("count_operators")
    private int countOperators;

    @SerializedName("active_operators")
    private List<Sender> activeOperators;

    @SuppressWarnings("unused")
    @SerializedName("status")
    private HealthStatus status;

    @SerializedName("storage")
    private ConversationState storage;

    /**
     * getSyncedMessages reads this without a null check, so it must be present whenever that
     * method is called.
     */
    @SerializedName("sync")
    private Thread sync;

    @SuppressWarnings("unused")
    @SerializedName("context")
    private Location context;

    public SessionJoinedEvent() {
        this.eventType = TYPE;
    }

    /**
     * Must read exactly what writeObject wrote: a single UTF string. The codec builds a second
     * instance from it, and every field is copied onto this one, including those with no SerializedName key
     * and the inherited error. A field added to the class must also be added to this list, or it
     * is lost when read back.
     */
    private void readObject(
            ObjectInputStream in
    ) throws IOException, ClassNotFoundException, JsonParseException {
        String dataString = in.readUTF();

        // The codec builds a separate instance because Java deserialization cannot replace this
        // one; its values are copied over field by field.
        SessionJoinedEvent other
                = JsonCodec.getInstance().fromJson(dataString, SessionJoinedEvent.class);

        // Java deserialization does not run the constructor of this Serializable class, so the
        // event type has to be restored by hand.
        this.eventType = TYPE;

        this.sessionId = other.sessionId;
        this.sessionHash = other.sessionHash;
        this.lastActive = other.lastActive;
        this.buster = other.buster;
        this.initiated = other.initiated;
        this.socket = other.socket;

        this.userEmail = other.userEmail;
        this.userNickname = other.userNickname;

        this.userLocale = other.userLocale;

        this.chatUrl = other.chatUrl;
        this.company = other.company;

        this.segments = other.segments;
        this.data = other.data;

        this.usersAvailable = other.usersAvailable;
        this.lastAvailable = other.lastAvailable;

        this.responseMetrics = other.responseMetrics;

        this.countOperators = other.countOperators;
        this.activeOperators = other.activeOperators;

        this.status = other.status;

        this.storage = other.storage;
        this.sync = other.sync;
        this.context = other.context;

        this.error = other.error;
    }

    /**
     * True only when settings exist, they enable an identity channel, and the state shows a
     * warn-reply, an invalid email or a need for identity. Storage state is read before settings
     * are checked, so storage must be non-null even when settings are null.
     */
    private boolean isAvailableForChat() {
        SettingsEvent settings = AppSession.getInstance().getSettings();

        WidgetState stateSnapshot = this.storage.getState();

        boolean isAllowed = settings != null
                && settings.preferences.hasIdentityChannel()
                && (stateSnapshot.isWarnReply() || stateSnapshot.isEmailInvalid()
                || stateSnapshot.needsIdentity());

        return isAllowed;
    }

    /**
     * writeUTF caps the encoded string at 65535 bytes, so a larger JSON form makes this throw
     * UTFDataFormatException instead of writing.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        String dataString = JsonCodec.getInstance().toJson(this);

        out.writeUTF(dataString);
    }

    /**
     * Merges the three maps into data, creating it on first use, and returns a new object holding
     * only the entries passed in this call. The maps are applied as booleans, then integers, then
     * strings, so a key found in several maps ends with its string value in both objects. A null
     * map is skipped, but a null Boolean or Integer value fails when it is unboxed. For example,
     * data {a:1} plus integers {b:2} leaves data as {a:1,b:2} and returns {b:2}.
     */
    public final JsonObject collectAttributes(
            HashMap<String, Boolean> attrBooleans,
            HashMap<String, Integer> attrIntegers,
            HashMap<String, String> attrStrings
    ) {
        if (this.data == null) {
            this.data = new JsonObject();
        }

        JsonObject delta = new JsonObject();

        if (attrBooleans != null) {
            for (Map.Entry<String, Boolean> attribute : attrBooleans.entrySet()) {
                String key = attribute.getKey();
                boolean value = attribute.getValue();
                this.data.addProperty(key, value);
                delta.addProperty(key, value);
            }
        }

        if (attrIntegers != null) {
            for (Map.Entry<String, Integer> attribute : attrIntegers.entrySet()) {
                String key = attribute.getKey();
                int value = attribute.getValue();
                this.data.addProperty(key, value);
                delta.addProperty(key, value);
            }
        }

        if (attrStrings != null) {
            for (Map.Entry<String, String> attribute : attrStrings.entrySet()) {
                String key = attribute.getKey();
                String value = attribute.getValue();
                this.data.addProperty(key, value);
                delta.addProperty(key, value);
            }
        }

        return delta;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Setting the email also resets the widget state to defaults; storage must be non-null.
     */
    public void setUserEmail(String email) {
        this.userEmail = email;

        WidgetState stateSnapshot = this.getStorageState();
        stateSnapshot.resetToDefaults();
    }

    public void setChatUrl(URL chatUrl) {
        this.chatUrl = chatUrl;
    }

    public void setLastAvailable(Date lastAvailable) {
        this.lastAvailable = lastAvailable;
    }

    /**
     * With override set, the list reference is replaced, null included. Otherwise the new segments
     * are appended, which needs the current list to be non-null and mutable and the argument to be
     * non-null.
     */
    public void updateSegments(List<String> segments, boolean override) {
        if (override) {
            this.segments = segments;
        } else {
            this.segments.addAll(segments);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void setUsersAvailable(boolean isAvailable) {
        this.usersAvailable = isAvailable;
    }

    public void setUserLocale(String locale) {
        this.userLocale = locale;
    }

    /**
     * Setting the nickname also resets the widget state to defaults, just as setUserEmail does.
     */
    public void setUserNickname(String nickname) {
        this.userNickname = nickname;

        WidgetState stateSnapshot = this.getStorageState();
        stateSnapshot.resetToDefaults();
    }

    public final List<Sender> getActiveOperators() {
        return this.activeOperators;
    }

    public final long getBuster() {
        return this.buster;
    }

    public Date getLastAvailable() {
        return this.lastAvailable;
    }

    public final List<Message> getSyncedMessages() {
        return this.sync.getMessages();
    }

    public final String getUserLocale() {
        return this.userLocale;
    }

    public final Statistics getResponseMetrics() {
        return this.responseMetrics;
    }

    public final String getSessionHash() {
        return this.sessionHash;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final WidgetState getStorageState() {
        return this.storage.getState();
    }

    @SuppressWarnings("unused")
    public final HealthStatus getStatus() {
        return this.status;
    }

    @SuppressWarnings("unused")
    public final List<Message> getStorageMessages() {
        return this.storage.getMessages();
    }

    public final boolean isUsersAvailable() {
        return this.usersAvailable;
    }

    /**
     * Returns false without changing anything when the state already has an alert and intent.
     * Otherwise it resets the state with the computed identity target and returns true.
     */
    public final boolean updateSyncState() {
        if (this.storage.getState().hasAlertAndIntent()) {
            return false;
        }

        // Pick which identity to ask for from the identity types enabled in settings
        boolean isIdentifyAllowed = false;
        AbstractCollection<IdentityType> identityTypes = EnumSet.noneOf(IdentityType.class);

        SettingsEvent settings = AppSession.getInstance().getSettings();
        if (settings != null) {
            isIdentifyAllowed = settings.preferences.hasIdentityChannel();
            identityTypes = settings.preferences.getIdentityTypes();
        }

        // The array copy lets the single-type branch below read the only element by index.
        IdentityType[] identityTypesArr = new IdentityType[identityTypes.size()];
        identityTypes.toArray(identityTypesArr);

        Intent.Identity target = Intent.Identity.PROVIDED_OR_NOT_REQUIRED;

        // Two enabled types leave the choice as UNDECIDED, and a single type picks PHONE or EMAIL.
        // Without settings, without an identity channel or with no types, the target stays
        // PROVIDED_OR_NOT_REQUIRED. For example, {PHONE} gives PHONE and {EMAIL, PHONE} gives
        // UNDECIDED.
        if (isIdentifyAllowed && !identityTypes.isEmpty()) {
            if (identityTypes.size() == 2) {
                target = Intent.Identity.UNDECIDED;
            } else if (identityTypesArr[0] == IdentityType.PHONE) {
                target = Intent.Identity.PHONE;
            } else {
                target = Intent.Identity.EMAIL;
            }
        }

        // isDataRequired later reads back the target stored here.
        this.storage.getState().reset(isIdentifyAllowed, target);

        return true;
    }

    /**
     * Reports only the state's invalid-email flag.
     */
    public final boolean isStorageDirty() {
        WidgetState stateSnapshot = this.storage.getState();
        return stateSnapshot.isEmailInvalid();
    }

    /**
     * Reports only the state's warn-reply flag.
     */
    public final boolean isStorageReady() {
        WidgetState stateSnapshot = this.storage.getState();
        return stateSnapshot.isWarnReply();
    }

    /**
     * True only when settings force identity and isAvailableForChat also holds. Null settings make
     * this false before storage is read.
     */
    public final boolean canUseChat() {
        SettingsEvent settings = AppSession.getInstance().getSettings();

        boolean fillIdentity = settings != null
                && settings.preferences.isIdentityForced();

        return fillIdentity && this.isAvailableForChat();
    }

    /**
     * Only calls showEmailInvalid on the current state; nothing else in storage is changed.
     */
    public final void resetStorage() {
        WidgetState stateSnapshot = this.storage.getState();
        stateSnapshot.showEmailInvalid();
    }

    /**
     * True for any identity other than PROVIDED_OR_NOT_REQUIRED, for example UNDECIDED after
     * updateSyncState found two enabled types.
     */
    public final boolean isDataRequired() {
        return this.storage.getState().getIdentity()
                != Intent.Identity.PROVIDED_OR_NOT_REQUIRED;
    }

}
