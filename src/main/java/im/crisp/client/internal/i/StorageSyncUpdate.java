package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model.WidgetState;
import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * A request for the "storage:sync:update" event.
 */
public final class StorageSyncUpdate extends Request
{
    /** Storage sync update event name. */
    public static final String EVENT = "storage:sync:update";

    /** JSON object data key. */
    public static final String DATA_KEY = "data";

    /** JSON object type key. */
    public static final String TYPE_KEY = "type";

    /** Possible types of data to synchronize. */
    public enum SyncType
    {
        /**
         * Each constant's JSON name matches its value string, so serialized names and getValue()
         * agree.
         */
        @SerializedName("message")
        MESSAGE("message"),
        @SerializedName("state")
        STATE("state");

        private final String value;

        SyncType(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    /** Type of data to synchronize. */
    @SerializedName("type")
    private SyncType type;

    /** Ray identifier generated from the sync type. */
    @SerializedName("ray")
    private final String ray;

    /** Data to synchronize. */
    @SerializedName("data")
    private final Object data;

    /**
     * data is a List of Message for MESSAGE, or a WidgetState for STATE. The type and data are set
     * together by the factory methods.
     */
    private StorageSyncUpdate(SyncType type, Object data)
    {
        this.event = EVENT;
        this.type = type;
        // The ray is generated from the type at construction, so every instance gets its own.
        this.ray = SupportedLocales.generateRay(type);
        this.data = data;
    }

    public static StorageSyncUpdate fromMessage(Message message)
    {
        // A single message is wrapped in a one-element list, so MESSAGE data is always a list.
        return fromMessages(Collections.singletonList(message));
    }

    public static StorageSyncUpdate fromState(WidgetState state)
    {
        return new StorageSyncUpdate(SyncType.STATE, state);
    }

    public static StorageSyncUpdate fromMessages(List<Message> messages)
    {
        // The list is kept by reference, so later changes to it are serialized.
        return new StorageSyncUpdate(SyncType.MESSAGE, messages);
    }

    public SyncType getType()
    {
        return this.type;
    }
}
