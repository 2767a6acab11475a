package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import org.robolectric.RuntimeEnvironment;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final int[] SWITCHES = {R.id.notify_switch, R.id.extra_switch, R.id.adult_switch, R.id.ffmpeg_switch,
            R.id.codec_switch, R.id.pipmode_switch, R.id.copyright_switch};
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        AppConfig.extraContentEnabled = false;
        AppConfig.adultAccess = false;
        AppConfig.debugMode = false;
        context = RuntimeEnvironment.getApplication();
        AppRun.startPlatform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesAndDnsChoiceSurviveARestartOfTheScreen() {
        StoredAccount.store(context, server, "0", "inactive");
        Activity settings = open();
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchCompat s = settings.findViewById(SWITCHES[i]);
            before[i] = s.isChecked();
            s.performClick();
            if (i == 1 || i == 2) {
                // extra and adult ask for a restart; leave it for later (both buttons end the process)
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        assertTrue(AppConfig.extraContentEnabled);
        assertTrue(AppConfig.adultAccess);

        settings.findViewById(R.id.lyt_dns).performClick();
        AlertDialog dns = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dns.getListView();
        shadowOf(list).performItemClick(2);
        dns.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DNS Selecionado: Google", ShadowToast.getTextOfLatestToast());

        Activity again = open();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals("switch " + i, !before[i], ((SwitchCompat) again.findViewById(SWITCHES[i])).isChecked());
        }
        assertEquals("DNS Atual: Google", ((TextView) again.findViewById(R.id.tv_dns)).getText().toString());
        assertTrue(context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("status", false));
    }

    private Activity movies() {
        Intent intent = new Intent(context, ItemMovieActivity.class).putExtra("id", "").putExtra("type", "movies").putExtra("title", "Filmes");
        Activity list = Robolectric.buildActivity(ItemMovieActivity.class, intent).setup().get();
        AppRun.until(() -> AppRun.screen(list).contains("O Último Farol"));
        return list;
    }

    @Test
    public void extraAndAdultSwitchesChangeWhatTheCatalogueAsksFor() {
        StoredAccount.store(context, server, "0", "inactive");
        Activity settings = open();
        assertFalse(AppRun.screen(movies()).contains("Arquivo Secreto"));

        for (int id : new int[]{R.id.extra_switch, R.id.adult_switch}) {
            settings.findViewById(id).performClick();
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(AppRun.screen(movies()).contains("Arquivo Secreto"));
        // the adult tab asks the server for its list only with this flag (else it asks for the code)
        assertTrue(AppConfig.adultAccess);
    }

    @Test
    public void kidsProfileHidesAdultRowAndActivePlanLocksExtraContentOn() {
        StoredAccount.store(context, server, "1", "active");
        Activity settings = open();
        assertEquals(View.GONE, settings.findViewById(R.id.lyt_adult).getVisibility());
        SwitchCompat extra = settings.findViewById(R.id.extra_switch);
        assertTrue(extra.isChecked());
        assertFalse(extra.isClickable());
        extra.setChecked(false);
        assertEquals("Você não precisa ativar esta opção", ShadowToast.getTextOfLatestToast());
        assertFalse(context.getSharedPreferences("push", Context.MODE_PRIVATE).contains("extra"));
    }

    @Test
    public void connectionTestPingsTheConfiguredServers() {
        StoredAccount.store(context, server, "0", "inactive");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class).putExtra("open_tester_connection", "1")).setup().get();
        android.app.Dialog test = ShadowDialog.getLatestDialog();
        test.findViewById(R.id.check_btn).performClick();
        android.view.ViewGroup lines = test.findViewById(R.id.test_layout);
        AppRun.until(() -> ((TextView) lines.getChildAt(0)).getText().length() > 0);
        // the stand-in answers a request without the API key with 401
        assertEquals("Servidor 1 Retornou: 401", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    @Test
    public void debugModeStaysOffWithoutTheRightPassword() {
        StoredAccount.store(context, server, "0", "inactive");
        Activity settings = open();
        SwitchCompat debug = settings.findViewById(R.id.debug_switch);
        debug.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.password)).setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.debugMode);
        assertFalse(debug.isChecked());
        assertEquals("Modo de Depuração Desativado", ShadowToast.getTextOfLatestToast());
    }
}
