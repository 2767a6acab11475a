package com.br.selrenex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.br.selrenex.AppConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.galmefen.peer.PeerConfigServer;
import io.galmefen.peer.config.models.Config;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.UserEntry;
import okhttp3.Dispatcher;

/**
 * The start command (not a test): starts the stand-in backend on BackendServer.configuredPort()
 * and the peer SDK's stand-in config server on a free port, points the app at them, launches the
 * manifest's launcher activity in Robolectric, follows the activities it starts to the first screen that stays, and prints that screen.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (add -Dselrenex.login=1 to start with seeded user 1 stored as logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(BackendServer.configuredPort());
        AppConfig.BASE_URL = server.url();
        PeerConfigServer peer = new PeerConfigServer(0, new Config(server.url() + "relay", "start", false, 1));
        AppConfig.PEER_CONFIG_URL = peer.url();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String login = System.getProperty("selrenex.login");
            if (login != null) {
                new AppDatabase(app).insertUser(new Gson().fromJson(server.find("users", "user_id", login), UserEntry.class));
                app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
            }
            AppRun.startPlatform();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            while (intent != null && intent.getComponent() != null) {
                activity = launch(intent);
                intent = settle(activity);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " (backend " + server.url() + ")");
            System.out.print(AppRun.screen(activity));
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("(aviso) " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
            peer.close();
        }
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app until no request is in flight; the activity it then starts, or null if none. */
    static Intent settle(Activity activity) {
        Dispatcher requests = RetrofitProvider.getHttpClient(activity).dispatcher();
        AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        AppRun.until(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
