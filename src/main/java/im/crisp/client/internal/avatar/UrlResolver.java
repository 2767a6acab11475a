package im.crisp.client.internal.avatar;

import java.net.MalformedURLException;
import java.net.URL;

import im.crisp.client.internal.incoming.SettingsEvent;
import im.crisp.client.internal.session.AppSession;

/**
 * Avatar addresses, under the base URL that the settings event brought. Null while no settings
 * (or no base URL) are known.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static URL getDefaultAvatar() {
        return resolve("avatar/default");
    }

    public static URL getUserAvatar(String userId) {
        return resolve("avatar/" + userId);
    }

    private static URL resolve(String path) {
        SettingsEvent settings = AppSession.getInstance().getSettings();
        if (settings == null || settings.getBaseUrl() == null) {
            return null;
        }
        try {
            return new URL(new URL(settings.getBaseUrl()), path);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
