package im.crisp.client.internal.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import im.crisp.client.Crisp;
import im.crisp.client.internal.incoming.SettingsEvent;
import im.crisp.client.internal.session.AppSession;

public final class ChatController {
    private static final ChatController INSTANCE = new ChatController();

    private ChatController() {
    }

    public static ChatController getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the website's helpdesk (the chat widget's page) in a browser. Does nothing while the
     * client has no context or the settings give no widget URL.
     */
    public void openHelpdesk() {
        Context context = Crisp.getContext();
        SettingsEvent settings = AppSession.getInstance().getSettings();
        if (context == null || settings == null || settings.getWidgetUrl() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getWidgetUrl().toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
