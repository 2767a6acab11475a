package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.database.homeContent.HomeContentDatabase;
import com.br.selrenex.fragments.DownloadFragment;
import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.nn.lpop.AdultFragment;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.FavoriteListFragment;
import io.nn.lpop.GenreFragment;
import io.nn.lpop.HomeFragment;
import io.nn.lpop.LiveTvFragment;
import io.nn.lpop.MoviesFragment;
import io.nn.lpop.NotificationItem;
import io.nn.lpop.PlanRecord;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.RedeemFragment;
import io.nn.lpop.TvSeriesFragment;
import io.nn.lpop.AnimeFragment;
import io.nn.lpop.UserEntry;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        context = RuntimeEnvironment.getApplication();
        AppRun.startPlatform();
        AppDatabase db = new AppDatabase(context);
        db.insertUser(new Gson().fromJson(server.find("users", "user_id", "1"), UserEntry.class));
        db.insertProfile(new Gson().fromJson(JsonParser.parseString("{profile_id: '1', profile_name: 'Ana', profile_pin: '4321', profile_user_id: '1'}"), ProfileEntry.class));
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).edit().putBoolean("profile_status", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start: stores the server's configuration and opens the next screen. */
    private Intent start() {
        SplashScreenActivity start = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(context, SplashScreenActivity.class)).setup().get();
        AppRun.until(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        AppRun.until(() -> AppRun.screen(main).contains("Continuar Assistindo"));
        return main;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void startLeadsALoggedInUserWithAProfileToTheHomeRowsFromTheServer() {
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("request_pin", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRun.until(() -> AppRun.screen(main).contains("Atlético Azul"));

        String screen = AppRun.screen(main);
        assertTrue(screen, screen.contains("Destaques\nO Último Farol\n"));
        assertTrue(screen, screen.contains("Continuar Assistindo\nRio de Sombras\n"));
        assertTrue(screen, screen.contains("Em Alta\nCidade Partida\n"));
        assertTrue(screen, screen.contains("Canais em Destaque\nCanal Notícias\nCine Clássicos\n"));
        assertTrue(screen, screen.contains("Filmes\n"));
        assertTrue(screen, screen.contains("Atlético Azul"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
    }

    @Test
    public void theProfilePinKeepsTheHomeClosedUntilItIsTyped() {
        Intent intent = new Intent(context, MainActivity.class).putExtra("request_pin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = (EditText) ((android.widget.FrameLayout) pin.findViewById(android.R.id.custom)).getChildAt(0);

        field.setText("1111");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(pin.isShowing());

        field.setText("4321");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(pin.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachNavigationEntryOpensItsFragmentUnderItsTag() {
        new AppDatabase(context).insertPlan(new Gson().fromJson("{plan_status: 'active', plan_title: 'premium'}", PlanRecord.class));
        start();
        MainActivity main = home();
        String[] labels = {"Filmes", "Séries", "Animes", "Gêneros", "Minha Lista", "TV ao Vivo", "Adulto", "Resgatar", "Downloads", "Início"};
        String[] tags = {"movies", "series", "animes", "genres", "favorites", "livetv", "adult", "redeem", "downloads", "home"};
        Class<?>[] types = {MoviesFragment.class, TvSeriesFragment.class, AnimeFragment.class, GenreFragment.class, FavoriteListFragment.class,
                LiveTvFragment.class, AdultFragment.class, RedeemFragment.class, DownloadFragment.class, HomeFragment.class};
        LinearLayout menu = main.findViewById(R.id.nav_menu);
        for (int i = 0; i < tags.length; i++) {
            find(menu, labels[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(tags[i] + ": " + shown, types[i].isInstance(shown));
            assertEquals(tags[i], shown.getTag());
        }
        find(menu, "Configurações").performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        find(menu, "Dispositivos").performClick();
        assertEquals(DevicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfigurationsMenuColumnPicksTheEntries() {
        server.table("config").get(0).getAsJsonObject().getAsJsonObject("config").addProperty("menu", "home,movies");
        start();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();

        LinearLayout menu = main.findViewById(R.id.nav_menu);
        assertEquals(4, menu.getChildCount());
        assertEquals("Filmes", ((TextView) menu.getChildAt(1)).getText().toString());
        assertEquals("Dispositivos", ((TextView) menu.getChildAt(2)).getText().toString());
    }

    @Test
    public void searchListsATitleTheServerHoldsAndShowsNotFoundForNothing() {
        MainActivity main = home();
        main.findViewById(R.id.search_btn).performClick();
        EditText input = (EditText) dialogView(R.id.search_input);
        RecyclerView results = (RecyclerView) dialogView(R.id.recyclerView);

        input.setText("farol");
        AppRun.until(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("1 Resultados", ((TextView) dialogView(R.id.results_search)).getText().toString());

        input.setText("pereira");
        AppRun.until(() -> {
            results.measure(0, 0);
            results.layout(0, 0, 1000, 1000);
            return find(results, "1 Temporada") != null;
        });

        input.setText("nada disso existe");
        AppRun.until(() -> dialogView(R.id.text_notfound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void theInboxListsTheStoredNotificationsAndClearsThem() {
        AppDatabase db = new AppDatabase(context);
        for (String title : new String[]{"Novo filme", "Nova série"}) {
            NotificationItem item = new NotificationItem();
            item.setTitle(title);
            item.setMessage(title + " disponível");
            item.setType("info");
            item.setData("info|");
            db.insertNotification(item);
        }
        MainActivity main = home();

        main.findViewById(R.id.notifications_btn).performClick();
        RecyclerView list = (RecyclerView) dialogView(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("2 Notificações", ((TextView) dialogView(R.id.total_notifications)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        dialogView(R.id.clear_notifications).performClick();
        assertEquals(0, db.getNotifications().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void continueWatchingDeleteRemovesTheTitleOnTheServerAndFromTheRowWithTheServersMessage() {
        MainActivity main = home();
        View card = card(main, "Rio de Sombras");
        RecyclerView row = (RecyclerView) card.getParent();
        card.performLongClick();

        dialogView(R.id.continue_delete).performClick();
        AppRun.until(() -> row.getAdapter().getItemCount() == 0);

        assertEquals("Removido de Continuar Assistindo.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("continue_watching").size());
    }

    private View card(MainActivity main, String title) {
        View card = find(main.findViewById(R.id.home_rows), title);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    @Test
    public void aCardOpensTheTitleOrChannelOnlyWithAnActivePlan() {
        MainActivity main = home();
        card(main, "Rio de Sombras").performClick();
        assertEquals(PurchasePlanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        new AppDatabase(context).insertPlan(new Gson().fromJson("{plan_status: 'active', plan_title: 'premium'}", PlanRecord.class));
        card(main, "Rio de Sombras").performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("movie", details.getStringExtra("vType"));
        assertEquals("2", details.getStringExtra("id"));
        assertTrue(details.getBooleanExtra("autoplay", false));

        card(main, "Canal Notícias").performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals("tv", channel.getStringExtra("vType"));
        DetailsActivity live = Robolectric.buildActivity(DetailsActivity.class, channel).setup().get();
        AppRun.until(() -> live.player.getCurrentMediaItem() != null);
        assertTrue(AppRun.screen(live).contains("Canal Notícias"));
        assertEquals("https://streams.example/live/noticias/index.m3u8", live.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theHomeShowsItsCachedContentWhenTheServerCannotBeReached() throws Exception {
        home();
        AppRun.until(this::cached);
        AppConfig.BASE_URL = "http://127.0.0.1:1/";

        MainActivity second = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        AppRun.until(() -> AppRun.screen(second).contains("Destaques\nO Último Farol\n"));
    }

    private boolean cached() {
        try {
            return HomeContentDatabase.getExecutor().submit(() -> HomeContentDatabase.getInstance(context).homeContentDao().getHomeContent() != null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
