package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import im.crisp.client.internal.event.Request;

/**
 * Session heartbeat request, marking the user as online.
 */
public final class Heartbeat extends Request
{
    /** Heartbeat request event name. */
    public static final String EVENT = "session:heartbeat";

    /** Representation of an Availability object. */
    private static final class Availability
    {
        /** Representation of an Availability's Window object. */
        private static final class Window
        {
            /**
             * 5 * 60 * 1000 = 300,000, which is five minutes in milliseconds.
             */
            @SerializedName("for")
            private final long duration = 5 * 60 * 1000;

            private Window()
            {
            }
        }

        @SerializedName("type")
        private final String status = "online";

        @SerializedName("time")
        private final Window time = new Window();

        private Availability()
        {
        }
    }

    @SerializedName("availability")
    private final Availability availability = new Availability();

    /**
     * Taken when the heartbeat is built, not when it is sent.
     */
    @SerializedName("last_active")
    private final Date lastActive = new Date();

    public Heartbeat()
    {
        // Every heartbeat always reports "online" with the same fixed window.
        this.event = EVENT;
    }
}
