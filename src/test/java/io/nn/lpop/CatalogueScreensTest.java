package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.ItemMovieActivity;
import com.br.selrenex.LoginActivity;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The catalogue screens against the stand-in backend, opened from the home navigation: each list
 * as the server holds it, paging on scroll, the order dialog, opening a title and its login gate,
 * the adult access code, favourites, genres and content requests.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    private BackendServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        AppConfig.adultAccess = false;
        AppConfig.extraContentEnabled = false;
        app = RuntimeEnvironment.getApplication();
        AppRun.startPlatform();
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        AppDatabase db = new AppDatabase(app);
        UserEntry user = new UserEntry();
        user.setUserId("1");
        user.setToken("tok-ana-7f3c91");
        user.setEmailVerify(true);
        user.setPhoneVerify(true);
        db.insertUser(user);
        ProfileEntry profile = new ProfileEntry(false);
        profile.setId("1");
        profile.setType("0");
        db.insertProfile(profile);
        config(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moviesListPageByPageReorderAndOpenATitle() {
        MainActivity main = open("Filmes");
        RecyclerView grid = grid(main, 12);
        assertEquals(Arrays.asList("Noite Sem Fim", "O Último Farol", "Ecos do Sertão"), titles(grid).subList(0, 3));

        grid.scrollBy(0, 5000);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 13);

        main.findViewById(R.id.filter_items).performClick();
        android.app.AlertDialog filters = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) filters.findViewById(R.id.order)).setSelection(3);
        filters.findViewById(R.id.apply_filters).performClick();
        AppRun.until(() -> grid.getAdapter().getItemCount() == 12 && titles(grid).get(0).equals("A Longa Estrada"));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("movie", details.getStringExtra("vType"));
        assertEquals("5", details.getStringExtra("id"));
    }

    @Test
    public void aServerErrorStopsTheMoviesSpinnerAndShowsTheEmptyView() {
        server.apiKey = "outra-chave";
        MainActivity main = open("Filmes");
        AppRun.until(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void aMoviesPageThatFailedToLoadIsAskedForAgain() {
        MainActivity main = open("Filmes");
        RecyclerView grid = grid(main, 12);
        AppConfig.BASE_URL = "http://127.0.0.1:1/";
        grid.scrollBy(0, 5000);
        AppRun.until(() -> main.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);

        AppConfig.BASE_URL = server.url();
        grid.scrollBy(0, -5000);
        grid.scrollBy(0, 5000);
        AppRun.until(() -> grid.getAdapter().getItemCount() == 13);
    }

    @Test
    public void refreshingWhileAMoviesPageLoadsListsOnlyTheNewFirstPage() throws Exception {
        MainActivity main = open("Filmes");
        RecyclerView grid = grid(main, 12);
        grid.scrollBy(0, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_progress_bar).getVisibility());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        settle();
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Noite Sem Fim", "O Último Farol", "Ecos do Sertão"), titles(grid).subList(0, 3));
    }

    @Test
    public void extraContentShowsOnlyWithTheFlag() {
        assertFalse(titles(grid(open("Filmes"), 12)).contains("Arquivo Secreto"));
        AppConfig.extraContentEnabled = true;
        assertEquals("Arquivo Secreto", titles(grid(open("Filmes"), 12)).get(0));
    }

    @Test
    public void seriesAndAnimesListTheirOwnTitles() {
        MainActivity main = open("Séries");
        RecyclerView series = grid(main, 4);
        assertEquals(Arrays.asList("Ruas de Fogo", "Família Pereira", "Delegacia 9", "Planeta Azul"), titles(series));
        series.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tvseries", shadowOf(main).getNextStartedActivity().getStringExtra("vType"));

        click(main, "Animes");
        assertEquals(Arrays.asList("Lâmina Lunar", "Guardiões do Céu", "Pequeno Dragão"), titles(grid(main, 3)));
    }

    @Test
    public void swipeRefreshReloadsWhatTheServerHoldsNow() throws Exception {
        MainActivity main = open("Séries");
        grid(main, 4);
        JsonObject added = server.find("titles", "id", "15").deepCopy();
        added.addProperty("id", "99");
        added.addProperty("title", "Estreia Nova");
        added.addProperty("year", "2026");
        server.table("titles").add(added);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("Estreia Nova", titles(grid(main, 5)).get(0));
    }

    @Test
    public void openingATitleAsksForLoginWhenTheConfigurationRequiresIt() {
        config(true);
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", false).commit();
        MainActivity main = open("Filmes");
        grid(main, 12).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adultScreenStaysClosedUntilTheRightCode() {
        MainActivity main = open("Adulto");
        android.app.AlertDialog block = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = block.findViewById(R.id.code_text);

        code.setText("1234");
        block.findViewById(R.id.check_code).performClick();
        assertEquals("Código Invalido", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppConfig.adultAccess);
        assertTrue(block.isShowing());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        code.setText("0000");
        block.findViewById(R.id.check_code).performClick();
        assertTrue(AppConfig.adultAccess);
        assertEquals(Arrays.asList("Perfil Exclusivo", "Perfil Privado"), titles(grid(main, 2)));
        main.findViewById(R.id.btn_movies).performClick();
        assertEquals(Arrays.asList("Noite Quente"), titles(grid(main, 1)));
    }

    @Test
    public void adultScreenStopsItsSpinnerOnAServerError() {
        AppConfig.adultAccess = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.apiKey = "chave-nova-do-servidor";
        click(main, "Adulto");
        AppRun.until(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void askingForAdultAccessIsRecordedOnce() {
        open("Adulto");
        View ask = ShadowDialog.getLatestDialog().findViewById(R.id.open_telegram);
        ask.performClick();
        AppRun.until(() -> server.table("adult_requests").size() == 1);
        AppRun.until(() -> "Sucesso".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ask.performClick();
        AppRun.until(() -> "Aviso".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals(1, server.table("adult_requests").size());
    }

    @Test
    public void genresListAndOpenTheGenresTitles() {
        MainActivity main = open("Gêneros");
        RecyclerView grid = grid(main, 5);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemMovieActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("5", list.getStringExtra("id"));
        assertEquals("genre", list.getStringExtra("type"));
        assertEquals("Animes", list.getStringExtra("title"));
    }

    @Test
    public void favouritesListTheProfilesTitles() {
        MainActivity main = open("Minha Lista");
        RecyclerView grid = grid(main, 2);
        assertEquals(Arrays.asList("Cidade Partida", "Família Pereira"), titles(grid));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("tvseries", details.getStringExtra("vType"));
        assertEquals("15", details.getStringExtra("id"));
    }

    @Test
    public void favouritesWithoutAProfileAskToLogIn() {
        new AppDatabase(app).clearProfiles();
        MainActivity main = open("Minha Lista");
        assertEquals(app.getString(R.string.please_login_first_to_see_favorite_list),
                ((TextView) main.findViewById(R.id.tv_noitem)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void requestsScreenOffersWhatTheCatalogueHasAndRecordsWhatItLacks() {
        MainActivity main = open("Pedidos");
        assertEquals(Arrays.asList("Mar de Estrelas", "O Último Verão"), titles(list(main, R.id.requests_list, 2)));
        EditText search = main.findViewById(R.id.search_input);
        search.setText("cidade");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = list(main, R.id.search_list, 2);
        assertEquals(Arrays.asList("Cidade Partida", "Cidade Submersa"), titles(results));

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("id"));

        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.until(() -> "Pedido enviado! Avisaremos quando o conteúdo chegar.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.table("requests").size());
        click(main, "Pedidos");
        list(main, R.id.my_requests_list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Ainda estamos adicionando o seu pedido, por favor aguarde...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestKeepsTheScreenBusyUntilTheServerAnswersIt() {
        CountDownLatch submitted = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        server.on("submit_request", request -> {
            submitted.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return BackendServer.status("success", "Pedido enviado! Avisaremos quando o conteúdo chegar.");
        });
        MainActivity main = open("Pedidos");
        EditText search = main.findViewById(R.id.search_input);
        search.setText("cidade");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list(main, R.id.search_list, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.until(() -> submitted.getCount() == 0);
        settle();
        int busy = main.loadingLayout.getVisibility();
        answer.countDown();
        assertEquals(View.VISIBLE, busy);
        AppRun.until(() -> main.loadingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void leavingAScreenBeforeItsReplyArrives() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // the server answers one request at a time, so the others wait behind the favourites
        server.on("favorite_list", request -> {
            asked.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return new JsonArray();
        });
        server.on("genres", request -> {
            throw new BackendServer.Refused("Tente mais tarde");
        });
        MainActivity main = open("Minha Lista");
        AppRun.until(() -> asked.getCount() == 0);
        click(main, "Gêneros");
        click(main, "Adulto");
        ShadowDialog.getLatestDialog().findViewById(R.id.open_telegram).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        answer.countDown();
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        settle();
        assertEquals(1, server.table("adult_requests").size());
    }

    private void config(boolean mandatoryLogin) {
        AppDatabase db = new AppDatabase(app);
        db.clearConfigurations();
        JsonObject bundle = server.table("config").get(0).getAsJsonObject().deepCopy();
        bundle.getAsJsonObject("config").addProperty("mandatory_login", mandatoryLogin);
        bundle.getAsJsonObject("config").addProperty("menu", "");
        db.insertConfigurations(new Gson().fromJson(bundle, ConfigBundle.class));
    }

    private MainActivity open(String entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, entry);
        return main;
    }

    /** Taps the navigation entry with that label. */
    private static void click(MainActivity main, String entry) {
        ViewGroup menu = main.findViewById(R.id.nav_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) {
                menu.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in\n" + AppRun.screen(main));
    }

    /** Runs the main looper, frames included, for a moment. */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView grid(MainActivity main, int count) {
        return list(main, R.id.recyclerView, count);
    }

    private static RecyclerView list(MainActivity main, int id, int count) {
        AppRun.until(() -> {
            RecyclerView grid = main.findViewById(id);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count;
        });
        settle();
        return main.findViewById(id);
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return out;
    }
}
