package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.ConfigBundle;
import io.nn.lpop.PlanRecord;
import io.nn.lpop.UserEntry;

/**
 * The profile screens against the stand-in backend, as user 50 (plan of 4 screens) with profiles "Ana" (no PIN)
 * and "Kids" (PIN 4321); user 51 has "Bia".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfilesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        AppConfig.BASE_URL = server.url();
        server.table("plans").add(row("{user_id:'50', plan_displays:'4'}"));
        server.table("users").add(row("{user_id:'50', user_token:'tok50', user_email:'ana@example.com'}"));
        server.table("users").add(row("{user_id:'51', user_token:'tok51', user_email:'bia@example.com'}"));
        server.table("profiles").add(profileRow("50", "500", "Ana", ""));
        server.table("profiles").add(profileRow("50", "501", "Kids", "4321"));
        server.table("profiles").add(profileRow("51", "510", "Bia", ""));

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        AppDatabase db = new AppDatabase(app);
        UserEntry user = new UserEntry();
        user.setUserId("50");
        user.setToken("tok50");
        user.setEmailVerify(true);
        user.setPhoneVerify(true);
        db.insertUser(user);
        PlanRecord plan = new PlanRecord();
        plan.setDisplays("4");
        db.insertPlan(plan);
        db.insertConfigurations(new Gson().fromJson("{config: {profile_range: '5', login_email: true}, ads: {}, payment_text: {}}", ConfigBundle.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheAccountsProfilesWithTheNewProfileTile() {
        ProfileSelectActivity select = openSelect();
        String screen = AppRun.screen(select);
        assertTrue(screen, screen.contains("Ana") && screen.contains("Kids") && screen.contains("Novo Perfil"));
        assertFalse(screen, screen.contains("Bia"));
    }

    @Test
    public void aTileThatShowedTheNewProfileEntryShowsAProfileWhenReused() {
        ProfileSelectActivity select = openSelect();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.create_new_profile).getVisibility());
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.create_new_profile).getVisibility());
    }

    @Test
    public void createsTwoProfilesThenThePlansLimitRefusesAThird() {
        create("Leo", false);
        create("Mia", true);
        assertEquals(4, count("50"));
        assertEquals("1", server.find("profiles", "profile_name", "Mia").get("profile_type").getAsString());

        ProfileSelectActivity select = openSelect();
        tile(select, "Novo Perfil").performClick();
        assertEquals("O seu plano só permite apenas 4 tela", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void serverRefusesACreationPastThePlansScreens() {
        server.table("profiles").add(profileRow("50", "502", "Leo", ""));
        server.table("profiles").add(profileRow("50", "503", "Max", ""));
        ProfileCreateActivity create = Robolectric.buildActivity(ProfileCreateActivity.class).setup().get();
        create.selectedIndex = 2;
        ((EditText) create.findViewById(R.id.name)).setText("Mia");
        create.findViewById(R.id.continue_profile).performClick();
        AppRun.until(() -> "O seu plano só permite apenas 4 tela".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, count("50"));
    }

    @Test
    public void editRenamesTheOwnersProfile() {
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.profile_options).performClick();
        tile(select, "Ana").performClick();
        popup().findViewById(R.id.editProfile).performClick();
        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals("500", edit.getStringExtra("profile_id"));

        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.name)).setText("Ana Clara");
        editor.findViewById(R.id.save_profile).performClick();
        AppRun.until(() -> "Perfil atualizado com sucesso".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ProfileSelectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ana Clara", server.find("profiles", "profile_id", "500").get("profile_name").getAsString());
    }

    @Test
    public void onlyTheOwnerMayEditASharedProfile() {
        server.find("profiles", "profile_id", "510").getAsJsonArray("shared_with").add("50");
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.profile_options).performClick();
        tile(select, "Bia").performClick();
        popup().findViewById(R.id.editProfile).performClick();
        assertEquals("Você não pode alterar este perfil", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThePinAndRefusesAWrongOne() {
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.profile_options).performClick();
        tile(select, "Kids").performClick();
        popup().findViewById(R.id.deleteProfile).performClick();

        AlertDialog pin = popup();
        ((EditText) pin.findViewById(R.id.pinText)).setText("1111");
        pin.findViewById(R.id.unlock_profile).performClick();
        assertEquals("PIN Incorreto", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("50"));

        ((EditText) pin.findViewById(R.id.pinText)).setText("4321");
        pin.findViewById(R.id.unlock_profile).performClick();
        AppRun.until(() -> "Perfil excluído".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("profiles", "profile_id", "501"));
        AppRun.until(() -> !AppRun.screen(select).contains("Kids"));
    }

    @Test
    public void shareByEmailShowsTheProfileToTheOtherAccount() {
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.profile_options).performClick();
        tile(select, "Ana").performClick();
        popup().findViewById(R.id.shareProfile).performClick();
        AlertDialog share = popup();
        ((EditText) share.findViewById(R.id.email_share)).setText("bia@example.com");
        share.findViewById(R.id.save).performClick();
        AppRun.until(() -> "Perfil compartilhado com bia@example.com".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("profiles", "profile_id", "500").getAsJsonArray("shared_with").contains(JsonParser.parseString("'51'")));
    }

    @Test
    public void selectingAProfileStoresItAndOpensTheHomeWithThePinRequest() {
        ProfileSelectActivity select = openSelect();
        tile(select, "Kids").performClick();
        AppRun.until(() -> select.isFinishing());
        Intent home = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("request_pin", false));
        assertEquals("501", new AppDatabase(select).getProfile().getId());
    }

    @Test
    public void twoLoadsAtOnceListEachProfileOnce() {
        ProfileSelectActivity select = openSelect();
        // a refresh, and the reload that ProfileAdapter asks for after a deletion, before either reply
        select.findViewById(R.id.refresh_profiles).performClick();
        select.loadProfiles("50");
        AppRun.until(() -> io.nn.lpop.RetrofitProvider.getHttpClient(null).dispatcher().runningCallsCount() == 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void refreshIsRefusedWithinFiveSeconds() {
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.refresh_profiles).performClick();
        assertEquals("Perfis Atualizado", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.refresh_profiles).performClick();
        assertEquals("Aguarde 5 segundos para atualizar novamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutClearsTheStoredUserAndOpensTheLogin() {
        ProfileSelectActivity select = openSelect();
        select.findViewById(R.id.exit_account).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.email).isShown());
        assertNull(new AppDatabase(select).getUser().getUserId());
        assertFalse(select.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", true));
    }

    /** Fills the create form (photo from the picker) and sends it; waits for the way back to the list. */
    private void create(String name, boolean kid) {
        ProfileCreateActivity create = Robolectric.buildActivity(ProfileCreateActivity.class).setup().get();
        create.findViewById(R.id.show_photos).performClick();
        AppRun.until(() -> create.adapter.getItemCount() > 0);
        RecyclerView categories = create.photoDialog.findViewById(R.id.recyclerView);
        AppRun.until(() -> categories.getChildCount() > 0);
        RecyclerView photos = categories.getChildAt(0).findViewById(R.id.recyclerView);
        AppRun.until(() -> photos.getChildCount() > 1);
        photos.getChildAt(1).performClick();
        assertEquals(2, create.selectedIndex);
        assertFalse(create.photoDialog.isShowing());

        ((EditText) create.findViewById(R.id.name)).setText(name);
        if (kid) {
            create.findViewById(R.id.profile_kid).performClick();
        }
        ShadowToast.reset();
        create.findViewById(R.id.continue_profile).performClick();
        AppRun.until(() -> "Perfil criado com sucesso".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ProfileSelectActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    private ProfileSelectActivity openSelect() {
        ProfileSelectActivity select = Robolectric.buildActivity(ProfileSelectActivity.class).setup().get();
        AppRun.until(() -> AppRun.screen(select).contains("Novo Perfil"));
        return select;
    }

    /** The clickable part of the grid tile that shows this text. */
    private static View tile(Activity activity, String text) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.profile_name)).getText().toString())) {
                return item.findViewById(R.id.profile);
            }
            if (text.equals("Novo Perfil") && item.findViewById(R.id.create_new_profile).getVisibility() == View.VISIBLE) {
                return item.findViewById(R.id.create_new_profile);
            }
        }
        throw new AssertionError("no tile " + text);
    }

    private static AlertDialog popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private int count(String userId) {
        int n = 0;
        for (JsonElement row : server.table("profiles")) {
            n += row.getAsJsonObject().get("profile_user_id").getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static JsonObject profileRow(String userId, String id, String name, String pin) {
        JsonObject row = row("{profile_photo: 'android.resource://com.br.selrenex/drawable/ic_account_circle_black', "
                + "profile_photo_id: '1', profile_type: '0', profile_email_share: '', shared_with: []}");
        row.addProperty("profile_id", id);
        row.addProperty("profile_user_id", userId);
        row.addProperty("profile_name", name);
        row.addProperty("profile_pin", pin);
        return row;
    }
}
