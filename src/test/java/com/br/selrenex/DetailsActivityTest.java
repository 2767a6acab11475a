package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.HomeAdapter;
import io.nn.lpop.ListItem;
import io.nn.lpop.PlanRecord;
import io.nn.lpop.UserEntry;

/**
 * Title details against the stand-in backend: Ana (user 1, premium plan) opens a home card; Bruno
 * (user 2, plan expired) meets the locked title 2 and its unlock code.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        AppRun.startPlatform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn(String userId, String token, String planStatus) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        AppDatabase db = new AppDatabase(app);
        UserEntry user = new UserEntry();
        user.setUserId(userId);
        user.setToken(token);
        db.insertUser(user);
        PlanRecord plan = new PlanRecord();
        plan.setStatus(planStatus);
        plan.setTitle("Premium");
        db.insertPlan(plan);
    }

    @Test
    public void homeCardOpensTheTitleAndPreparesItsStream() {
        signIn("1", "tok-ana-7f3c91", "active");
        Activity home = Robolectric.buildActivity(MainActivity.class).get();
        ListItem item = new ListItem();
        item.setId("1");
        item.setTitle("O Último Farol");
        item.setVideoType("movie");
        item.setPosterUrl("http://posters.invalid/1.jpg");
        HomeAdapter adapter = new HomeAdapter(home, Collections.singletonList(item));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());

        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        AppRun.until(() -> AppRun.screen(details).contains("O Último Farol"));
        assertTrue(AppRun.screen(details).contains("Sinopse de O Último Farol."));
        assertEquals("http://media.invalid/1/master.m3u8", details.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void autoplayPlaysAtOnceAndASeriesListsItsEpisodes() {
        signIn("1", "tok-ana-7f3c91", "active");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", "tvseries").putExtra("id", "15").putExtra("autoplay", true);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        AppRun.until(() -> AppRun.screen(details).contains("T1 E2 - A Visita"));
        assertEquals("http://media.invalid/15/s1e1.mp4", details.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(details.player.getPlayWhenReady());
    }

    @Test
    public void lockedTitleOpensWithTheRightCodeNotWithAWrongOne() {
        signIn("2", "tok-bruno-2d8e44", "expired");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", "movie").putExtra("id", "2");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(controller.get().player.getCurrentMediaItem());

        ((EditText) dialog.findViewById(R.id.code_text)).setText("ERRADO-1");
        dialog.findViewById(R.id.check_code).performClick();
        AppRun.until(() -> "Código inválido ou já utilizado".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.code_text)).setText("PLUS7");
        dialog.findViewById(R.id.check_code).performClick();
        AppRun.until(() -> !dialog.isShowing());
        DetailsActivity reopened = controller.get();
        AppRun.until(() -> reopened.player.getCurrentMediaItem() != null);
        assertEquals("http://media.invalid/2/720.mp4", reopened.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
