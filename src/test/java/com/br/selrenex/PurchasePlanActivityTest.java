package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class PurchasePlanActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        StoredAccount.store(RuntimeEnvironment.getApplication(), server, "0", "inactive");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheServersPlansAndOpensTheChosenOnesSettings() {
        PurchasePlanActivity plans = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        RecyclerView grid = plans.findViewById(R.id.pacakge_rv);
        AppRun.until(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        String screen = AppRun.screen(plans);
        assertTrue(screen, screen.contains("Basic") && screen.contains("Plus") && screen.contains("Premium"));

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(PurchasePlanSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void aServerErrorStopsTheLoadingSpinner() {
        server.on("plans", request -> {
            throw new IllegalStateException("falha no servidor");
        });
        PurchasePlanActivity plans = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        View spinner = plans.findViewById(R.id.progress_bar);
        AppRun.until(() -> spinner.getVisibility() == View.GONE);
    }
}
