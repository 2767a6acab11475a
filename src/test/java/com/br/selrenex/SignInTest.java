package com.br.selrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.stub.AppRun;
import com.br.selrenex.stub.BackendServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.ConfigBundle;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /** Stores the server's configuration, as the splash screen does at each start. */
    private void storeConfig() {
        AppDatabase db = new AppDatabase(context);
        db.clearConfigurations();
        db.insertConfigurations(new Gson().fromJson(server.table("config").get(0), ConfigBundle.class));
    }

    private JsonObject config() {
        return server.table("config").get(0).getAsJsonObject().getAsJsonObject("config");
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Runs the main looper until an app screen is opened (other intents are passed over), and returns its class name. */
    private static String nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        AppRun.until(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0].getComponent().getClassName();
    }

    private static void untilToast(String text) {
        AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.signin).performClick();
        return login;
    }

    @Test
    public void registerCreateTheFirstProfileReachHomeThenLogInAgainWithTheSamePassword() {
        storeConfig();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.name, "Carla Dias");
        type(signUp, R.id.username, "carla");
        type(signUp, R.id.email, "carla@exemplo.com");
        signUp.findViewById(R.id.btn_register_continue).performClick();
        AlertDialog part2 = ShadowAlertDialog.getLatestAlertDialog();
        type(part2, R.id.phone_input, "+5511987650099");
        type(part2, R.id.date_birth, "15041995");
        part2.findViewById(R.id.gender_female).performClick();
        type(part2, R.id.password_input_1, "segredo1");
        type(part2, R.id.password_input_2, "segredo1");
        part2.findViewById(R.id.complet_register).performClick();

        assertEquals(ProfileSelectActivity.class.getName(), nextScreen(signUp));
        JsonObject user = server.find("users", "user_email", "carla@exemplo.com");
        assertEquals("15/04/1995", user.get("datebirth").getAsString());
        assertEquals(user.get("user_id").getAsString(), new AppDatabase(context).getUser().getUserId());

        ProfileSelectActivity first = Robolectric.buildActivity(ProfileSelectActivity.class).setup().get();
        RecyclerView tiles = first.findViewById(R.id.recyclerView);
        AppRun.until(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.create_new_profile).performClick();
        ProfileCreateActivity create = Robolectric.buildActivity(ProfileCreateActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        create.selectedIndex = 2;
        type(create, R.id.name, "Carla");
        create.findViewById(R.id.continue_profile).performClick();
        assertEquals(ProfileSelectActivity.class.getName(), nextScreen(create));
        ProfileSelectActivity select = Robolectric.buildActivity(ProfileSelectActivity.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        AppRun.until(() -> AppRun.screen(select).contains("Carla"));
        grid.getChildAt(0).findViewById(R.id.profile).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(select));

        ProfileSelectActivity profiles = Robolectric.buildActivity(ProfileSelectActivity.class).setup().get();
        profiles.findViewById(R.id.exit_account).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(profiles));
        assertEquals(0, new AppDatabase(context).getUserCount());

        assertEquals(ProfileSelectActivity.class.getName(), nextScreen(logIn("carla@exemplo.com", "segredo1")));
        assertEquals("Carla Dias", new AppDatabase(context).getUser().getName());
    }

    @Test
    public void aTakenEmailIsNotRegisteredAgain() {
        storeConfig();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.name, "Outra Ana");
        type(signUp, R.id.username, "outraana");
        type(signUp, R.id.email, "ana@exemplo.com.br");
        signUp.findViewById(R.id.btn_register_continue).performClick();
        AlertDialog part2 = ShadowAlertDialog.getLatestAlertDialog();
        type(part2, R.id.date_birth, "01/02/1990");
        part2.findViewById(R.id.gender_none).performClick();
        type(part2, R.id.password_input_1, "segredo1");
        type(part2, R.id.password_input_2, "segredo1");
        int users = server.table("users").size();
        part2.findViewById(R.id.complet_register).performClick();

        untilToast("E-mail já cadastrado");
        assertEquals(users, server.table("users").size());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptyEmailGiveTheCodesMessages() {
        storeConfig();
        LoginActivity empty = logIn("", "senha123");
        assertEquals("Por favor insira um e-mail válido", ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = logIn("ana@exemplo.com.br", "senha124");
        untilToast("E-mail ou senha incorretos");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertEquals(0, new AppDatabase(context).getUserCount());
    }

    @Test
    public void aServerErrorOnEmailLoginClosesTheWaitDialogAndAllowsAnotherTry() {
        storeConfig();
        server.on("login_email", request -> {
            throw new IllegalStateException("falha no servidor");
        });
        LoginActivity login = logIn("ana@exemplo.com.br", "senha123");
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        AppRun.until(() -> !wait.isShowing());
        assertTrue(login.findViewById(R.id.signin).isClickable());
        assertEquals(0, new AppDatabase(context).getUserCount());
    }

    @Test
    public void typingAKnownEmailGreetsTheUserByName() {
        storeConfig();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "ana@exemplo.com.br");
        TextView welcome = login.findViewById(R.id.text_login);
        AppRun.until(() -> welcome.getText().toString().equals("Bem vindo(a) de volta Ana Souza"));
    }

    @Test
    public void aLoginTokenLogsInOnce() {
        config().addProperty("login_token", true);
        storeConfig();
        JsonObject token = new JsonObject();
        token.addProperty("token", "TK-829301");
        token.addProperty("user_id", "1");
        server.table("login_tokens").add(token);

        for (int attempt = 0; attempt < 2; attempt++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tokenAuthButton).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            type(dialog, R.id.token, "TK-829301");
            dialog.findViewById(R.id.btn_check_token).performClick();
            if (attempt == 0) {
                assertEquals(ProfileSelectActivity.class.getName(), nextScreen(login));
                assertEquals("1", new AppDatabase(context).getUser().getUserId());
            } else {
                untilToast("Token inválido ou já utilizado");
            }
        }
    }

    @Test
    public void phoneSignInThroughFirebaseLogsInTheAccountOfThatPhone() {
        config().addProperty("login_phone", true);
        storeConfig();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phoneAuthButton).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("[phone]", String.valueOf(signIn.getStringArrayListExtra("providers")));

        server.find("users", "user_id", "2").addProperty("user_phone", "+55 11 98765-0002");
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("fb-uid-2", null, null, "+5511987650002", null, false));
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertEquals(ProfileSelectActivity.class.getName(), nextScreen(login));
        assertEquals("Bruno Lima", new AppDatabase(context).getUser().getName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("expired", new AppDatabase(context).getPlan().getStatus());
    }

    @Test
    public void phoneLoginWhileAGoogleAccountWithoutPhoneIsSignedInDoesNotCrash() {
        config().addProperty("login_phone", true);
        storeConfig();
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("g-uid-1", "Ana Souza", "ana@exemplo.com.br", null, null, true));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phoneAuthButton).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void phoneLoginThatCannotReachTheServerAsksForTheSignInAgainInsteadOfRetryingForever() throws Exception {
        config().addProperty("login_phone", true);
        storeConfig();
        BackendServer gone = new BackendServer().start(0);
        AppConfig.BASE_URL = gone.url();
        gone.stop();
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("fb-uid-1", null, null, "+5511987650001", null, false));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phoneAuthButton).performClick();

        AppRun.until(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("[phone]", String.valueOf(signIn.getStringArrayListExtra("providers")));
    }

    @Test
    public void passwordResetForAKnownEmailSucceedsAndForAnUnknownOneIsRefused() {
        PassResetActivity reset = Robolectric.buildActivity(PassResetActivity.class).setup().get();
        type(reset, R.id.email, "ana@exemplo.com.br");
        reset.findViewById(R.id.reset_pass).performClick();
        untilToast("Enviamos as instruções para redefinir a senha para ana@exemplo.com.br");

        type(reset, R.id.email, "ninguem@exemplo.com");
        reset.findViewById(R.id.reset_pass).performClick();
        untilToast("E-mail não cadastrado");
    }
}
