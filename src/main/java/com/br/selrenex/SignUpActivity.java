/*
 * Drives account creation and sign-in: a two-step form (name, username and e-mail on the screen,
 * then phone, birth date, gender and password in a dialog) registers a new account, while the
 * phone, Facebook and Google buttons run FirebaseUI and send the signed-in Firebase user to the
 * server, and a token dialog logs in with a typed token. Registration and login calls share one
 * shape: build a JSONObject, encrypt it with ApiResult and AppConfig.ENCRYPTION_KEY, enqueue a
 * Retrofit call, then decrypt the reply into a UserEntry. A success status replaces the stored
 * user in AppDatabase, sets login_status in shared preferences and loads the user's plan through
 * requestUserProfile. In the login calls, a verification status asks Play Integrity for a token,
 * keeps it in securityToken and reruns the same flow so the next body carries it. Configuration
 * flags decide which buttons appear, and onCreate must run first because it sets firebaseAuth and
 * every view the handlers use.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import io.nn.lpop.AppDatabase;
import retrofit2.Callback;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import io.nn.lpop.AppHelper;
import com.google.firebase.auth.FirebaseUser;
import retrofit2.Call;
import com.firebase.ui.auth.AuthUI;
import io.nn.lpop.InputMaskFactory;
import com.google.gson.Gson;
import io.nn.lpop.PlanRecord;
import com.google.android.gms.common.GoogleApiAvailability;
import io.nn.lpop.ProfileService;
import io.nn.lpop.RegisterService;
import io.nn.lpop.RetrofitProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.firebase.ui.auth.IdpResponse;
import io.nn.lpop.SocialLoginService;
import io.nn.lpop.UserEntry;
import io.nn.lpop.Toaster;
import io.nn.lpop.TokenLoginService;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    private static final String TAG = SignUpActivity.class.getSimpleName();
    private TextInputEditText nameInput;
    private TextInputEditText usernameInput;
    private TextInputEditText emailInput;
    private Button continueButton;
    private ImageButton backButton;
    /**
     * Modal, non-cancelable spinner used by the e-mail registration path; it is shown in
     * sendRegistrationRequest and cancelled when that call or the profile request that follows it
     * ends.
     */
    private ProgressDialog progressDialog;
    /**
     * Inline spinner used by the social and token login paths; each start method shows it and the
     * error branches hide it again.
     */
    private ProgressBar progressBar;
    private ImageView facebookButton;
    private ImageView googleButton;
    private ImageView tokenButton;
    private ImageView amazonButton;
    private ImageView phoneButton;
    private TextView othersLoginText;
    private LinearLayout registerWithoutEmailLayout;
    private LinearLayout disableEmailLayout;
    /**
     * FCM registration token, filled asynchronously from onCreate; until that task completes it is
     * null, and JSONObject.put with a null value drops the token_firebase key from the login
     * bodies.
     */
    private String firebaseToken;
    private CardView facebookCard;
    private CardView googleCard;
    private CardView tokenCard;
    private CardView amazonCard;
    private CardView phoneCard;
    /**
     * Starts as true and is overwritten by the Play services availability callback in onCreate, so
     * a Google button tap before that callback fires takes the normal login path.
     */
    private Boolean playServicesOk = true;
    private GoogleApiClient signInClient;
    /**
     * Local store for the configuration flags, the signed-in user and the plan; created first
     * thing in onCreate because the theme, layout toggles and dialogs all read from it.
     */
    private AppDatabase session;
    /**
     * Play Integrity token from the last successful requestIntegrityToken2 call; null until the
     * server first answers with a verification status, so early request bodies go out without a
     * security_token key.
     */
    private String securityToken;
    /**
     * Token typed in the token dialog, kept so requestIntegrityToken2 can resend it to
     * verifyTokenWithServer after the integrity check without the dialog's EditText.
     */
    private String pendingToken;

    /**
     * Assigned in onCreate before any click listener is registered; the start methods read
     * getCurrentUser from it to choose between going straight to the server and launching
     * FirebaseUI.
     */
    FirebaseAuth firebaseAuth;

    /**
     * Gender code chosen in the second registration dialog: "0", "1" or "2" for the male, female
     * and none cards, empty while nothing is picked; the complete button refuses an empty value.
     */
    String gender = "";
    /**
     * Holds the most recently opened birth-date picker; a new one is built on each tap of the
     * calendar icon.
     */
    DatePickerDialog datePicker;

    /**
     * Builds and shows the second registration step, carrying the already-validated name, username
     * and e-mail from the first screen so the complete button can send all seven fields together
     * to sendRegistrationRequest.
     */
    private void showPart2Dialog(String nameUser, String userName, String emailUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_register_part2, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        EditText phoneInput = dialogView.findViewById(R.id.phone_input);
        // The phone field starts with a "+" prefix and country digits;
        // PhoneNumberFormattingTextWatcher then formats the digits as the user types.
        phoneInput.setText("+55");
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // When the field is emptied it is refilled with "+" and the cursor is moved after
                // it, so the number can never lose its leading plus sign.
                if (s.length() < 1) {
                    phoneInput.setText("+");
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final TextInputLayout openCalendar = dialogView.findViewById(R.id.openCalendar);
        EditText birthInput = dialogView.findViewById(R.id.date_birth);
        // The mask keeps the birth field in the dd/mm/yyyy shape that the complete button later
        // splits on "/" into day, month and year.
        birthInput.addTextChangedListener(InputMaskFactory.create(birthInput, "##/##/####"));
        openCalendar.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date; the chosen date overwrites whatever was typed
                // in the birth field.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                datePicker = new DatePickerDialog(SignUpActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months run from 0 to 11, so one is added before
                                // display: picking 5 March 1990 gives dayOfMonth 5 and monthOfYear
                                // 2, written as "05/03/1990".
                                monthOfYear = monthOfYear + 1;
                                // Values under 10 get a leading "0" so the text is always ten
                                // characters, passing the length check of 10 in the complete
                                // button.
                                birthInput.setText((dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "/" + (monthOfYear < 10 ? ("0" + monthOfYear) : monthOfYear) + "/" + year);
                            }
                        }, year, month, day);
                datePicker.show();
            }
        });
        // Genders
        CardView male = dialogView.findViewById(R.id.gender_male);
        CardView female = dialogView.findViewById(R.id.gender_female);
        CardView none = dialogView.findViewById(R.id.gender_none);
        // Each card stores its code in the gender field and paints itself with the primary color
        // while resetting the other two cards, so exactly one card looks selected after any tap.
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "0";
                male.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                female.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                none.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "1";
                male.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                female.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                none.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
            }
        });
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "2";
                male.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                female.setCardBackgroundColor(getResources().getColor(R.color.selected_gender));
                none.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        EditText password1 = dialogView.findViewById(R.id.password_input_1);
        EditText password2 = dialogView.findViewById(R.id.password_input_2);
        ImageButton closeDialog = dialogView.findViewById(R.id.close_iv);
        Button completeRegister = dialogView.findViewById(R.id.complet_register);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });

        // Checks run in order and stop at the first failure with a toast: birth text of at least
        // 10 characters, day 1 to 31, month 1 to 12, year within the fixed range, a gender chosen,
        // both passwords non-empty, both at least 6 characters, and both equal. Day and month are
        // checked on their own, so a text like "30/02/2000" passes; the length check comes first
        // so split("/") sees a full dd/mm/yyyy text.
        completeRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // verify data
                if (birthInput.getText().length() < 10) {
                    new Toaster(SignUpActivity.this).showError("Data de nascimento invalida");
                } else if (!(Integer.parseInt(birthInput.getText().toString().split("/")[0]) > 0) ||
                     !(Integer.parseInt(birthInput.getText().toString().split("/")[0]) <= 31)){
                    new Toaster(SignUpActivity.this).showError("Dia de nascimento deve ser entre 1 a 31");
                } else if (!(Integer.parseInt(birthInput.getText().toString().split("/")[1]) > 0) ||
                    !(Integer.parseInt(birthInput.getText().toString().split("/")[1]) <= 12)) {
                    new Toaster(SignUpActivity.this).showError("Mês de nascimento deve ser entre 1 a 12");
                } else if (!(Integer.parseInt(birthInput.getText().toString().split("/")[2]) >= 1900) ||
                    !(Integer.parseInt(birthInput.getText().toString().split("/")[2]) <= 2023)) {
                    new Toaster(SignUpActivity.this).showError("Ano de nascimento invalido, você deve ter no minimo 6 anos");
                } else if(gender.equalsIgnoreCase("")){
                    new Toaster(SignUpActivity.this).showError("Selecione um Gênero");
                } else if (!(password1.getText().length() > 0) || !(password2.getText().length() > 0)) {
                    new Toaster(SignUpActivity.this).showError("Preencha o campo de senha");
                } else if (!(password1.getText().length() >= 6) || !(password2.getText().length() >= 6)){
                    new Toaster(SignUpActivity.this).showError("A senha deve ter no minimo 6 caracteres");
                } else if (!password1.getText().toString().equals(password2.getText().toString())) {
                    new Toaster(SignUpActivity.this).showError("As senhas informadas não são iguais");
                } else {
                    // Only reached when every check above passed; the phone text is sent as typed,
                    // including the formatting the phone watcher added.
                    sendRegistrationRequest(nameUser,
                            userName,
                            emailUser,
                            phoneInput.getText().toString(),
                            birthInput.getText().toString(),
                            gender,
                            password1.getText().toString());
                }
            }
        });

        // The dialog stays open while the request runs; its close button and a back press dismiss
        // it, and the form values are not kept after that.
        dialog.show();
    }

    /**
     * Shown when Google sign-in cannot be used; if token login is turned off in the configuration
     * only an error toast appears, otherwise a dialog offers the token login as an alternative.
     */
    private void showPlayServicesError() {
        if (!session.getConfigurations().getConfigSettings().getLoginToken()) {
            new Toaster(this).showError("Erro ao efetuar o login com o google, entre em contato com o suporte!");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_play_service_error, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // Not cancelable, so the user must choose either the close button or the token login
            // button.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

            ImageButton closeDialog = dialogView.findViewById(R.id.close_iv);
            Button tokenButton = dialogView.findViewById(R.id.goto_login_token);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tokenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The token dialog is opened before this dialog is dismissed; both are
                    // independent windows, so the order only changes which one is on top briefly.
                    showTokenDialog();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * A Firebase user that is already signed in skips FirebaseUI and goes straight to
     * loginWithProfile with its name, photo and e-mail; otherwise FirebaseUI is started with the
     * Facebook provider and its result arrives in onActivityResult under request code 1241.
     */
    private void startFacebookLogin() {
        progressBar.setVisibility(View.VISIBLE);
        // A signed-in user with an empty uid takes neither branch, so the spinner shown above
        // stays visible.
        if (firebaseAuth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                loginWithProfile(firebaseUser.getDisplayName(), String.valueOf(firebaseUser.getPhotoUrl()), firebaseUser.getEmail());
            }
        } else {
            // The spinner is hidden before FirebaseUI takes over the screen; onActivityResult or
            // loginWithProfile shows it again.
            progressBar.setVisibility(View.GONE);
            List<AuthUI.IdpConfig> provides =
                    Arrays.asList(
                            new AuthUI.IdpConfig.FacebookBuilder()
                                    .setPermissions(Arrays.asList("email"))
                                    .build());
            AuthUI.SignInIntentBuilder firebaseUIBuilder = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(provides);
            AuthUI.SignInIntentBuilder auth = firebaseUIBuilder
                    .setIsSmartLockEnabled(false);
            // 1241 must match the Facebook branch of onActivityResult.
            startActivityForResult(auth.build(), 1241);
        }
    }

    /**
     * Returns a 50-character random string for the Play Integrity request; SecureRandom picks each
     * character from the 62 letters and digits, e.g. nextInt returning 26 appends 'a'.
     */
    private String generateNonce() {
        String saltChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder salt = new StringBuilder();
        int index = 0;
        // Runs exactly 50 times, one appended character per pass, so the result length is fixed at
        // 50.
        while (index < 50) {
            int rndChar = random.nextInt(saltChars.length());
            salt.append(saltChars.charAt(rndChar));
            index++;
        }
        return salt.toString();
    }

    /**
     * Falls back to showPlayServicesError when the availability check in onCreate reported
     * failure; otherwise either reuses the current Firebase user or launches FirebaseUI for Google
     * under request code 1251.
     */
    private void startGoogleLogin() {
        if (playServicesOk) {
            progressBar.setVisibility(View.VISIBLE);
            // Reached both on a fresh tap with a leftover Firebase session and when
            // requestIntegrityToken2 reruns this method after a verification reply, so
            // loginWithGoogle is called again with securityToken now set.
            if (firebaseAuth.getCurrentUser() != null) {
                loginWithGoogle();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .build();
                List<AuthUI.IdpConfig> providers =
                        Arrays.asList(
                                new AuthUI.IdpConfig.GoogleBuilder()
                                        .setSignInOptions(gso)
                                        .build());
                AuthUI.SignInIntentBuilder firebaseUIBuilder = AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers);
                AuthUI.SignInIntentBuilder auth = firebaseUIBuilder
                        .setIsSmartLockEnabled(false);
                // The sign-in options ask for e-mail and profile so loginWithGoogle can send name,
                // e-mail and photo; 1251 must match the Google branch of onActivityResult.
                startActivityForResult(auth.build(), 1251);
            }
        } else {
            showPlayServicesError();
        }
    }

    /**
     * Goes straight to loginWithPhone only when the current Firebase user has a non-empty phone
     * number; otherwise FirebaseUI's phone provider is launched and its result comes back under
     * request code 1231.
     */
    private void startPhoneLogin() {
        progressBar.setVisibility(View.VISIBLE);
        if (firebaseAuth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                // A signed-in user without a phone number just hides the spinner and stops here,
                // without opening FirebaseUI.
                if (FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber() != null && !FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                    loginWithPhone();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            List<AuthUI.IdpConfig> provides =
                    Arrays.asList(
                            new AuthUI.IdpConfig.PhoneBuilder()
                                    .build());
            AuthUI.SignInIntentBuilder firebaseUIBuilder = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(provides);
            // 1231 must match the phone branch of onActivityResult.
            startActivityForResult(firebaseUIBuilder.build(), 1231);
        }
    }

    /**
     * Checks whether the given text is a valid e-mail address.
     */
    public boolean isValidEmail(String target) {
        String expression = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Routes FirebaseUI results by request code: 1231 phone, 1241 Facebook, 1251 Google. Each
     * branch starts the server login on RESULT_OK, shows a toast for cancel, no network, unknown
     * or other errors, and hides the spinner on every failure path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Phone
        if (requestCode == 1231) {
            // fromResultIntent yields null when the user backed out, which is what the response ==
            // null branches below rely on.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // After a successful phone sign-in the number is expected on the Firebase user; if
                // it is empty the phone flow is started again.
                if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                    loginWithPhone();
                } else {
                    startPhoneLogin();
                }
            } else if (response == null) {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button. Otherwise check
                // response.getError().getErrorCode() and handle the error.
                Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            } else if (response.getError().getErrorCode() == 1) {
                // no network
                Toast.makeText(this, "Sem internet", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            } else if (response.getError().getErrorCode() == 0) {
                // unknown error
                Toast.makeText(this, "Error :" + response.getError(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }

        // Facebook
        else if (requestCode == 1241) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                // An empty uid restarts the Facebook flow instead of sending an unusable user to
                // the server.
                if (!firebaseUser.getUid().isEmpty()) {
                    loginWithProfile(firebaseUser.getDisplayName(), String.valueOf(firebaseUser.getPhotoUrl()), firebaseUser.getEmail());
                } else {
                    startFacebookLogin();
                }
            } else if (response == null) {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button. Otherwise check
                // response.getError().getErrorCode() and handle the error.
                Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            } else if (response.getError().getErrorCode() == 1) {
                // no network
                Toast.makeText(this, "Sem internet", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            } else if (response.getError().getErrorCode() == 0) {
                // unknown error
                Toast.makeText(this, "Error :" + response.getError(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }

        // Google
        else if (requestCode == 1251) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // Same retry rule as the other providers: a non-empty uid moves on to
                // loginWithGoogle, an empty one restarts startGoogleLogin.
                String uId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                if (!uId.isEmpty()) {
                    loginWithGoogle();
                } else {
                    startGoogleLogin();
                }
            } else if (response == null) {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button. Otherwise check
                // response.getError().getErrorCode() and handle the error.
                Toast.makeText(this, "Cancelado", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);

            } else if (response.getError().getErrorCode() == 1) {
                // no network
                Toast.makeText(this, "Sem internet", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);

            } else if (response.getError().getErrorCode() == 0) {
                // unknown error
                Toast.makeText(this, "Error :" + response.getError(), Toast.LENGTH_LONG).show();
                // Google failures other than cancel and no network also open the play services
                // dialog, which may offer token login as an alternative.
                showPlayServicesError();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                showPlayServicesError();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * finish is called after the default back handling so this screen is closed rather than kept
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets up analytics, the two-step registration form, the social and token login buttons and
     * the background Play services and messaging tasks; every click listener is registered after
     * firebaseAuth and the views are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        session = new AppDatabase(this);
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it; session is created even earlier because later steps read its configuration.
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a select_content event identifying this screen to Firebase Analytics.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sign_up_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Any exception from connecting the API client is logged and ignored so the screen still
        // opens.
        try {
            signInClient.connect();
        } catch (Exception e) {
            Log.e("ERRO IN GOOGLE API", e.getMessage());
        }

        // The progress dialog cannot be dismissed by the user; only code paths in the registration
        // and profile callbacks cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Por favor aguarde...");
        progressDialog.setCancelable(false);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        usernameInput = findViewById(R.id.username);
        continueButton = findViewById(R.id.btn_register_continue);
        backButton = findViewById(R.id.des_back_iv);
        progressBar = findViewById(R.id.progress_bar);
        phoneButton = findViewById(R.id.phoneAuthButton);
        facebookButton = findViewById(R.id.facebookAuthButton);
        googleButton = findViewById(R.id.googleAuthButton);
        tokenButton = findViewById(R.id.tokenAuthButton);
        amazonButton = findViewById(R.id.amazonAuthButton);
        othersLoginText = findViewById(R.id.text_others_login);
        registerWithoutEmailLayout = findViewById(R.id.register_without_email);
        disableEmailLayout = findViewById(R.id.disable_register_email);

        facebookCard = findViewById(R.id.facebookAuthButtonLarge);
        googleCard = findViewById(R.id.googleAuthButtonLarge);
        tokenCard = findViewById(R.id.tokenAuthButtonLarge);
        amazonCard = findViewById(R.id.amazonAuthButtonLarge);
        phoneCard = findViewById(R.id.phoneAuthButtonLarge);

        // The "other login options" label is hidden only when all five login flags are off, since
        // there would be no buttons beneath it.
        if (!session.getConfigurations().getConfigSettings().getLoginGoogle() && !session.getConfigurations().getConfigSettings().getLoginPhone() && !session.getConfigurations().getConfigSettings().getLoginFacebook() && !session.getConfigurations().getConfigSettings().getLoginAmazon() && !session.getConfigurations().getConfigSettings().getLoginToken()) {
            othersLoginText.setVisibility(View.GONE);
        }

        // Checks stop at the first failure: e-mail must match isValidEmail, name 2 to 32
        // characters, username 2 to 18 characters without spaces. For example "Jo" passes the name
        // check, and a username "a b" passes the length check but fails the space check. Only then
        // does the second dialog open.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // verify
                //First, check if emailInput matches our format pattern or not
                if (!isValidEmail(emailInput.getText().toString())) {
                    new Toaster(SignUpActivity.this).showError("E-mail Invalido, tente novamente");
                } else if (nameInput.getText().toString().equals("")) {
                    new Toaster(SignUpActivity.this).showError("Você deve informar um nome");
                } else if (!(nameInput.getText().length() >= 2) || !(nameInput.getText().length() <= 32)) {
                    new Toaster(SignUpActivity.this).showError("Nome muito longo ou muito curto, tente outro");
                } else if (usernameInput.getText().toString().equals("")) {
                    new Toaster(SignUpActivity.this).showError("Você deve informar um nome de usuário");
                } else if (!(usernameInput.getText().length() >= 2) || !(usernameInput.getText().length() <= 18)) {
                    new Toaster(SignUpActivity.this).showError("Nome de Usuário muito longo ou muito curto, tente outro");
                } else if (usernameInput.getText().toString().contains(" ")) {
                    new Toaster(SignUpActivity.this).showError("Nome de Usuário não deve conter espaço");
                } else {
                    // validated
                    showPart2Dialog(nameInput.getText().toString(), usernameInput.getText().toString(), emailInput.getText().toString());
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Verify show email register
        if (!session.getConfigurations().getConfigSettings().getLoginEmail()) {
            // With e-mail registration turned off, the alternative layout is shown and the e-mail
            // form area is hidden.
            registerWithoutEmailLayout.setVisibility(View.VISIBLE);
            disableEmailLayout.setVisibility(View.GONE);
        }

        // Verify which Social Media is Visible
        // Facebook
        if (session.getConfigurations().getConfigSettings().getLoginFacebook()) {
            // Each provider's small button and large card are shown together from the same flag;
            // the two share the same click handler below.
            facebookButton.setVisibility(View.VISIBLE);
            facebookCard.setVisibility(View.VISIBLE);
        }
        // Google
        if (session.getConfigurations().getConfigSettings().getLoginGoogle()) {
            googleButton.setVisibility(View.VISIBLE);
            googleCard.setVisibility(View.VISIBLE);
        }
        // Token
        if (session.getConfigurations().getConfigSettings().getLoginToken()) {
            tokenButton.setVisibility(View.VISIBLE);
            tokenCard.setVisibility(View.VISIBLE);
        }
        // Phone Number
        if (session.getConfigurations().getConfigSettings().getLoginPhone()) {
            phoneButton.setVisibility(View.VISIBLE);
            phoneCard.setVisibility(View.VISIBLE);
        }
        // Amazon
        if (session.getConfigurations().getConfigSettings().getLoginAmazon()) {
            amazonButton.setVisibility(View.VISIBLE);
            amazonCard.setVisibility(View.VISIBLE);
        }

        // Must be set before the click listeners below, because the start methods call
        // getCurrentUser on this field.
        firebaseAuth = FirebaseAuth.getInstance();
        try {
            // Asks Play services to become available; the result only updates playServicesOk,
            // which startGoogleLogin reads on each tap.
            GoogleApiAvailability.getInstance()
                    .makeGooglePlayServicesAvailable(SignUpActivity.this)
                    .addOnCompleteListener(this, new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "onComplete: Play Services OKAY");
                                playServicesOk = true;

                            } else {
                                playServicesOk = false;
                            }

                        }
                    });

            // Fetches the FCM token in the background; a failure is only logged, leaving
            // firebaseToken null for later requests.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    firebaseToken = (String) task.getResult();
                }
            });

            // Subscribes the device to a fixed messaging topic; the outcome is only logged.
            FirebaseMessaging.getInstance().subscribeToTopic("CineVS")
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            String msg = "Subscribed";
                            if (!task.isSuccessful()) {
                                msg = "Subscribe failed";
                            }
                            Log.d(TAG, msg);
                        }
                    });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The phone, Facebook, Google and token buttons each have a small image and a large card
        // wired to the same start method, so either one starts the same flow.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhoneLogin();
            }
        });
        phoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhoneLogin();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFacebookLogin();
            }
        });
        facebookCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFacebookLogin();
            }
        });
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleLogin();
            }
        });
        googleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleLogin();
            }
        });
        amazonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        amazonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTokenDialog();
            }
        });
        tokenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTokenDialog();
            }
        });

    }

    /**
     * The toolbar home arrow closes this screen; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests a Play Integrity token and, once it arrives, stores it in securityToken and reruns
     * the flow named by activity: "google", "token", "facebook" or "phone". Any other name stores
     * the token without rerunning anything.
     */
    private void requestIntegrityToken2(String activity) {
        // A fresh nonce is generated for each request, so repeated verification rounds never reuse
        // one.
        String nonce = generateNonce();

        // Create an instance of a manager.
        IntegrityManager integrityManager = IntegrityManagerFactory.create(getApplicationContext());

        // Request the integrity token by providing a nonce.
        Task<IntegrityTokenResponse> integrityTokenResponse = integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                        .setNonce(nonce)
                        .setCloudProjectNumber(Long.parseLong(session.getConfigurations().getConfigSettings().getGoogleCloudProjectId()))
                        .build());

        // The cloud project number above is parsed from a configuration string with
        // Long.parseLong, so a non-numeric value throws before this listener is attached.
        integrityTokenResponse.addOnSuccessListener(new OnSuccessListener<IntegrityTokenResponse>() {
            @Override
            public void onSuccess(IntegrityTokenResponse response) {
                // Stored before the rerun so the request bodies built in the next login call pick
                // it up as security_token.
                securityToken = response.token();
                if (activity.equalsIgnoreCase("google")) {
                    startGoogleLogin();
                } else if (activity.equalsIgnoreCase("token")) {
                    // The token flow is rerun from pendingToken with a null dialog, because the
                    // dialog reference from the first attempt is not kept.
                    verifyTokenWithServer(pendingToken, null);
                } else if (activity.equalsIgnoreCase("facebook")) {
                    startFacebookLogin();
                } else if (activity.equalsIgnoreCase("phone")) {
                    startPhoneLogin();
                }
                Log.e("integrityToken Success", "token received");
            }
        });

        // On failure the error is shown and the spinner hidden; no rerun happens and securityToken
        // keeps its previous value.
        integrityTokenResponse.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Handle failure
                new Toaster(SignUpActivity.this).showError("Ocorreu um erro: " + e.getMessage());
                Log.e("integrityToken ERROR", e.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the token login dialog: a link to the site's register page and a field whose token is
     * checked with the server through verifyTokenWithServer.
     */
    private void showTokenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_register_token, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the close button or a successful check closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeDialog = dialogView.findViewById(R.id.close_iv);
        Button checkToken = dialogView.findViewById(R.id.btn_check_token);
        EditText token = dialogView.findViewById(R.id.token);
        TextView siteUrl = dialogView.findViewById(R.id.site_url);
        // The link text is the configured site URL with "/register" appended.
        siteUrl.setText(session.getConfigurations().getConfigSettings().getSiteUrl() + "/register");

        siteUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the register page in an external viewer; if starting that activity throws,
                // the same URL is shown in TermsActivity with the app name as title.
                try {
                    String siteURL = session.getConfigurations().getConfigSettings().getSiteUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(siteURL + "/register"));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(SignUpActivity.this, TermsActivity.class);
                    intent.putExtra("url", session.getConfigurations().getConfigSettings().getSiteUrl() + "/register");
                    intent.putExtra("title", getResources().getString(R.string.app_name));
                    startActivity(intent);
                }

            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        checkToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Token length decides the branch: 0 characters asks for a token, 1 to 5 are
                // rejected as invalid, and 6 or more are sent, e.g. "abc12" is refused while
                // "abc123" goes to the server.
                if (token.length() == 0) {
                    new Toaster(SignUpActivity.this).showError("Digite seu token");
                } else if (token.length() > 5) {
                    // Kept so a verification reply can resend this token after the integrity
                    // check.
                    pendingToken = token.getText().toString();
                    verifyTokenWithServer(token.getText().toString(), dialog);
                } else {
                    new Toaster(SignUpActivity.this).showError("Token invalido");
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends the token with the FCM and integrity tokens to the token login endpoint. On success
     * the stored user is replaced, login_status is set and the profile plan is requested; a
     * verification status starts the integrity check, which calls back here with dialog set to
     * null.
     */
    private void verifyTokenWithServer(String token, AlertDialog dialog) {
        TokenLoginService request = RetrofitProvider.getClient(SignUpActivity.this).create(TokenLoginService.class);
        String data = "";

        try {
            // The body carries the typed token, the FCM token and the integrity token; null values
            // among them are left out of the JSON.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("token", token);
            jsonBody.put("token_firebase", firebaseToken);
            jsonBody.put("security_token", securityToken);

            // A failed encryption stops here without a request or a message; an exception while
            // building is only printed, leaving data with its initial value while the call below
            // still runs.
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());

            if (apiResult.isError()) {
                return;
            } else {
                data = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The API key is passed alongside the encrypted body on each call; the callback runs on
        // the main thread, so it may touch views directly.
        request.loginWithToken(AppConfig.API_KEY, data)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        new Toaster(SignUpActivity.this).showError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only HTTP 200 is treated as a reply; any other code is shown as "Erro: "
                        // with the code.
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                // The outer status only says the request was accepted; the
                                // encrypted data field holds the UserEntry with its own status,
                                // which decides the outcome below.
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                                if (apiResult.isError()) {
                                    new Toaster(SignUpActivity.this).showError("Erro: " + apiResult.getError());
                                    return;
                                }
                                UserEntry syncResult = new Gson().fromJson(apiResult.getData(), UserEntry.class);

                                // The UserEntry status has three outcomes: "success" logs in,
                                // "verification" asks for an integrity token, and anything else
                                // shows the server message.
                                if (syncResult.getStatus().equalsIgnoreCase("success")) {
                                    // Create Session
                                    AppDatabase session = new AppDatabase(SignUpActivity.this);
                                    // The local store holds a single user: all stored users are
                                    // cleared before the new one is inserted.
                                    session.clearUsers();
                                    session.insertUser(syncResult);

                                    // login_status in the "login_status" preferences file marks
                                    // the device as logged in.
                                    SharedPreferences prefs = getSharedPreferences("login_status", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("login_status", true);
                                    editor.apply();
                                    editor.commit();

                                    // The user id is read back from the store just written, so the
                                    // insert must happen before this call.
                                    requestUserProfile(session.getUser().getUserId());
                                    // Null when this method is rerun after the integrity check,
                                    // since the first attempt's dialog is not passed along.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                                    requestIntegrityToken2("token");
                                } else {
                                    new Toaster(SignUpActivity.this).showError(syncResult.getMessage());
                                }
                            } else {
                                new Toaster(SignUpActivity.this).showError("Erro: " + ((ApiResponse2) response.body()).getMessage());
                            }
                        } else {
                            new Toaster(SignUpActivity.this).showError("Erro: " + response.code());
                        }

                    }
                });

    }

    /**
     * Sends the Firebase user's uid and phone number to the phone login endpoint; the reply is
     * handled like the other social logins, with "phone" as the rerun name for verification.
     */
    private void loginWithPhone() {
        progressBar.setVisibility(View.VISIBLE);
        String phone, uid;

        // Callers check that a Firebase user exists before getting here; this method reads it
        // without a null check.
        phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SocialLoginService request = RetrofitProvider.getClient(SignUpActivity.this)
                .create(SocialLoginService.class);

        String data = "";
        try {
            // uid and phone identify the user; token_firebase and security_token are dropped from
            // the JSON while still null.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("uid", uid);
            jsonBody.put("phone", phone);
            jsonBody.put("token_firebase", firebaseToken);
            jsonBody.put("security_token", securityToken);
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());
            if (apiResult.isError()) {
                return;
            } else {
                data = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback mirrors loginWithProfile and loginWithGoogle: success stores the user,
        // verification reruns through requestIntegrityToken2, other statuses sign out and show an
        // error.
        request.loginWithPhone(AppConfig.API_KEY, data)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());

                                if (apiResult.isError()) {
                                    progressBar.setVisibility(View.GONE);
                                    new Toaster(SignUpActivity.this).showError(apiResult.getError());
                                    return;
                                }

                                UserEntry syncResult = new Gson().fromJson(apiResult.getData(), UserEntry.class);
                                if (syncResult.getStatus().equalsIgnoreCase("success")) {
                                    // After the server accepts the user, the Firebase and
                                    // FirebaseUI sessions are ended; from here the app session
                                    // lives in the local store and preferences.
                                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        FirebaseAuth.getInstance().signOut();
                                        AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(Task task) {
                                            }
                                        });
                                    }

                                    // Create Session
                                    AppDatabase session = new AppDatabase(SignUpActivity.this);
                                    session.clearUsers();
                                    session.insertUser(syncResult);

                                    SharedPreferences prefs = getSharedPreferences("login_status", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("login_status", true);
                                    editor.apply();
                                    editor.commit();

                                    // The id comes straight from the server reply, not from the
                                    // store.
                                    requestUserProfile(syncResult.getUserId());
                                } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                                    // The Firebase user is left signed in here, so the rerun
                                    // through startPhoneLogin finds it and calls this method again
                                    // with securityToken set.
                                    requestIntegrityToken2("phone");
                                } else {
                                    // A rejected login signs out of Firebase so the next tap
                                    // starts a fresh FirebaseUI phone flow.
                                    progressBar.setVisibility(View.GONE);
                                    FirebaseAuth.getInstance().signOut();
                                    AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                        }
                                    });
                                    new Toaster(SignUpActivity.this).showError(((ApiResponse2) response.body()).getMessage());
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(SignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            new Toaster(SignUpActivity.this).showError("Erro Código: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        new Toaster(SignUpActivity.this).showError("Erro: " + t.getMessage());
                    }
                });
    }

    /**
     * Sends the Firebase uid with the given name, e-mail and photo URL to the profile login
     * endpoint; used by the Facebook flow, with "facebook" as the rerun name for verification.
     */
    private void loginWithProfile(String name, String imageUrl, String email) {
        progressBar.setVisibility(View.VISIBLE);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        SocialLoginService request = RetrofitProvider.getClient(SignUpActivity.this)
                .create(SocialLoginService.class);

        String data = "";

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("uid", uid);
            jsonBody.put("name", name);
            jsonBody.put("email", email);
            // The photo URL arrives as String.valueOf(getPhotoUrl()), so a user without a photo
            // sends the text "null" parsed as a Uri; JSONObject stores the Uri by its string form.
            jsonBody.put("image_url", Uri.parse(imageUrl));
            jsonBody.put("token_firebase", firebaseToken);
            jsonBody.put("security_token", securityToken);
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());

            if (apiResult.isError()) {
                return;
            } else {
                data = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply handling matches loginWithPhone: success stores the user and loads the plan,
        // verification reruns through startFacebookLogin, other statuses sign out and show the
        // message.
        request.loginWithProfile(AppConfig.API_KEY, data)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                                if (apiResult.isError()) {
                                    new Toaster(SignUpActivity.this).showError(apiResult.getError());
                                    return;
                                }
                                UserEntry syncResult = new Gson().fromJson(apiResult.getData(), UserEntry.class);
                                // Firebase sign-out happens only after the server accepted the
                                // user, so a verification reply keeps the Firebase user for the
                                // rerun.
                                if (syncResult.getStatus().equalsIgnoreCase("success")) {
                                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        FirebaseAuth.getInstance().signOut();
                                        AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(Task task) {
                                            }
                                        });
                                    }

                                    // Create Session
                                    AppDatabase session = new AppDatabase(SignUpActivity.this);
                                    session.clearUsers();
                                    session.insertUser(syncResult);

                                    SharedPreferences prefs = getSharedPreferences("login_status", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("login_status", true);
                                    editor.apply();
                                    editor.commit();

                                    requestUserProfile(syncResult.getUserId());
                                } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                                    // startFacebookLogin will find the still-signed-in Firebase
                                    // user and call this method again with securityToken set.
                                    requestIntegrityToken2("facebook");
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    FirebaseAuth.getInstance().signOut();
                                    AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                        }
                                    });
                                    new Toaster(SignUpActivity.this).showError(syncResult.getMessage());
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(SignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            new Toaster(SignUpActivity.this).showError("Erro Código: " + response.code());
                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        new Toaster(SignUpActivity.this).showError("Erro: " + t.getMessage());
                    }
                });
    }

    /**
     * Sends the Google-backed Firebase user's uid, e-mail, verified flag, name, photo and phone to
     * the Google login endpoint, with "google" as the rerun name for verification.
     */
    private void loginWithGoogle() {
        progressBar.setVisibility(View.VISIBLE);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        String name = firebaseUser.getDisplayName();
        String email = firebaseUser.getEmail();
        boolean emailVerifield = firebaseUser.isEmailVerified();
        Uri imageUrl = firebaseUser.getPhotoUrl();
        String uid = firebaseUser.getUid();
        //obtain the phone number from the result
        String phone = "";
        // A user without a phone number sends an empty string rather than leaving the key out.
        if (!(firebaseUser.getPhoneNumber() == null)) {
            phone = firebaseUser.getPhoneNumber();
        }

        SocialLoginService request = RetrofitProvider.getClient(SignUpActivity.this)
                .create(SocialLoginService.class);

        String data = "";

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("uid", uid);
            jsonBody.put("email", email);
            jsonBody.put("email_verifield", emailVerifield);
            jsonBody.put("name", name);
            // A null photo Uri drops the image_url key; otherwise the Uri is written as its string
            // form.
            jsonBody.put("image_url", imageUrl);
            jsonBody.put("phone", phone);
            jsonBody.put("token_firebase", firebaseToken);
            jsonBody.put("security_token", securityToken);
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());

            if (apiResult.isError()) {
                return;
            } else {
                data = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reply handling matches the other social logins; here a rejected outer status shows the
        // server message instead of a generic one.
        request.loginWithGoogle(AppConfig.API_KEY, data)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                                if (apiResult.isError()) {
                                    new Toaster(SignUpActivity.this).showError(apiResult.getError());
                                    return;
                                }
                                UserEntry syncResult = new Gson().fromJson(apiResult.getData(), UserEntry.class);
                                if (syncResult.getStatus().equalsIgnoreCase("success")) {
                                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        FirebaseAuth.getInstance().signOut();
                                        AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                            @Override
                                            public void onComplete(Task task) {
                                            }
                                        });
                                    }

                                    // Create Session
                                    AppDatabase session = new AppDatabase(SignUpActivity.this);
                                    session.clearUsers();
                                    session.insertUser(syncResult);

                                    SharedPreferences prefs = getSharedPreferences("login_status", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("login_status", true);
                                    editor.apply();
                                    editor.commit();

                                    requestUserProfile(syncResult.getUserId());
                                } else if (syncResult.getStatus().equalsIgnoreCase("verification")) {
                                    // startGoogleLogin reruns straight into this method because
                                    // the Firebase user was not signed out on this branch.
                                    requestIntegrityToken2("google");
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    FirebaseAuth.getInstance().signOut();
                                    AuthUI.getInstance().signOut(SignUpActivity.this).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                        }
                                    });
                                    new Toaster(SignUpActivity.this).showError(syncResult.getMessage());
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                new Toaster(SignUpActivity.this).showError(((ApiResponse2) response.body()).getMessage());
                            }
                        } else {
                            new Toaster(SignUpActivity.this).showError("Erro Código: " + response.code());
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        new Toaster(SignUpActivity.this).showError("Erro: " + t.getMessage());
                    }
                });
    }

    /**
     * Registers a new account from the two dialog steps; a success status shows a toast and hands
     * the UserEntry to saveSession, which stores it and loads the plan.
     */
    private void sendRegistrationRequest(String _name, String _username, String _email, String _phone, String birth, String _gender, String _password) {
        // The progress dialog stays up until a failure branch below or the profile request started
        // from saveSession cancels it.
        progressDialog.show();
        RegisterService request = RetrofitProvider.getClient(SignUpActivity.this)
                .create(RegisterService.class);

        String data = "";
        // The gender code goes out under "genre" and the birth date as the dd/mm/yyyy text;
        // securityToken is null in this path unless an earlier login set it.
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("name", _name);
            jsonBody.put("username", _username);
            jsonBody.put("email", _email);
            jsonBody.put("phone", _phone);
            jsonBody.put("datebirth", birth);
            jsonBody.put("genre", _gender);
            jsonBody.put("password", _password);
            jsonBody.put("security_token", securityToken);

            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());

            if (apiResult.isError()) {
                return;
            } else {
                data = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each failure branch of the callback both shows an error and cancels the progress dialog.
        request.register(AppConfig.API_KEY, data)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                                if (apiResult.isError()) {
                                    new Toaster(SignUpActivity.this).showError("Erro: " + apiResult.getError());
                                    progressDialog.cancel();
                                    return;
                                }

                                UserEntry result = new Gson().fromJson(apiResult.getData(), UserEntry.class);
                                if (result.getStatus().equalsIgnoreCase("success")) {
                                    new Toaster(SignUpActivity.this).showSuccess("Registrado com sucesso!");
                                    // The e-mail saved in preferences is read from the
                                    // first-screen field, not from the server reply.
                                    saveSession(result, result.getName(), emailInput.getText().toString(), result.getUserId());
                                } else if (result.getStatus().equalsIgnoreCase("error")) {
                                    new Toaster(SignUpActivity.this).showError(result.getMessage());
                                    progressDialog.cancel();
                                }
                            } else {
                                new Toaster(SignUpActivity.this).showError("Erro: " + ((ApiResponse2) response.body()).getMessage());
                                progressDialog.cancel();
                            }
                        } else {
                            new Toaster(SignUpActivity.this).showError("Erro Código: " + response.code());
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        new Toaster(SignUpActivity.this).showError("Something went wrong." + t.getMessage());
                        t.printStackTrace();
                        progressDialog.cancel();
                    }
                });
    }

    /**
     * Asks the profile endpoint for the given user's plan and, when the encrypted reply decodes,
     * replaces the stored plan and calls AppHelper.syncAccount.
     */
    private void requestUserProfile(String userid) {
        ProfileService request = RetrofitProvider.getClient(SignUpActivity.this)
                .create(ProfileService.class);
        String response = "";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("user_id", userid);
            // shared_id is sent as an empty string with each request.
            jsonBody.put("shared_id", "");
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonBody.toString());
            if (apiResult.isError()) {
                return;
            } else {
                response = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.getProfile(AppConfig.API_KEY, response)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The progress dialog is cancelled as soon as any response arrives, before
                        // its content is checked.
                        progressDialog.cancel();
                        if (response.code() == 200) {
                            if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                                ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                                if (apiResult.isError()) {
                                    return;
                                }

                                // The local store keeps one plan: existing plans are cleared
                                // before the new record is inserted.
                                PlanRecord planRecord = new Gson().fromJson(apiResult.getData(), PlanRecord.class);
                                AppDatabase session = new AppDatabase(SignUpActivity.this);
                                session.clearPlans();
                                session.insertPlan(planRecord);
                                // Called only once the plan is stored, so it sees the new user and
                                // plan.
                                AppHelper.syncAccount(SignUpActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();
                        progressDialog.cancel();
                        new Toaster(SignUpActivity.this).showError("Erro: " + t.getMessage());
                    }


                });
    }

    /**
     * Writes name, e-mail, id and two true flags into the "login_status" preferences, replaces the
     * stored user with syncResult, then loads its plan; the id parameter is only saved to
     * preferences while the profile request uses syncResult's own id.
     */
    public void saveSession(UserEntry syncResult, String name, String email, String id) {
        // Saving session
        SharedPreferences prefs = getSharedPreferences("login_status", MODE_PRIVATE);
        // apply writes the preferences in the background; the values are already visible in memory
        // to later reads in this process.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("id", id);
        editor.putBoolean("status", true);
        editor.putBoolean("login_status", true);
        editor.apply();

        // Create Session
        AppDatabase session = new AppDatabase(this);
        // Clearing before inserting keeps one stored user, matching the login paths.
        session.clearUsers();
        session.insertUser(syncResult);
        requestUserProfile(syncResult.getUserId());
    }

}
