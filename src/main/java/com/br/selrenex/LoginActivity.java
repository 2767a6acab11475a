/*
 * Signs a user in by email and password, by a typed login token, or through Firebase UI with
 * phone, Facebook or Google, then stores the account locally. Each route puts a JSON body through
 * ApiResult.encrypt, posts it with the API key through Retrofit, and decrypts the reply into a
 * UserEntry. A "success" entry replaces the stored user, sets the login_status preference and
 * calls fetchUserProfile to store the plan. A "verification" entry goes to
 * requestIntegrityAndLogin, which fetches a Play Integrity token into a field and reruns the same
 * route. Configuration flags read from AppDatabase decide which buttons appear.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Callback;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.AppHelper;
import com.firebase.ui.auth.IdpResponse;
import io.nn.lpop.AuthService;
import com.google.firebase.auth.FirebaseUser;
import retrofit2.Call;
import com.firebase.ui.auth.AuthUI;
import com.google.gson.Gson;
import io.nn.lpop.PlanRecord;
import com.google.android.gms.common.GoogleApiAvailability;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.SocialAuthService;
import io.nn.lpop.UserEntry;
import io.nn.lpop.Toaster;
import io.nn.lpop.UserService;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Firebase auth instance, set in onCreate. Whether it has a current user decides if a social
     * start method talks to the backend directly or opens the Firebase UI picker.
     */
    FirebaseAuth auth;
    /**
     * Last token accepted by the token dialog. It is kept so requestIntegrityAndLogin("token") can
     * resend it without the dialog.
     */
    private String loginToken;
    private EditText emailInput, passwordInput;
    private Button signInButton, registerButton;
    private TextView welcomeText, resetPassText, othersLoginText;
    private ImageView profilePhoto, logoView;
    private ImageButton facebookButton, googleButton, amazonButton, phoneButton, backButton, tokenButton;
    /**
     * integrityToken stays null until requestIntegrityAndLogin succeeds, and fcmToken stays null
     * until the messaging token task in onCreate completes. Every login body carries both, as
     * security_token and token_firebase.
     */
    private String integrityToken, fcmToken;
    private LinearLayout disableEmailLoginLayout, loginWithoutEmailLayout;
    /**
     * AppDatabase opened in onCreate. Here it is read for configuration: the login flags, the site
     * URL and the cloud project number.
     */
    private AppDatabase sessionManager;
    private ProgressBar progressBar;
    /**
     * Non-cancellable spinner used by the email and token routes. It is closed on their failure
     * branches or by fetchUserProfile.
     */
    private ProgressDialog progressDialog;
    private CardView facebookAuthLargeCard, googleAuthLargeCard, phoneAuthLargeCard, amazonAuthLargeCard, tokenAuthLargeCard;
    /**
     * Starts true, so Google sign-in is allowed before the asynchronous Play Services check in
     * onCreate reports. Only a failed check sets it false.
     */
    private Boolean playServicesOk = true;

    /**
     * Shown when Google sign-in can't go ahead. If token login is disabled in configuration there
     * is no fallback, so only a toast asking the user to contact support appears. Otherwise a
     * non-cancellable dialog offers to open the token dialog.
     */
    private void showPlayServiceErrorDialog() {
        if (!sessionManager.getConfigurations().getConfigSettings().getLoginToken()) {
            new Toaster(this).show("Erro ao efetuar o login com o google, entre em contato com o suporte!");
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View alertDialogView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_play_service_error, null);
        alertDialog.setView(alertDialogView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeBtn = (ImageButton) alertDialogView.findViewById(R.id.close_iv);
        Button gotoLogin = (Button) alertDialogView.findViewById(R.id.goto_login_token);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTokenLoginDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * If Firebase already holds a signed-in user, for example on a retry, its profile goes
     * straight to loginWithFacebook. Otherwise the FirebaseUI picker opens with Facebook as its
     * only provider, and the result comes back to onActivityResult under request code 124.
     */
    private void startFacebookAuth() {
        progressBar.setVisibility(View.VISIBLE);
        if (auth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // String.valueOf turns a null photo URL into the text "null", which
                // loginWithFacebook then passes to Uri.parse.
                loginWithFacebook(user.getDisplayName(), String.valueOf(user.getPhotoUrl()), user.getEmail());
            }
        } else {
            // The spinner is hidden before the picker opens; loginWithFacebook shows it again once
            // a signed-in user comes back.
            progressBar.setVisibility(View.GONE);

            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.FacebookBuilder()
                            .setPermissions(Arrays.asList("email"))
                            .build()
            );
            Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .setIsSmartLockEnabled(false)
                    .build();

            startActivityForResult(signInIntent, 124);
        }

    }

    /**
     * Builds a 50-character nonce. Each character is drawn on its own from SecureRandom over the
     * 62 letters and digits, so each integrity request gets a new value.
     */
    private String generateNonce() {
        String nonce = "";
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        SecureRandom random = new SecureRandom();

        for (int i = 0; i < 50; i++) {
            // nextInt(62) returns 0 to 61, so charAt stays in range; for example index 26 picks
            // 'a' and index 61 picks '9'.
            int index = random.nextInt(characters.length());
            nonce += characters.charAt(index);
        }

        return nonce;
    }

    /**
     * If the Play Services check failed, falls back to showPlayServiceErrorDialog. Otherwise an
     * existing Firebase user goes straight to loginWithGoogle, and with no user the Google-only
     * picker opens under request code 125.
     */
    private void startGoogleAuth() {
        if (playServicesOk) {
            progressBar.setVisibility(View.VISIBLE);

            if (auth.getCurrentUser() != null) {
                loginWithGoogle();
            } else {
                progressBar.setVisibility(View.GONE);
                // Both Google controls are made unclickable so a second tap can't open another
                // picker. onActivityResult, the error branches of loginWithGoogle and the
                // integrity failure listener turn them back on.
                googleButton.setClickable(false);
                googleAuthLargeCard.setClickable(false);

                sessionManager.getConfigurations().getConfigSettings().getGoogleClientId();

                AuthUI.IdpConfig googleProvider;

                // Requests an ID token for the web client id in default_web_client_id, plus email
                // and profile, so the Firebase user carries an email and a display name.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail().requestProfile()
                        .build();

                googleProvider = new AuthUI.IdpConfig.GoogleBuilder().setSignInOptions(gso).build();

                List<AuthUI.IdpConfig> providers = Collections.singletonList(googleProvider);

                Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setIsSmartLockEnabled(false)
                        .build();

                startActivityForResult(signInIntent, 125);
            }
        } else {
            showPlayServiceErrorDialog();
        }
    }

    /**
     * Disables the sign-in button and shows the progress dialog for the whole round trip. A
     * failure branch releases them; on success fetchUserProfile does so later.
     * requestIntegrityAndLogin also calls this method again, using the current field texts.
     */
    private void sendEmailLogin(String mEmail, String mPassword) {
        signInButton.setClickable(false);
        progressDialog.show();

        AuthService service = RetrofitProvider.getClient(this).create(AuthService.class);
        String data = "";
        try {
            JSONObject post = new JSONObject();
            post.put("email", mEmail);
            post.put("password", mPassword);
            // integrityToken is null on the first attempt in an activity, because only
            // requestIntegrityAndLogin sets it; a "verification" reply is what leads to it being
            // filled.
            post.put("token_firebase", this.fcmToken);
            post.put("security_token", this.integrityToken);

            // Encrypts with the shared AppConfig key. If ApiResult reports an error the method
            // returns and nothing is posted.
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ApiResponse2> call = service.loginWithEmail(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                progressDialog.cancel();
                new Toaster(LoginActivity.this).show(getString(R.string.error_toast));
                signInButton.setClickable(true);
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {

                // There are two layers of status. The HTTP code and the outer ApiResponse2 status
                // must both pass before the payload is decrypted, and the decrypted UserEntry then
                // carries its own status.
                if (response.code() == 200) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {
                            new Toaster(LoginActivity.this).show("Erro: " + result.getError());
                            progressDialog.dismiss();
                            signInButton.setClickable(true);
                            return;
                        }

                        UserEntry syncResult = new Gson().fromJson(result.getData(), UserEntry.class);

                        if (syncResult.getStatus().equalsIgnoreCase("success")) {
                            AppDatabase db = new AppDatabase(LoginActivity.this);
                            // Clearing before inserting keeps a single stored user, so
                            // db.getUser() below refers to this account.
                            db.clearUsers();
                            db.insertUser(syncResult);

                            SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Records the signed-in state under the key login_status, in the
                            // private preferences file of the same name.
                            editor.putBoolean("login_status", true);
                            editor.apply();
                            editor.commit();

                            // The progress dialog stays up here; fetchUserProfile closes it when
                            // the plan request finishes.
                            fetchUserProfile(db.getUser().getUserId());
                        } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                            // requestIntegrityAndLogin("email") fetches an integrity token and
                            // then reaches its default branch, which calls sendEmailLogin again
                            // with what the fields hold at that moment.
                            requestIntegrityAndLogin("email");
                        } else {
                            new Toaster(LoginActivity.this).show(syncResult.getMessage());
                            progressDialog.dismiss();
                            signInButton.setClickable(true);
                        }
                    } else {
                        progressDialog.cancel();

                        new Toaster(LoginActivity.this).show(getString(R.string.error_toast));

                        signInButton.setClickable(true);
                    }
                } else {
                    progressDialog.cancel();
                    new Toaster(LoginActivity.this).show(getString(R.string.error_toast));
                    signInButton.setClickable(true);
                }
            }
        });
    }

    /**
     * Non-cancellable dialog for the token route. It shows the site's login address and closes
     * with its close button. Its check button validates the length and then calls
     * verifyLoginToken, passing this dialog so a success can dismiss it.
     */
    private void showTokenLoginDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View alertDialogView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_login_token, null);
        alertDialog.setView(alertDialogView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeBtn = (ImageButton) alertDialogView.findViewById(R.id.close_iv);
        Button checkBtn = (Button) alertDialogView.findViewById(R.id.btn_check_token);
        EditText token = (EditText) alertDialogView.findViewById(R.id.token);
        TextView siteURL = (TextView) alertDialogView.findViewById(R.id.site_url);

        // The address is the configured site URL with /login appended, and it is read again on
        // each click.
        siteURL.setText(sessionManager.getConfigurations().getConfigSettings().getSiteUrl() + "/login");
        siteURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final String url = sessionManager.getConfigurations().getConfigSettings().getSiteUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url + "/login"));
                    startActivity(i);
                } catch (Exception e) {
                    Intent i = new Intent(LoginActivity.this, TermsActivity.class);
                    i.putExtra("url", sessionManager.getConfigurations().getConfigSettings().getSiteUrl() + "/register");
                    i.putExtra("title", getResources().getString(R.string.app_name));
                    startActivity(i);
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length rules: an empty field gets a prompt, 1 to 5 characters are rejected, and
                // 6 or more are accepted. For example "abc12" (5) is rejected while "abc123" goes
                // through.
                if (token.length() == 0) {
                    new Toaster(LoginActivity.this).show("Digite seu token");
                } else if (token.length() <= 5) {
                    new Toaster(LoginActivity.this).show("Token invalido");
                } else {
                    // Saved before the request so that a "verification" reply can retry with the
                    // same token.
                    loginToken = token.getText().toString();
                    verifyLoginToken(token.getText().toString(), dialog);
                }
            }
        });

        dialog.show();
    }

    /**
     * Makes the same encrypted round trip as the email route but posts to loginWithToken. dialog
     * is the token dialog to close on success; the retry from requestIntegrityAndLogin passes
     * null, which the success branch checks. Unlike the email route, the progress dialog is
     * dismissed right after fetchUserProfile starts, not when it finishes.
     */
    private void verifyLoginToken(String token, AlertDialog dialog) {
        progressDialog.show();

        AuthService service = RetrofitProvider.getClient(this).create(AuthService.class);
        String data = "";
        try {
            JSONObject post = new JSONObject();
            post.put("token", token);
            post.put("token_firebase", this.fcmToken);
            post.put("security_token", this.integrityToken);

            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ApiResponse2> call = service.loginWithToken(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                // A transport failure shows the throwable's message and leaves the token dialog
                // open for another try.
                new Toaster(LoginActivity.this).show(t.getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {

                if (response.code() == 200) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {
                            new Toaster(LoginActivity.this).show("Erro: " + result.getError());
                            progressDialog.dismiss();
                            return;
                        }

                        UserEntry syncResult = new Gson().fromJson(result.getData(), UserEntry.class);

                        if (syncResult.getStatus().equalsIgnoreCase("success")) {
                            AppDatabase db = new AppDatabase(LoginActivity.this);
                            db.clearUsers();
                            db.insertUser(syncResult);

                            SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("login_status", true);
                            editor.apply();
                            editor.commit();

                            fetchUserProfile(db.getUser().getUserId());

                            progressDialog.dismiss();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                            // Retries through requestIntegrityAndLogin, which resends loginToken
                            // together with the new integrity token.
                            requestIntegrityAndLogin("token");
                        } else {
                            new Toaster(LoginActivity.this).show(syncResult.getMessage());
                            progressDialog.dismiss();
                        }

                    } else {
                        // Rejection by the outer status shows the server's message. A non-200
                        // reply shows the HTTP code instead.
                        new Toaster(LoginActivity.this).show("Erro: " + response.body().getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    new Toaster(LoginActivity.this).show("Erro: " + response.code());
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends an existing Firebase user to loginWithPhone only when its uid and phone number are
     * both non-empty. A signed-in user without a phone just hides the progress bar. With no user,
     * the phone-only picker opens under request code 123.
     */
    private void startPhoneAuth() {
        progressBar.setVisibility(View.VISIBLE);

        if (auth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty() && FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber() != null && !FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                loginWithPhone();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.PhoneBuilder().build());

            Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(providers).build();
            startActivityForResult(signInIntent, 123);
        }

    }

    /**
     * type names the route to rerun after attestation: "google", "token", "facebook", "phone", or
     * anything else for email (the email route passes "email"). A fresh nonce and the configured
     * cloud project number go into the Play Integrity request. On success the token is stored
     * before the route reruns, so the new body carries it as security_token.
     */
    private void requestIntegrityAndLogin(String type) {
        String nonce = generateNonce();
        IntegrityManager integrityManager = IntegrityManagerFactory.create(getApplicationContext());

        Task<IntegrityTokenResponse> integrityTokenResponse =
                integrityManager.requestIntegrityToken(
                        IntegrityTokenRequest.builder()
                                .setNonce(nonce)
                                .setCloudProjectNumber(Long.parseLong(sessionManager.getConfigurations().getConfigSettings().getGoogleCloudProjectId()))
                                .build());
        integrityTokenResponse.addOnSuccessListener(new OnSuccessListener<IntegrityTokenResponse>() {
            @Override
            public void onSuccess(IntegrityTokenResponse integrityTokenResponse) {
                // Must be set before the rerun below, because each route reads the field when it
                // builds its body.
                integrityToken = integrityTokenResponse.token();

                // The comparison ignores case, so "Google" also selects the Google route.
                if (type.equalsIgnoreCase("google")) {
                    startGoogleAuth();
                } else if (type.equalsIgnoreCase("token")) {
                    // Passing null as the dialog means a successful retry won't try to close the
                    // token dialog.
                    verifyLoginToken(loginToken, null);
                } else if (type.equalsIgnoreCase("facebook")) {
                    startFacebookAuth();
                } else if (type.equalsIgnoreCase("phone")) {
                    startPhoneAuth();
                } else {
                    // The default branch covers "email" and any unknown type. It reads the input
                    // fields as they are now, not as they were on the first attempt.
                    sendEmailLogin(emailInput.getText().toString(), passwordInput.getText().toString());
                }

                Log.e("integrityToken Success", "token received");
            }
        });

        integrityTokenResponse.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                new Toaster(LoginActivity.this).show("Ocorreu um erro: " + e.getMessage());
                Log.e("integrityToken ERROR", e.getMessage());
                // Whichever route asked, this listener releases the controls of the email, token
                // and Google routes and hides both progress indicators.
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                signInButton.setClickable(true);
                googleButton.setClickable(true);
                googleAuthLargeCard.setClickable(true);
            }
        });
    }

    /**
     * Reads the phone and uid from the current Firebase user, which startPhoneAuth checks first.
     * After a successful backend login the Firebase session is signed out, and the stored
     * AppDatabase user replaces it. A rejection also signs out, so the next tap opens the picker.
     * A transport failure signs out and calls startPhoneAuth, which then reopens the picker.
     */
    private void loginWithPhone() {
        progressBar.setVisibility(View.VISIBLE);
        String phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String data = "";

        SocialAuthService service = RetrofitProvider.getClient(this).create(SocialAuthService.class);
        try {
            JSONObject post = new JSONObject();
            post.put("uid", uid);
            post.put("phone", phone);
            post.put("token_firebase", this.fcmToken);
            post.put("security_token", this.integrityToken);

            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ApiResponse2> call = service.loginWithPhone(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {
                            progressBar.setVisibility(View.GONE);
                            FirebaseAuth.getInstance().signOut();
                            new Toaster(LoginActivity.this).show(result.getError());
                            return;
                        }
                        Gson parser = new Gson();
                        UserEntry syncResult = parser.fromJson(result.getData(), UserEntry.class);

                        if (syncResult.getStatus().equalsIgnoreCase("success")) {
                            // Signs out of both FirebaseAuth and FirebaseUI. The completion
                            // listener is empty, so nothing waits for the UI sign-out to finish.
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(LoginActivity.this)
                                        .addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(@NonNull Task task) {

                                            }
                                        });
                            }

                            AppDatabase db = new AppDatabase(LoginActivity.this);
                            db.clearUsers();
                            db.insertUser(syncResult);

                            SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("login_status", true);
                            editor.apply();
                            editor.commit();

                            // Uses the id from the parsed reply directly rather than reading it
                            // back from the database.
                            fetchUserProfile(syncResult.getUserId());
                        } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                            // No sign-out happens here, so startPhoneAuth finds the Firebase user
                            // still present and comes straight back to loginWithPhone, now with
                            // the integrity token.
                            requestIntegrityAndLogin("phone");
                        } else {
                            progressBar.setVisibility(View.GONE);
                            FirebaseAuth.getInstance().signOut();
                            new Toaster(LoginActivity.this).show(syncResult.getMessage());
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        FirebaseAuth.getInstance().signOut();
                        new Toaster(LoginActivity.this).show(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                FirebaseAuth.getInstance().signOut();
                startPhoneAuth();
            }
        });
    }

    /**
     * Takes the name, photo text and email from the Firebase user, adds its uid, and makes the
     * same encrypted round trip through SocialAuthService.loginWithFacebook. Success and an inner
     * rejection both sign out of FirebaseAuth and FirebaseUI. A transport failure signs out and
     * calls startFacebookAuth, which reopens the picker because no user remains.
     */
    private void loginWithFacebook(String displayName, String photoUrl, String email) {
        progressBar.setVisibility(View.VISIBLE);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String data = "";

        SocialAuthService service = RetrofitProvider.getClient(this).create(SocialAuthService.class);
        try {
            JSONObject post = new JSONObject();
            post.put("uid", uid);
            post.put("name", displayName);
            post.put("email", email);
            post.put("image_url", Uri.parse(photoUrl));
            post.put("token_firebase", this.fcmToken);
            post.put("security_token", this.integrityToken);

            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ApiResponse2> call = service.loginWithFacebook(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {

                            new Toaster(LoginActivity.this).show(result.getError());
                            return;
                        }
                        Gson parser = new Gson();
                        UserEntry syncResult = parser.fromJson(result.getData(), UserEntry.class);

                        if (syncResult.getStatus().equalsIgnoreCase("success")) {
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(LoginActivity.this)
                                        .addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(@NonNull Task task) {

                                            }
                                        });
                            }

                            AppDatabase db = new AppDatabase(LoginActivity.this);
                            db.clearUsers();
                            db.insertUser(syncResult);

                            SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("login_status", true);
                            editor.apply();
                            editor.commit();

                            fetchUserProfile(syncResult.getUserId());
                        } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                            // The Firebase user is still signed in here, so startFacebookAuth
                            // calls loginWithFacebook again, now carrying the integrity token.
                            requestIntegrityAndLogin("facebook");
                        } else {
                            progressBar.setVisibility(View.GONE);
                            FirebaseAuth.getInstance().signOut();
                            AuthUI.getInstance().signOut(LoginActivity.this)
                                    .addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(@NonNull Task task) {

                                        }
                                    });

                            new Toaster(LoginActivity.this).show(syncResult.getMessage());
                        }
                    } else {
                        new Toaster(LoginActivity.this).show(response.body().getMessage());
                    }
                } else {
                    new Toaster(LoginActivity.this).show("Erro Código: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                FirebaseAuth.getInstance().signOut();
                startFacebookAuth();
            }
        });
    }

    /**
     * Locks both Google controls and reads the current Firebase user, which startGoogleAuth checks
     * exists. Besides uid, name, email and photo, the body carries the email-verified flag under
     * the key email_verifield, spelled as written. Error branches unlock the Google controls and
     * hide the progress bar. A transport failure signs out and restarts startGoogleAuth, which
     * reopens the picker.
     */
    private void loginWithGoogle() {
        googleButton.setClickable(false);
        googleAuthLargeCard.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        String displayName = user.getDisplayName();
        String uid = user.getUid();
        String email = user.getEmail();
        boolean isEmailVerified = user.isEmailVerified();
        Uri photo_url = user.getPhotoUrl();

        String phone;
        String data = "";
        phone = user.getPhoneNumber();

        // A null phone number is sent as an empty string.
        if (phone != null) {
            phone = user.getPhoneNumber();
        } else {
            phone = "";
        }

        SocialAuthService service = RetrofitProvider.getClient(this).create(SocialAuthService.class);
        try {
            JSONObject post = new JSONObject();
            post.put("uid", uid);
            post.put("email", email);
            post.put("email_verifield", isEmailVerified);
            post.put("name", displayName);
            post.put("image_url", photo_url);
            post.put("phone", phone);
            post.put("token_firebase", this.fcmToken);
            post.put("security_token", this.integrityToken);

            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());

            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ApiResponse2> call = service.loginWithGoogle(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {
                            new Toaster(LoginActivity.this).show(result.getError());
                            googleButton.setClickable(true);
                            googleAuthLargeCard.setClickable(true);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        Gson parser = new Gson();
                        UserEntry syncResult = parser.fromJson(result.getData(), UserEntry.class);
                        if (syncResult.getStatus().equalsIgnoreCase("success")) {
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(LoginActivity.this)
                                        .addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(@NonNull Task task) {

                                            }
                                        });
                            }

                            AppDatabase db = new AppDatabase(LoginActivity.this);
                            db.clearUsers();
                            db.insertUser(syncResult);

                            SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("login_status", true);
                            editor.apply();
                            editor.commit();

                            fetchUserProfile(syncResult.getUserId());
                        } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                            // With the Firebase user still signed in and playServicesOk true,
                            // startGoogleAuth comes straight back here with the integrity token.
                            requestIntegrityAndLogin("google");
                        } else {
                            googleButton.setClickable(true);
                            googleAuthLargeCard.setClickable(true);
                            progressBar.setVisibility(View.GONE);
                            new Toaster(LoginActivity.this).show(syncResult.getMessage());
                        }
                    } else {
                        new Toaster(LoginActivity.this).show(response.body().getMessage());
                        googleButton.setClickable(true);
                        googleAuthLargeCard.setClickable(true);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    googleButton.setClickable(true);
                    googleAuthLargeCard.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                googleButton.setClickable(true);
                googleAuthLargeCard.setClickable(true);
                progressBar.setVisibility(View.GONE);
                FirebaseAuth.getInstance().signOut();
                startGoogleAuth();
            }
        });
    }

    /**
     * Routes the FirebaseUI result by request code: 123 is phone, 124 is Facebook and 125 is
     * Google, matching the codes passed to startActivityForResult. On RESULT_OK the newly
     * signed-in user goes to that provider's login method. Otherwise a null IdpResponse is treated
     * as a cancel, and the error code picks the message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // An empty phone number restarts startPhoneAuth, which finds no phone and only
                // hides the progress bar.
                if (!user.getPhoneNumber().isEmpty()) {
                    loginWithPhone();
                } else {
                    startPhoneAuth();
                }
            } else {
                // A null response means the picker closed without a result, as when the user backs
                // out.
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                } else if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(this, "Sem Internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                } else if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(this, "Error :" + response.getError(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 124) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if (!user.getUid().isEmpty()) {
                    loginWithFacebook(user.getDisplayName(), String.valueOf(user.getPhotoUrl()), user.getEmail());
                } else {
                    startFacebookAuth();
                }
            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                } else if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(this, "Sem Internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                } else if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(this, "Error :" + response.getError(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 125) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if (!user.getUid().isEmpty()) {
                    loginWithGoogle();
                } else {
                    startGoogleAuth();
                }
            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    googleButton.setClickable(true);
                    googleAuthLargeCard.setClickable(true);
                    Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                } else if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(this, "Sem internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    googleButton.setClickable(true);
                    googleAuthLargeCard.setClickable(true);
                } else if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(this, "Error: " + response.getError(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    googleButton.setClickable(true);
                    googleAuthLargeCard.setClickable(true);
                    showPlayServiceErrorDialog();
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    googleButton.setClickable(true);
                    googleAuthLargeCard.setClickable(true);
                    showPlayServiceErrorDialog();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The theme is set before super.onCreate and setContentView so that the inflated views use it.
     * The method then reads configuration to decide which login controls appear. It starts three
     * asynchronous tasks (the Play Services check, the FCM token and a topic subscription) whose
     * results go into fields or the log, and it wires every click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sessionManager = new AppDatabase(this);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        // Logs a select_content analytics event that names this screen.
        bundle.putString("item_id", "id");
        bundle.putString("item_name", "login_activity");
        bundle.putString("content_type", "activity");
        mFirebaseAnalytics.logEvent("select_content", bundle);

        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Por favor aguarde...");
        // Not cancellable, so back can't dismiss it while a request runs.
        progressDialog.setCancelable(false);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        signInButton = (Button) findViewById(R.id.signin);
        registerButton = (Button) findViewById(R.id.go_register);
        resetPassText = (TextView) findViewById(R.id.reset_pass);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        profilePhoto = (ImageView) findViewById(R.id.profile_photo);
        welcomeText = (TextView) findViewById(R.id.text_login);
        logoView = (ImageView) findViewById(R.id.logo);
        backButton = (ImageButton) findViewById(R.id.des_back_iv);
        tokenButton = (ImageButton) findViewById(R.id.tokenAuthButton);
        phoneButton = (ImageButton) findViewById(R.id.phoneAuthButton);
        facebookButton = (ImageButton) findViewById(R.id.facebookAuthButton);
        googleButton = (ImageButton) findViewById(R.id.googleAuthButton);
        amazonButton = (ImageButton) findViewById(R.id.amazonAuthButton);
        othersLoginText = (TextView) findViewById(R.id.text_others_login);
        loginWithoutEmailLayout = (LinearLayout) findViewById(R.id.login_without_email);
        disableEmailLoginLayout = (LinearLayout) findViewById(R.id.disable_login_email);
        facebookAuthLargeCard = (CardView) findViewById(R.id.facebookAuthButtonLarge);
        googleAuthLargeCard = (CardView) findViewById(R.id.googleAuthButtonLarge);
        amazonAuthLargeCard = (CardView) findViewById(R.id.amazonAuthButtonLarge);
        phoneAuthLargeCard = (CardView) findViewById(R.id.phoneAuthButtonLarge);
        tokenAuthLargeCard = (CardView) findViewById(R.id.tokenAuthButtonLarge);

        // The heading for the other login methods is hidden only when all five non-email flags are
        // off.
        if (!sessionManager.getConfigurations().getConfigSettings().getLoginGoogle() &&
                !sessionManager.getConfigurations().getConfigSettings().getLoginPhone() &&
                !sessionManager.getConfigurations().getConfigSettings().getLoginFacebook() &&
                !sessionManager.getConfigurations().getConfigSettings().getLoginAmazon() &&
                !sessionManager.getConfigurations().getConfigSettings().getLoginToken()
        ) {
            othersLoginText.setVisibility(View.GONE);
        }

        // When email login is disabled, the email form is hidden and the layout for the other
        // methods is shown.
        if (!sessionManager.getConfigurations().getConfigSettings().getLoginEmail()) {
            loginWithoutEmailLayout.setVisibility(View.VISIBLE);
            disableEmailLoginLayout.setVisibility(View.GONE);
        }

        // Each enabled provider shows both its small icon button and its large card. Both of them
        // call the same start method below.
        if (sessionManager.getConfigurations().getConfigSettings().getLoginFacebook()) {
            facebookButton.setVisibility(View.VISIBLE);
            facebookAuthLargeCard.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getConfigurations().getConfigSettings().getLoginGoogle()) {
            googleButton.setVisibility(View.VISIBLE);
            googleAuthLargeCard.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getConfigurations().getConfigSettings().getLoginAmazon()) {
            amazonButton.setVisibility(View.VISIBLE);
            amazonAuthLargeCard.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getConfigurations().getConfigSettings().getLoginPhone()) {
            phoneButton.setVisibility(View.VISIBLE);
            phoneAuthLargeCard.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getConfigurations().getConfigSettings().getLoginToken()) {
            tokenButton.setVisibility(View.VISIBLE);
            tokenAuthLargeCard.setVisibility(View.VISIBLE);
        }


        auth = FirebaseAuth.getInstance();
        // The Play Services task completes later, so playServicesOk keeps its initial true until
        // then. It is tied to this activity as its listener's lifecycle owner.
        try {
            // Check Google Play Services Availability
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnCompleteListener(this, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                Log.d("LoginActivity", "onComplete: Play Services OKAY");
                                playServicesOk = true;
                            } else {
                                playServicesOk = false;
                            }
                        }
                    });

            // Getting Device token for firebase
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            // A failed token fetch logs a warning and leaves fcmToken null, and
                            // later login bodies are built with it as it is.
                            if (!task.isSuccessful()) {
                                Log.w("LoginActivity", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            fcmToken = (String) task.getResult();
                        }
                    });

            // Subscribes this device to a messaging topic and only logs the outcome.
            FirebaseMessaging.getInstance().subscribeToTopic("CineVS")
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            String msg = "Subscribed";
                            if (!task.isSuccessful()) {
                                msg = "Subscribe failed";
                            }
                            Log.d("LoginActivity", msg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * BUTTON EVENTS =====================================================================================
         */

        resetPassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PassResetActivity.class);
                startActivity(intent);
            }
        });

        // Live lookup of the typed email. Once the text contains ".com", each further change sends
        // another checkEmail request, including deletions that keep ".com". The greeting shows
        // whichever reply is handled last.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only text containing ".com" triggers the lookup, so an address ending in ".org"
                // never does.
                if (s.toString().contains(".com")) {
                    AuthService service = RetrofitProvider.getClient(LoginActivity.this).create(AuthService.class);
                    String data = "";
                    try {
                        JSONObject post = new JSONObject();
                        post.put("email", s.toString());

                        ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
                        if (result.isError()) {
                            return;
                        }
                        data = result.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Call<ApiResponse2> call = service.checkEmail(AppConfig.API_KEY, data);
                    call.enqueue(new Callback<ApiResponse2>() {
                        @Override
                        public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {

                            if (response.code() == 200) {
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                                    if (result.isError()) {
                                        new Toaster(LoginActivity.this).show(result.getError());
                                        return;
                                    }

                                    Gson parser = new Gson();
                                    UserEntry user = parser.fromJson(result.getData(), UserEntry.class);

                                    // A recognised email swaps the logo for the user's photo.
                                    // Glide loads it and uses the account icon as both placeholder
                                    // and error image.
                                    welcomeText.setText("Bem vindo(a) de volta " + user.getName());
                                    logoView.setVisibility(View.GONE);
                                    profilePhoto.setVisibility(View.VISIBLE);

                                    com.bumptech.glide.Glide.with(LoginActivity.this)
                                            .load(Uri.parse(user.getProfileImage()))
                                            .placeholder(R.drawable.ic_account_circle_black)
                                            .error(R.drawable.ic_account_circle_black)
                                            .into(profilePhoto);
                                } else {
                                    new Toaster(LoginActivity.this).show(response.body().getMessage());
                                }
                            } else {
                                new Toaster(LoginActivity.this).show("Erro: " + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse2> call, Throwable t) {
                            new Toaster(LoginActivity.this).show("Ocorreu um erro");
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            // Validation order: the email format is checked first with isValidEmail, then the
            // password must be non-empty. Only when both pass is sendEmailLogin called.
            public void onClick(View view) {
                //Verificando se o campo de email possui o formato de email
                if (!LoginActivity.this.isValidEmail(emailInput.getText().toString())) {
                    new Toaster(LoginActivity.this).show("Por favor insira um e-mail válido");
                    // Verificando se campo de senha não é vazio
                } else if (passwordInput.getText().toString().equals("")) {
                    new Toaster(LoginActivity.this).show("Por favor insira a senha");
                    // senão
                } else {
                    // Recebendo texto do campo e-mail
                    String mEmail = emailInput.getText().toString();
                    // Recebendo texto do campo senha
                    String mPassword = passwordInput.getText().toString();
                    sendEmailLogin(mEmail, mPassword);

                }
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        amazonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        amazonAuthLargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Each provider's icon and large card call the same start method. Only the Google pair
        // passes through the playServicesOk check, inside startGoogleAuth.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhoneAuth();
            }
        });


        phoneAuthLargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhoneAuth();
            }
        });


        // The token controls open the dialog directly, without any Play Services check.
        tokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTokenLoginDialog();
            }
        });


        tokenAuthLargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTokenLoginDialog();
            }
        });


        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFacebookAuth();
            }
        });


        facebookAuthLargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFacebookAuth();
            }
        });


        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleAuth();
            }
        });


        googleAuthLargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleAuth();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Verify if email is valid or not
     */
    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Posts user_id with an empty shared_id to UserService.fetchPlan and parses the decrypted
     * reply as a PlanRecord. On success it replaces the stored plan, calls AppHelper.syncAccount
     * with this activity and closes the progress dialog. On failure it closes the dialog and
     * releases the sign-in button. This is the last step of each route's success path.
     */
    public void fetchUserProfile(String user_id) {
        UserService service = RetrofitProvider.getClient(this).create(UserService.class);
        String data = "";
        try {
            JSONObject post = new JSONObject();
            post.put("user_id", user_id);
            post.put("shared_id", "");

            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, post.toString());
            if (result.isError()) {
                return;
            }
            data = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ApiResponse2> call = service.fetchPlan(AppConfig.API_KEY, data);
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                        if (result.isError()) {
                            new Toaster(LoginActivity.this).show("Erro: " + result.getError());
                            progressDialog.cancel();
                            signInButton.setClickable(true);
                            return;
                        }

                        PlanRecord user = new Gson().fromJson(result.getData(), PlanRecord.class);

                        AppDatabase db = new AppDatabase(LoginActivity.this);
                        // Clearing first keeps a single stored plan, matching the single stored
                        // user.
                        db.clearPlans();
                        db.insertPlan(user);
                        // The account sync runs only once both the user and the plan are stored.
                        AppHelper.syncAccount(LoginActivity.this);
                        progressDialog.cancel();
                    } else {
                        new Toaster(LoginActivity.this).show(response.body().getMessage());
                        progressDialog.cancel();
                        signInButton.setClickable(true);
                    }
                } else {
                    new Toaster(LoginActivity.this).show("Erro: " + response.code());
                    progressDialog.cancel();
                    signInButton.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                t.printStackTrace();
                new Toaster(LoginActivity.this).show("Erro: " + t.getMessage());
                progressDialog.cancel();
                signInButton.setClickable(true);
            }
        });
    }
}
