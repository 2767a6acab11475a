package im.crisp.client.internal.util;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import im.crisp.client.internal.i.StorageSyncUpdate;

/**
 * What the chat client tells the server about the device: locales, timezone, user agent, and the
 * identifiers it generates for its requests.
 */
public final class SupportedLocales {
    private static final Random RANDOM = new Random();

    private SupportedLocales() {
    }

    /** The device's language, e.g. "pt". */
    public static List<String> getLocales() {
        return Collections.singletonList(Locale.getDefault().getLanguage());
    }

    /** Minutes to add to local time to get UTC (as JavaScript's getTimezoneOffset). */
    public static int getTimezone() {
        return -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** A unique identifier of one storage sync request, prefixed by its type. */
    public static String generateRay(StorageSyncUpdate.SyncType type) {
        return type.getValue() + "-" + UUID.randomUUID();
    }

    /** The timestamp in milliseconds times 1000 plus a random part, unique per message. */
    public static long generateFingerprint(Date timestamp) {
        return timestamp.getTime() * 1000 + RANDOM.nextInt(1000);
    }
}
