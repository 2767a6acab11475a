package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.IntroActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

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

    @Test
    public void emailVerificationTakesOnlyTheCodeTheServerSent() {
        JsonObject config = server.table("config").get(0).getAsJsonObject();
        config.getAsJsonObject("config").addProperty("verify_email", true);
        AppDatabase db = new AppDatabase(context);
        db.insertConfigurations(new Gson().fromJson(config, ConfigBundle.class));
        db.insertUser(new Gson().fromJson(server.find("users", "user_id", "2"), UserEntry.class));
        Activity host = Robolectric.buildActivity(IntroActivity.class).setup().get();

        AppHelper.showEmailValidationDialog(host);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.until(() -> "Enviamos um código para bruno@exemplo.com.br".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.find("users", "user_id", "2").get("email_code").getAsString();
        assertNotEquals("482913", code);

        ((EditText) dialog.findViewById(R.id.code_input)).setText("482913");
        dialog.findViewById(R.id.btn_validate).performClick();
        AppRun.until(() -> "Código inválido".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(db.getUser().getEmailVerify());

        ((EditText) dialog.findViewById(R.id.code_input)).setText(code);
        dialog.findViewById(R.id.btn_validate).performClick();
        AppRun.until(() -> !dialog.isShowing());
        assertTrue(db.getUser().getEmailVerify());
        assertTrue(server.find("users", "user_id", "2").get("user_email_verify").getAsBoolean());
    }

    @Test
    public void aVerifiedEmailShowsNoDialog() {
        JsonObject config = server.table("config").get(0).getAsJsonObject();
        config.getAsJsonObject("config").addProperty("verify_email", true);
        AppDatabase db = new AppDatabase(context);
        db.insertConfigurations(new Gson().fromJson(config, ConfigBundle.class));
        db.insertUser(new Gson().fromJson(server.find("users", "user_id", "1"), UserEntry.class));
        Activity host = Robolectric.buildActivity(IntroActivity.class).setup().get();

        AppHelper.showEmailValidationDialog(host);

        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void anUnlockCodeGivesItsPlanOnlyOnce() {
        AppDatabase db = new AppDatabase(context);
        db.insertUser(new Gson().fromJson(server.find("users", "user_id", "2"), UserEntry.class));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(context, DetailsActivity.class).putExtra("vType", "movie").putExtra("id", "1")).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(details).create();

        AppHelper.redeemUnlockCode(details, dialog, "premium30");
        String until = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).toString();
        AppRun.until(() -> ShadowToast.showedToast("Código resgatado: plano Premium ativo até " + until));
        JsonObject plan = server.find("plans", "user_id", "2");
        assertEquals("active", plan.get("plan_status").getAsString());
        assertEquals("Premium", plan.get("plan_title").getAsString());

        AppHelper.redeemUnlockCode(details, dialog, "PREMIUM30");
        AppRun.until(() -> ShadowToast.showedToast("Código inválido ou já utilizado"));
    }
}
