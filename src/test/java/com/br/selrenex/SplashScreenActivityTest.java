package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.UserEntry;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String userId) {
        new AppDatabase(context).insertUser(new Gson().fromJson(server.find("users", "user_id", userId), UserEntry.class));
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
    }

    /** Starts the launcher with the intent and runs it until it opens the next screen. */
    private Intent start(Intent intent) {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        AppRun.until(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheIntroWithTheTextsOfTheServersConfiguration() {
        Intent next = start(new Intent(context, SplashScreenActivity.class));

        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new AppDatabase(context).getConfigurationsCount());
        assertEquals("https://selrenex.example/suporte", AppConfig.supportLink);
        Activity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        String screen = AppRun.screen(intro);
        assertTrue(screen, screen.contains("Bem-vindo ao Selrenex\nFilmes, séries e canais ao vivo em um só lugar\n"));
        assertTrue(screen, screen.contains("[Button] Entrar"));
    }

    @Test
    public void aSecondStartUpdatesTheStoredConfiguration() {
        start(new Intent(context, SplashScreenActivity.class));
        server.table("config").get(0).getAsJsonObject().getAsJsonObject("config").addProperty("intro_title_text", "Novidades da semana");

        start(new Intent(context, SplashScreenActivity.class));

        AppDatabase db = new AppDatabase(context);
        assertEquals(1, db.getConfigurationsCount());
        assertEquals("Novidades da semana", db.getConfigurations().getConfigSettings().getIntroTitleText());
    }

    @Test
    public void loggedInUserWithoutProfileGoesThroughTheSyncToProfileSelection() {
        logIn("1");

        Intent next = start(new Intent(context, SplashScreenActivity.class));

        assertEquals(ProfileSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void activeProfileWithPinOpensHomeAskingThePinWithTheNotificationsExtras() {
        logIn("1");
        new AppDatabase(context).insertProfile(new Gson().fromJson(
                JsonParser.parseString("{profile_id: '5', profile_name: 'Ana', profile_pin: '1234', profile_user_id: '1'}"), ProfileEntry.class));
        context.getSharedPreferences("profile_status", Context.MODE_PRIVATE).edit().putBoolean("profile_status", true).commit();
        Intent notification = new Intent(context, SplashScreenActivity.class).putExtra("vtype", "movie").putExtra("id", "42").putExtra("title", "Filme");

        Intent next = start(notification);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("request_pin", false));
        assertEquals("movie", next.getStringExtra("vtype"));
        assertEquals("42", next.getStringExtra("id"));
    }

    @Test
    public void bannedAccountIsLoggedOutAtTheSync() {
        logIn("3");

        Intent next = start(new Intent(context, SplashScreenActivity.class));

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionUtils.isLoggedIn(context));
        assertEquals(0, new AppDatabase(context).getUserCount());
    }

    @Test
    public void refusedApiKeyIsShownAsAnErrorAndTheAppStays() {
        server.apiKey = "chave-nova-do-servidor";

        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Erro Código: 401", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
        assertEquals(0, new AppDatabase(context).getConfigurationsCount());
    }
}
