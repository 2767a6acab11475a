package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevicesActivityTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        context = RuntimeEnvironment.getApplication();
        StoredAccount.store(context, server, "0", "active");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheAccountsDevicesAndRevealsAndCopiesTheAccessCode() {
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(AppRun.screen(devices).contains("Xiaomi Mi Box S"));

        TextView code = devices.findViewById(R.id.code);
        assertEquals("K7Q2-M9XA", code.getText().toString());
        assertTrue(code.getTransformationMethod() instanceof PasswordTransformationMethod);
        devices.findViewById(R.id.token_view).performClick();
        assertTrue(code.getTransformationMethod() instanceof SingleLineTransformationMethod);

        devices.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7Q2-M9XA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Código copiado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSessionShowsTheServersMessage() {
        new io.nn.lpop.AppDatabase(context).insertUser(new com.google.gson.Gson().fromJson("{user_id: '1', user_token: 'outro'}", io.nn.lpop.UserEntry.class));
        Robolectric.buildActivity(DevicesActivity.class).setup();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sessão inválida, entre novamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSessionStopsTheSpinner() {
        new io.nn.lpop.AppDatabase(context).insertUser(new com.google.gson.Gson().fromJson("{user_id: '1', user_token: 'outro'}", io.nn.lpop.UserEntry.class));
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, devices.findViewById(R.id.progressBar).getVisibility());
    }
}
