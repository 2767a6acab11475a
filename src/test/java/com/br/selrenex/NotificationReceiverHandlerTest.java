package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.stub.AppRun;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.NotificationItem;
import io.nn.lpop.NotificationsDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager manager;
    private NotificationReceiverHandler service;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.setupService(NotificationReceiverHandler.class);
    }

    private Intent receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm");
        message.addData("title", "Novo").addData("body", "Chegou").addData("imageUrl", "");
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        List<Notification> before = shadowOf(manager).getAllNotifications();
        service.onMessageReceived(message.build());
        List<Notification> all = shadowOf(manager).getAllNotifications();
        all.removeAll(before);
        assertEquals(1, all.size());
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypeOpensItsScreenWithItsExtras() {
        Intent watch = receive("type", "watch", "id", "42", "vtype", "movie", "imageBig", "");
        assertEquals(SplashScreenActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("42", watch.getStringExtra("id"));
        assertEquals("movie", watch.getStringExtra("vtype"));
        assertEquals("Chegou", watch.getStringExtra("message"));

        Intent link = receive("type", "link", "url", "https://example.org/x");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/x", link.getDataString());

        Intent plan = receive("type", "subscription", "id", "3", "name", "premium", "value", "9", "screens", "2");
        assertEquals(PurchasePlanSettingsActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("3", plan.getStringExtra("id"));

        Intent packages = receive("type", "packages");
        assertEquals(PurchasePlanActivity.class.getName(), packages.getComponent().getClassName());

        Intent channels = receive("type", "category_channel", "id", "7");
        assertEquals(ItemTVActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("7", channels.getStringExtra("id"));

        Intent titles = receive("type", "category", "id", "8");
        assertEquals(ItemMovieActivity.class.getName(), titles.getComponent().getClassName());
        assertEquals("custom", titles.getStringExtra("type"));

        Intent other = receive("type", "aviso");
        assertEquals(SplashScreenActivity.class.getName(), other.getComponent().getClassName());
    }

    @Test
    public void anEarlierNotificationKeepsItsOwnTitleAndCategory() {
        Intent first = receive("type", "watch", "id", "42", "vtype", "movie", "imageBig", "");
        Intent firstCategory = receive("type", "category", "id", "8");
        receive("type", "watch", "id", "43", "vtype", "movie", "imageBig", "");
        receive("type", "category", "id", "9");
        assertEquals("42", first.getStringExtra("id"));
        assertEquals("8", firstCategory.getStringExtra("id"));
    }

    @Test
    public void aWatchMessageIsRecordedAndListedInTheInbox() {
        receive("type", "watch", "id", "42", "vtype", "tvseries", "imageBig", "", "origin", "admin");
        NotificationItem item = (NotificationItem) new AppDatabase(app).getNotifications().get(0);
        assertEquals("Chegou", item.getMessage());
        assertEquals("item|42|tvseries", item.getData());
        assertEquals(1, app.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("newTvseries", 0));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppThemeDark);
        new NotificationsDialog(activity);
        ShadowLooper.idleMainLooper();
        RecyclerView list = ShadowAlertDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anImageThatFailsToLoadShowsTheNotificationWithTheLauncherIcon() {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm").addData("type", "packages")
                .addData("title", "Novo").addData("body", "Chegou").addData("imageUrl", "http://127.0.0.1:1/capa.png").build();
        // messages arrive on a worker thread, where the image download may block
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        AppRun.until(() -> !worker.isAlive());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aMessageWithoutTypeOrImageIsDroppedWithoutACrash() {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("title", "x").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("type", "watch").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(new AppDatabase(app).getNotifications().isEmpty());
    }
}
