package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.nn.lpop.SessionUtils;

@RunWith(RobolectricTestRunner.class)
public class PurchasePlanSettingsActivityTest {

    private BackendServer server;
    private Context context;
    private PurchasePlanSettingsActivity screen;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        context = RuntimeEnvironment.getApplication();
        StoredAccount.store(context, server, "0", "inactive");
        screen = Robolectric.buildActivity(PurchasePlanSettingsActivity.class,
                new Intent(context, PurchasePlanSettingsActivity.class).putExtra("id", "3")).setup().get();
        total = screen.findViewById(R.id.total_payment);
        priceIs("29,90");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void priceIs(String value) {
        AppRun.until(() -> total.getText().toString().endsWith(value));
    }

    @Test
    public void priceFollowsLengthScreensAndAValidCoupon() {
        screen.findViewById(R.id.plan_duration_3).performClick();
        priceIs("269,90");
        screen.findViewById(R.id.plan_display_2).performClick();
        priceIs("323,90");
        ((EditText) screen.findViewById(R.id.coupom_payment)).setText("premium25");
        screen.findViewById(R.id.apply_coupom).performClick();
        priceIs("242,92");
        assertTrue(((TextView) screen.findViewById(R.id.total_discount)).getText().toString().endsWith("80,98"));
        screen.findViewById(R.id.plan_duration_1).performClick();
        priceIs("26,92");
    }

    @Test
    public void anUnknownCouponAndAnEmptyEmailGetTheirMessages() {
        screen.findViewById(R.id.apply_coupom).performClick();
        assertEquals("Cupom Invalido!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.coupom_payment)).setText("BEMVINDO99");
        screen.findViewById(R.id.apply_coupom).performClick();
        AppRun.until(() -> "Cupom inválido ou expirado".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(total.getText().toString().endsWith("29,90"));

        ((EditText) screen.findViewById(R.id.email_payment)).setText("");
        screen.findViewById(R.id.goto_payment).performClick();
        assertEquals("Preencha o E-mail", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.email_payment)).setText("ana@exemplo.com");
        screen.findViewById(R.id.goto_payment).performClick();
        assertEquals("Escolha um Metodo de Pagamento", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingOpensThePaymentPageWhichLeavesAPendingOrderAndNoPlan() throws Exception {
        server.table("plans").remove(server.find("plans", "user_id", "1"));
        screen.findViewById(R.id.plan_display_2).performClick();
        priceIs("35,90");
        RecyclerView methods = screen.findViewById(R.id.recyclerView);
        AppRun.until(() -> methods.getAdapter().getItemCount() == 3);
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 1000);
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText cpf = screen.findViewById(R.id.cpf_payment);
        cpf.setText("1234567890");
        screen.findViewById(R.id.goto_payment).performClick();
        assertEquals("CPF Invalido", ShadowToast.getTextOfLatestToast());
        cpf.setText("12345678909");
        assertEquals("123.456.789-09", cpf.getText().toString());
        screen.findViewById(R.id.goto_payment).performClick();

        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentProcessing.class.getName(), payment.getComponent().getClassName());
        String url = payment.getStringExtra("url");
        assertEquals(server.url() + "payment?method=pix&planid=3&userid=1&email=ana@exemplo.com&cpf=123.456.789-09&displays=2&duration=1", url);

        PaymentProcessing page = Robolectric.buildActivity(PaymentProcessing.class, payment).setup().get();
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(url), tab.getData());
        String shown = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("plano Premium: R$ 35,90, aguardando pagamento."));
        JsonObject order = server.find("orders", "userid", "1");
        assertEquals("pending", order.get("order_status").getAsString());
        assertEquals("35.90", order.get("total").getAsString());
        assertNull(server.find("plans", "user_id", "1"));
        page.findViewById(R.id.back_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // opening the payment page buys nothing by itself
        assertEquals(false, SessionUtils.hasActivePlan(context));
    }

    @Test
    public void thePaymentPageIsNotOpenedAgainWhenThePaymentScreenIsRecreated() {
        Intent payment = new Intent(context, PaymentProcessing.class)
                .putExtra("url", server.url() + "payment?method=pix&planid=3&userid=1&email=ana@exemplo.com&cpf=123.456.789-09&displays=1&duration=1");
        ActivityController<PaymentProcessing> page = Robolectric.buildActivity(PaymentProcessing.class, payment).setup();
        assertEquals(Intent.ACTION_VIEW, shadowOf(page.get()).getNextStartedActivity().getAction());
        page.recreate();
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogin() {
        SessionUtils.clearSession(context);
        PurchasePlanSettingsActivity again = Robolectric.buildActivity(PurchasePlanSettingsActivity.class,
                new Intent(context, PurchasePlanSettingsActivity.class).putExtra("id", "3")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
