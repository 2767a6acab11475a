package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.ConfigBundle;
import io.nn.lpop.ListItem;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.UserEntry;

@RunWith(RobolectricTestRunner.class)
public class ItemGridsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        Context app = RuntimeEnvironment.getApplication();
        AppDatabase db = new AppDatabase(app);
        UserEntry user = new UserEntry();
        user.setUserId("1");
        user.setToken("tok-ana-7f3c91");
        db.insertUser(user);
        ProfileEntry profile = new ProfileEntry(false);
        profile.setId("1");
        profile.setType("0");
        db.insertProfile(profile);
        db.insertConfigurations(new Gson().fromJson(server.table("config").get(0), ConfigBundle.class));
        AppRun.startPlatform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent extras(Class<?> screen, String id, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("type", type).putExtra("title", "Lista");
    }

    private static ListItem first(Object screen) {
        try {
            java.lang.reflect.Field items = screen.getClass().getDeclaredField("items");
            items.setAccessible(true);
            return (ListItem) ((java.util.List<?>) items.get(screen)).get(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void titleGridListsTheGenrePagesOnScrollAndReorders() {
        for (int i = 1; i <= 14; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(100 + i));
            t.addProperty("title", (char) ('A' + 14 - i) + " Título " + i);
            t.addProperty("type", "movie");
            t.addProperty("genre", "9");
            t.addProperty("poster", "http://posters.invalid/" + i + ".jpg");
            t.addProperty("thumbnail", "http://posters.invalid/" + i + "_thumb.jpg");
            t.addProperty("year", String.valueOf(2000 + i));
            t.addProperty("adult", "");
            t.addProperty("extra", false);
            server.table("titles").add(t);
        }
        ItemMovieActivity activity = Robolectric.buildActivity(ItemMovieActivity.class, extras(ItemMovieActivity.class, "9", "genre")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.scrollBy(0, 5000);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 14);

        activity.findViewById(R.id.filter_items).performClick();
        android.app.AlertDialog filters = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) filters.findViewById(R.id.order)).setSelection(3);
        filters.findViewById(R.id.apply_filters).performClick();
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12 && first(activity).getTitle().startsWith("A "));
    }

    @Test
    public void aCategoryPushOpensItsCustomListWithItsTitles() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(NotificationReceiverHandler.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("type", "category").addData("id", "1").addData("title", "Maratona").addData("body", "Nova lista").addData("imageUrl", "").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        ItemMovieActivity list = Robolectric.buildActivity(ItemMovieActivity.class, open).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Família Pereira", first(list).getTitle());
    }

    @Test
    public void anIdWithNothingShowsTheEmptyText() {
        ItemMovieActivity titles = Robolectric.buildActivity(ItemMovieActivity.class, extras(ItemMovieActivity.class, "77", "genre")).setup().get();
        AppRun.until(() -> titles.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) titles.findViewById(R.id.tv_noitem)).getText().length() > 0);

        ItemTVActivity channels = Robolectric.buildActivity(ItemTVActivity.class, extras(ItemTVActivity.class, "77", null)).setup().get();
        AppRun.until(() -> channels.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void channelGridListsTheCategoryAndPagesOnScroll() {
        for (int i = 1; i <= 14; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("live_tv_id", String.valueOf(200 + i));
            c.addProperty("tv_name", "Canal " + i);
            c.addProperty("category_id", "9");
            c.addProperty("category", "Teste");
            c.addProperty("stream_url", "http://127.0.0.1:1/" + i + ".m3u8");
            server.table("channels").add(c);
        }
        ItemTVActivity activity = Robolectric.buildActivity(ItemTVActivity.class, extras(ItemTVActivity.class, "9", null)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals("Canal 1", first(activity).getTitle());
        assertEquals("tv", first(activity).getVideoType());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.scrollBy(0, 5000);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aServerErrorStopsTheSpinnerAndShowsTheEmptyText() {
        server.apiKey = "chave-nova-do-servidor";
        ItemMovieActivity titles = Robolectric.buildActivity(ItemMovieActivity.class, extras(ItemMovieActivity.class, "9", "genre")).setup().get();
        AppRun.until(() -> titles.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, titles.findViewById(R.id.coordinator_lyt).getVisibility());

        ItemTVActivity channels = Robolectric.buildActivity(ItemTVActivity.class, extras(ItemTVActivity.class, "9", null)).setup().get();
        AppRun.until(() -> channels.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, channels.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void aRefusedChannelPageIsAskedAgainOnTheNextScroll() {
        for (int i = 1; i <= 14; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("live_tv_id", String.valueOf(200 + i));
            c.addProperty("tv_name", "Canal " + i);
            c.addProperty("category_id", "9");
            c.addProperty("category", "Teste");
            c.addProperty("stream_url", "http://127.0.0.1:1/" + i + ".m3u8");
            server.table("channels").add(c);
        }
        ItemTVActivity activity = Robolectric.buildActivity(ItemTVActivity.class, extras(ItemTVActivity.class, "9", null)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        JsonObject user = server.find("users", "user_token", "tok-ana-7f3c91");
        user.addProperty("user_token", "tok-trocado");
        grid.scrollBy(0, 5000);
        AppRun.until(() -> activity.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        user.addProperty("user_token", "tok-ana-7f3c91");

        grid.scrollBy(0, -5000);
        grid.scrollBy(0, 5000);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 14);
    }

    @Test
    public void pullToRefreshDuringAPageLoadShowsOnlyTheFirstPage() throws Exception {
        for (int i = 1; i <= 14; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(100 + i));
            t.addProperty("title", "Título " + i);
            t.addProperty("type", "movie");
            t.addProperty("genre", "9");
            t.addProperty("poster", "http://posters.invalid/" + i + ".jpg");
            t.addProperty("thumbnail", "http://posters.invalid/" + i + "_thumb.jpg");
            t.addProperty("year", String.valueOf(2000 + i));
            t.addProperty("adult", "");
            t.addProperty("extra", false);
            server.table("titles").add(t);
        }
        ItemMovieActivity activity = Robolectric.buildActivity(ItemMovieActivity.class, extras(ItemMovieActivity.class, "9", "genre")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.scrollBy(0, 5000);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        AppRun.until(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(12, grid.getAdapter().getItemCount());
    }
}
