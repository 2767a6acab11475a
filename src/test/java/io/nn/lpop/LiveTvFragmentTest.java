package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.PurchasePlanActivity;
import com.br.selrenex.R;
import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveTvFragmentTest {
    private BackendServer server;
    private HttpServer media;
    /** Request path -> the Referer header it came with ("" without one). */
    private final Map<String, String> mediaRequests = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            String referer = exchange.getRequestHeaders().getFirst("Referer");
            mediaRequests.put(exchange.getRequestURI().getPath(), referer == null ? "" : referer);
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        media.start();
        String base = "http://127.0.0.1:" + media.getAddress().getPort() + "/";
        // Streams are played from the test's own media server.
        for (JsonElement row : server.table("channels")) {
            JsonObject channel = row.getAsJsonObject();
            channel.addProperty("stream_url", base + channel.get("slug").getAsString() + ".m3u8");
            for (JsonElement source : channel.getAsJsonArray("sources")) {
                source.getAsJsonObject().addProperty("url", base + channel.get("slug").getAsString() + "-reserva.mpd");
            }
        }
        server.table("users").add(new Gson().fromJson("{user_id: '7', user_token: 'tok-7', status: 'active'}", JsonObject.class));
        Context context = RuntimeEnvironment.getApplication();
        AppRun.startPlatform();
        AppDatabase db = new AppDatabase(context);
        db.insertUser(new Gson().fromJson("{user_id: '7', user_token: 'tok-7', status: 'active'}", UserEntry.class));
        db.insertProfile(new Gson().fromJson("{profile_id: '3', profile_name: 'Ana', profile_pin: '', profile_type: 'adult'}", ProfileEntry.class));
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).edit().putBoolean("profile_status", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        media.stop(0);
    }

    private void subscribe(String title) {
        new AppDatabase(RuntimeEnvironment.getApplication()).insertPlan(new Gson().fromJson("{plan_status: 'active', plan_title: '" + title + "'}", PlanRecord.class));
    }

    /** Opens Live TV from the home navigation and waits for the channel list. */
    private LiveTvFragment openLiveTv(MainActivity activity) {
        clickText(activity.findViewById(R.id.nav_menu), "TV ao Vivo");
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("livetv") != null);
        LiveTvFragment fragment = (LiveTvFragment) activity.getSupportFragmentManager().findFragmentByTag("livetv");
        AppRun.until(() -> channels(fragment).getAdapter() != null && channels(fragment).getChildCount() > 0);
        return fragment;
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static RecyclerView channels(LiveTvFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static View row(LiveTvFragment fragment, int position) {
        AppRun.until(() -> channels(fragment).findViewHolderForAdapterPosition(position) != null);
        return channels(fragment).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String uri(LiveTvFragment fragment) {
        return fragment.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void leavingTheScreenBeforeTheChannelsArrive() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        server.on("all_tv_channel_by_category", request -> {
            asked.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            throw new BackendServer.Refused("Tente mais tarde");
        });
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(activity.findViewById(R.id.nav_menu), "TV ao Vivo");
        AppRun.until(() -> asked.getCount() == 0);
        clickText(activity.findViewById(R.id.nav_menu), "Início");
        answer.countDown();
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void subscribedUserSeesGroupsAndTotal() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        assertEquals("Total de Canais (4)", fragment.totalChannelsText.getText().toString());
        assertEquals("[Todos os Canais, Meus Canais Favoritos, Notícias, Esportes, Filmes]", fragment.categoryNames.toString());
        // Row 0 plays at once.
        AppRun.until(() -> fragment.player != null);
        assertTrue(uri(fragment).endsWith("/canal-noticias.m3u8"));
        // The view made again loads again, without doubling the categories.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        AppRun.until(() -> ((Spinner) fragment.getView().findViewById(R.id.channel_category)).getAdapter() != null);
        assertEquals(5, fragment.categoryNames.size());
    }

    @Test
    public void tappingChannelsAndServersPreparesTheirStreams() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        row(fragment, 3).performClick();
        assertTrue(uri(fragment).endsWith("/cine-classicos.m3u8"));
        assertTrue(fragment.mediaSource instanceof ProgressiveMediaSource);
        row(fragment, 0).performClick();
        assertTrue(fragment.mediaSource instanceof HlsMediaSource);
        AppRun.until(() -> mediaRequests.containsKey("/canal-noticias.m3u8"));
        // The channel's second server: a DASH stream whose headers reach the request.
        RecyclerView servers = fragment.getView().findViewById(R.id.recycler_view_server);
        AppRun.until(() -> servers.findViewHolderForAdapterPosition(1) != null);
        servers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(fragment.mediaSource instanceof DashMediaSource);
        assertTrue(uri(fragment).endsWith("/canal-noticias-reserva.mpd"));
        AppRun.until(() -> mediaRequests.containsKey("/canal-noticias-reserva.mpd"));
        assertEquals("https://backup.example/", mediaRequests.get("/canal-noticias-reserva.mpd"));
    }

    @Test
    public void tappingTheFirstRowPlaysItOnce() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        AppRun.until(() -> fragment.player != null);
        row(fragment, 0).performClick();
        Object tapped = fragment.player;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertSame(tapped, fragment.player);
    }

    @Test
    public void aFirstChannelNotYetOnAirStillShowsItsRow() {
        subscribe("Premium");
        server.table("channels").get(0).getAsJsonObject().addProperty("stream_url", "none");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        assertEquals("1 Canal Notícias", ((TextView) row(fragment, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void switchingChannelInFullscreenShowsItThere() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        fragment.toggleFullScreen();
        row(fragment, 1).performClick();
        assertTrue(uri(fragment).endsWith("/esporte-total.m3u8"));
        assertSame(fragment.player, activity.livePlayer.getPlayer());
    }

    @Test
    public void aHeaderValueWithAnEqualsSignReachesTheStreamWhole() {
        subscribe("Premium");
        server.table("channels").get(0).getAsJsonObject().getAsJsonArray("sources").get(0).getAsJsonObject()
                .addProperty("headers", "Referer=https://backup.example/?canal=1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        row(fragment, 0).performClick();
        RecyclerView servers = fragment.getView().findViewById(R.id.recycler_view_server);
        AppRun.until(() -> servers.findViewHolderForAdapterPosition(1) != null);
        servers.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.until(() -> mediaRequests.containsKey("/canal-noticias-reserva.mpd"));
        assertEquals("https://backup.example/?canal=1", mediaRequests.get("/canal-noticias-reserva.mpd"));
    }

    @Test
    public void filterNarrowsAndClearingRestoresTheCategory() {
        subscribe("Plus");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        EditText search = fragment.getView().findViewById(R.id.canal_search);
        search.setText("ESPORTE");
        AppRun.until(() -> channels(fragment).getAdapter().getItemCount() == 2);
        assertEquals("Total de Canais (2)", fragment.totalChannelsText.getText().toString());
        search.setText("");
        AppRun.until(() -> channels(fragment).getAdapter().getItemCount() == 4);
        // Picking the category again still shows all of it.
        Spinner spinner = fragment.getView().findViewById(R.id.channel_category);
        spinner.setSelection(2);
        spinner.setSelection(0);
        AppRun.until(() -> fragment.totalChannelsText.getText().toString().equals("Total de Canais (4)"));
    }

    @Test
    public void favouriteToggleAndReportReachTheServer() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        View fav = row(fragment, 1).findViewById(R.id.fav_channel);
        fav.performClick();
        AppRun.until(() -> server.table("live_favorites").size() == 1);
        AppRun.until(() -> "Canal adicionado aos favoritos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.table("live_favorites").get(0).getAsJsonObject().get("live_id").getAsString());
        fav.performClick();
        AppRun.until(() -> server.table("live_favorites").size() == 0);

        fragment.reportCard.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.sendReport).performClick();
        assertEquals("Selecione o Problema", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.report_not_audio).performClick();
        ((TextView) dialog.findViewById(R.id.report_message_et)).setText("sem som");
        dialog.findViewById(R.id.sendReport).performClick();
        AppRun.until(() -> server.table("reports").size() == 1);
        JsonObject report = server.table("reports").get(0).getAsJsonObject();
        assertEquals("tv", report.get("type").getAsString());
        assertEquals("1", report.get("video_id").getAsString());
        assertEquals("Sem Audio", report.get("report").getAsString());
        assertEquals("sem som", report.get("message").getAsString());
    }

    @Test
    public void aSecondReportNeedsItsOwnReason() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        fragment.reportCard.performClick();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.findViewById(R.id.report_not_audio).performClick();
        first.findViewById(R.id.sendReport).performClick();
        AppRun.until(() -> server.table("reports").size() == 1);
        fragment.reportCard.performClick();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        second.findViewById(R.id.sendReport).performClick();
        assertEquals("Selecione o Problema", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, server.table("reports").size());
    }

    @Test
    public void castSendsThePickedServerToTheApp() {
        subscribe("Premium");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTvFragment fragment = openLiveTv(activity);
        fragment.castCard.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RecyclerView targets = dialog.findViewById(R.id.recyclerView);
        AppRun.until(() -> targets.findViewHolderForAdapterPosition(1) != null);
        targets.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.bubbleupnp_option).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bubblesoft.android.bubbleupnp", cast.getPackage());
        assertTrue(cast.getDataString().endsWith("/canal-noticias-reserva.mpd"));
        Bundle headers = cast.getBundleExtra("android.media.intent.extra.HTTP_HEADERS");
        assertEquals("https://backup.example/", headers.getString("Referer"));
    }

    @Test
    public void userWithoutPlanIsSentToPurchase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        clickText(activity.findViewById(R.id.nav_menu), "TV ao Vivo");
        AppRun.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PurchasePlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("livetv") == null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("home"));
    }
}
