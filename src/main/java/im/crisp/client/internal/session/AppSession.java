package im.crisp.client.internal.session;

import im.crisp.client.internal.incoming.SettingsEvent;

/**
 * Process-wide chat session state: the website id and the last settings received.
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private String websiteId;

    private SettingsEvent settings;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public String getWebsiteId() {
        return this.websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public SettingsEvent getSettings() {
        return this.settings;
    }

    public void setSettings(SettingsEvent settings) {
        this.settings = settings;
    }
}
