package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemFragmentTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        context = RuntimeEnvironment.getApplication();
        AppRun.startPlatform();
        AppDatabase db = new AppDatabase(context);
        db.insertUser(new Gson().fromJson("{user_id: '1', user_token: 'tok-ana-7f3c91', status: 'active'}", UserEntry.class));
        db.insertProfile(new Gson().fromJson("{profile_id: '3', profile_name: 'Ana', profile_pin: '', profile_type: 'adult'}", ProfileEntry.class));
        context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).edit().putBoolean("profile_status", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RedeemFragment open() {
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.nav_menu), "Resgatar");
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("redeem") != null);
        return (RedeemFragment) activity.getSupportFragmentManager().findFragmentByTag("redeem");
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static String points(RedeemFragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.points_total)).getText().toString();
    }

    private void setPoints(int points) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", "1");
        row.addProperty("points", points);
        row.addProperty("last_check_in", "");
        server.table("points").add(row);
    }

    private static View item(RedeemFragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.reward_redeem);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void checkInAddsPointsOncePerDay() {
        RedeemFragment fragment = open();
        AppRun.until(() -> points(fragment).equals("0"));
        assertEquals("7 dias de Plus", ((TextView) item(fragment, 1).findViewById(R.id.package_name)).getText().toString());
        assertEquals("60 pontos", ((TextView) item(fragment, 1).findViewById(R.id.points)).getText().toString());
        View checkIn = fragment.getView().findViewById(R.id.check_in);
        checkIn.performClick();
        AppRun.until(() -> points(fragment).equals("10"));
        checkIn.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Você já fez o Check-in hoje, volte: "));
        assertEquals(10, server.find("points", "user_id", "1").get("points").getAsInt());
    }

    @Test
    public void redeemWithEnoughPointsLowersThemAndGivesThePlan() {
        setPoints(70);
        RedeemFragment fragment = open();
        AppRun.until(() -> points(fragment).equals("70"));
        item(fragment, 1).performClick();
        AppRun.until(() -> points(fragment).equals("10"));
        AppRun.until(() -> "Plus".equals(new AppDatabase(context).getPlan().getTitle()));
        assertEquals("active", new AppDatabase(context).getPlan().getStatus());
    }

    @Test
    public void redeemWithoutEnoughPointsIsRefused() {
        setPoints(70);
        RedeemFragment fragment = open();
        AppRun.until(() -> points(fragment).equals("70"));
        item(fragment, 2).performClick();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Pontos insuficientes"));
        assertEquals(70, server.find("points", "user_id", "1").get("points").getAsInt());
        assertEquals(0, server.table("redemptions").size());
    }

    @Test
    public void aRefusedSessionStopsTheSpinner() {
        new AppDatabase(context).insertUser(new Gson().fromJson("{user_id: '1', user_token: 'outro', status: 'active'}", UserEntry.class));
        RedeemFragment fragment = open();
        AppRun.until(() -> RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void deniedUserIsSentHome() {
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.nav_menu), "Resgatar");
        AppRun.until(() -> "Você não tem permissão para acessar essa pagina".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("home") != null
                && activity.getSupportFragmentManager().findFragmentByTag("redeem") == null);
        assertNull(server.find("points", "user_id", "1"));
    }
}
