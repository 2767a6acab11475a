/*
 * Static helpers for the app's screens. They pick plan-dependent themes, colors and logos from the
 * stored plan title, build and show dialogs (alert, promo popup, unlock code, notification,
 * restart, e-mail and phone verification), and call the account API. Each request method puts its
 * fields in a JSONObject, encrypts it with AppConfig.ENCRYPTION_KEY through ApiResult, sends it
 * with AppConfig.API_KEY through a Retrofit service, and handles the answer in an asynchronous
 * callback that reports through Toaster. Local data comes from a new AppDatabase built on each
 * call. Some results are written to static AppConfig fields (dnsBlocked, blockedDns,
 * regionAllowed), which later calls read. syncAccount sends the user to the main screen, profile
 * selection or login based on the server status, and closing a verification dialog ends the
 * session through the same clearing steps.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.LoginActivity;
import com.br.selrenex.MainActivity;
import com.br.selrenex.ProfileSelectActivity;
import com.br.selrenex.PurchasePlanActivity;
import com.br.selrenex.PurchasePlanSettingsActivity;
import com.br.selrenex.R;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

/**
 * Holds only static members and is declared abstract, so callers use it through the class name and
 * never create an instance. Methods that show dialogs need a Context that can host a window,
 * normally an Activity. Several of them also cast it to Activity or call finish on it.
 */
public abstract class AppHelper {

    /**
     * Builds a plain-text share and opens the system chooser. String.replace swaps every "{URL}"
     * token in message for the site URL from the stored configuration, so "Get it at {URL}"
     * becomes "Get it at " followed by that URL. A message with no token is sent unchanged.
     */
    public static void shareAppLink(Context context, String message) {
        AppDatabase localDatabase = new AppDatabase(context);
        // ACTION_SEND with type text/plain lets any app that accepts shared text take the subject
        // and body set below.
        Intent t = new Intent(Intent.ACTION_SEND);
        t.setType("text/plain");
        String replaceUrl = message.replace("{URL}", localDatabase.getConfigurations().getConfigSettings().getSiteUrl());
        t.putExtra(Intent.EXTRA_SUBJECT, "Compartilhar app");
        t.putExtra(Intent.EXTRA_TEXT, replaceUrl);
        context.startActivity(Intent.createChooser(t, "Compartilhar usando"));

    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must press one of its two buttons, and
     * both buttons try to end the process with System.exit(0). Any exception while building or
     * showing the dialog is printed and logged, and the caller carries on as if nothing was shown.
     */
    private static void showErrorDialog(String mTitle, String mTxt, Context context) {
        try {
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(mTitle)
                    .setCancelable(false)
                    .setMessage(mTxt)
                    .setPositiveButton("Falar com o Suporte", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Opens AppConfig.supportLink with ACTION_VIEW.
                                // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is
                                // not an Activity.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setData(Uri.parse(AppConfig.supportLink));
                                context.startActivity(intent);
                                // The exit runs only after startActivity returns normally. If
                                // starting the viewer throws, the catch logs the message and the
                                // process keeps running.
                                System.exit(0);
                            } catch (Exception e) {
                                Log.e("Error dialog", e.getMessage());
                            }
                        }
                    })
                    .setNegativeButton("Abrir Configurações", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Opens the wireless settings screen so the user can change the
                                // network setup named in the message.
                                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This exit sits outside the try, so the process ends even when the
                            // settings screen could not be opened.
                            System.exit(0);
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("showErrorDialog", e.getMessage());
        }


    }

    /**
     * Sends the typed phone code with the stored user's id. Only a success at both the outer and
     * inner level marks the phone as verified locally and closes the dialog that was passed in.
     * Every other outcome shows an error toast and leaves the dialog open, so the user can try
     * again.
     */
    private static void verifyPhoneCode(Context context, String code, final AlertDialog dialog) {

        // Kept final because the callback below uses it after this method has returned.
        final AppDatabase db = new AppDatabase(context);

        AuthApi authService = RetrofitProvider.getClient(context).create(AuthApi.class);

        String encoded = "";

        try {

            JSONObject o = new JSONObject();

            o.put("user_id", db.getUser().getUserId());
            o.put("code", code);

            // Encrypts the whole JSON text with the shared key. If ApiResult reports an error, the
            // method returns before any request is built, and the user sees no message for that
            // press.
            ApiResult crypto = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString());

            if (crypto.isError()) {
                return;
            }

            encoded = crypto.getData();

        } catch (Exception e) {
            // If building the JSON or encrypting throws, the exception is only printed, and the
            // call below is still made with encoded at its initial value.
            e.printStackTrace();
        }

        final Call call = authService.verifyPhone(AppConfig.API_KEY, encoded);

        // enqueue runs the request off the calling thread and calls back later, so the dialog and
        // context must still be usable when the answer arrives.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures and other failures with no HTTP answer come here, and their
                // message is shown as an error toast.
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The server wraps its answer twice. The outer ApiResponse2 status must be
                // "success" before its data field is decrypted with AppConfig.ENCRYPTION_KEY. The
                // decrypted text is then parsed as a second ApiResponse2, and that inner status
                // decides the result. The same scheme is used in every request method in this
                // class.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypt.isError()) {
                            new Toaster(context).showError(decrypt.getError());
                            return;
                        }

                        final ApiResponse2 result = new Gson().fromJson(decrypt.getData(), ApiResponse2.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(result.getMessage());
                            // Stores 1 in the phone-verify field for the current user. The user id
                            // is parsed with Long.parseLong, so it must be a decimal number.
                            db.updateUserPhoneVerify(1, Long.parseLong(db.getUser().getUserId()));
                            dialog.dismiss();
                        } else {
                            new Toaster(context).showError(result.getMessage());
                        }

                    } else {
                        // Outer status was not "success". The outer message is shown and nothing
                        // is decrypted.
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }

                } else {
                    // Any HTTP status other than 200, for example 500, is shown as "Erro Code:
                    // 500" and the dialog stays open.
                    new Toaster(context).showError("Erro Code: " + response.code());
                }

            }
        });
    }


    /**
     * Package-private entry point that passes its arguments unchanged to verifyEmailCode. The
     * e-mail dialog below calls it for the validate button.
     */
    static void submitEmailCode(Context context, String userId, String email, String code, AlertDialog dialog1) {
        verifyEmailCode(context, userId, email, code, dialog1);
    }

    /**
     * Passes the arguments unchanged to requestEmailVerification. The e-mail dialog's resend
     * control calls it to ask for a new code.
     */
    static void resendEmailCode(Context context, String userId, String email) {
        requestEmailVerification(context, userId, email);
    }

    /**
     * Passes the code and dialog unchanged to verifyPhoneCode. The phone dialog's validate button
     * calls it after its length check.
     */
    static void submitPhoneCode(Context context, String code, AlertDialog dialog1) {
        verifyPhoneCode(context, code, dialog1);
    }

    /**
     * Picks a theme from the stored plan title, ignoring case: "premium", "plus" and "ads" each
     * get their own style, and any other title gets AppThemeDark. Any exception, such as a missing
     * plan, also falls back to AppThemeDark. On Android a theme set this way affects views
     * inflated after the call, so call it before the layout is set.
     */
    public static void applyTheme(Context context) {
        try {
            AppDatabase db = new AppDatabase(context);
            if (db.getPlan().getTitle().equalsIgnoreCase("premium")) {
                context.setTheme(R.style.AppThemePremium);
            } else if (db.getPlan().getTitle().equalsIgnoreCase("plus")) {
                context.setTheme(R.style.AppThemePlus);
            } else if (db.getPlan().getTitle().equalsIgnoreCase("ads")) {
                context.setTheme(R.style.AppThemeBasic);
            } else {
                context.setTheme(R.style.AppThemeDark);
            }
        } catch (Exception e) {
            context.setTheme(R.style.AppThemeDark);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, for entering an unlock code on a DetailsActivity.
     * Its close button dismisses the dialog and also finishes the activity, so the user cannot
     * stay on the details screen without going through the dialog. The buy button opens the
     * configured getTelegramUrl link. The check control sends the code to redeemUnlockCode.
     */
    public static void showUnlockDialog(DetailsActivity ac) {
        final AppDatabase database = new AppDatabase(ac);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ac);
        LayoutInflater inflater = LayoutInflater.from(ac);
        View parentView = inflater.inflate(R.layout.dialog_unlock_content, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(false);
        // Replaces the default dialog background with a color resource, so the inflated layout
        // decides how the dialog looks.
        dialog1.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeButton = parentView.findViewById(R.id.close_iv);
        Button btnBuy = parentView.findViewById(R.id.open_telegram);
        EditText code_text = parentView.findViewById(R.id.code_text);
        CardView check_code = parentView.findViewById(R.id.check_code);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Finishing ac leaves the details screen as well, so closing here means leaving
                // that screen.
                ac.finish();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = null;
                // A missing URL or no app able to open it is caught and only printed, and the
                // dialog stays on screen.
                try {
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(database.getConfigurations().getConfigSettings().getTelegramUrl()));
                    ac.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        check_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here. Any non-empty text, even one character,
                // goes to the server.
                if (code_text.length() > 0) {
                    redeemUnlockCode(ac, dialog1, code_text.getText().toString());
                } else {
                    new Toaster(ac).showError("Informe o Código");
                }

            }
        });

        dialog1.show();

    }

    /**
     * Sets planLogo from the stored plan title, matched in lower case in a switch: premium, plus
     * and ads each have a drawable, and any other title uses logo_default. A failure reading the
     * plan, such as a null title, is caught and also gives logo_default.
     */
    public static void setPlanLogo(ImageView planLogo, Context context) {

        final AppDatabase database = new AppDatabase(context);

        try {

            switch (database.getPlan().getTitle().toLowerCase()) {
                case "premium":
                    planLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_premium));
                    break;
                case "plus":
                    planLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_plus));
                    break;
                case "ads":
                    planLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_basic));
                    break;
                default:
                    planLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_default));
                    break;
            }
        } catch (Exception e) {
            planLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_default));
        }
    }

    /**
     * Shows a server-configured alert, with title, text and button label taken from the stored
     * configuration. The dialog can be cancelled, and the close button dismisses it. What the main
     * button does depends on getAlertButtonType, as described at the split below.
     */
    public static void showAlertDialog(final Context context) {

        final AppDatabase database = new AppDatabase(context);

        // An empty alert message means there is nothing to show, so no dialog is built.
        if (database.getConfigurations().getConfigSettings().getAlertMessage().length() <= 0) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.dialog_alert, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(true);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);

        ImageButton closeButton = parentView.findViewById(R.id.close_iv);
        TextView alert_title = parentView.findViewById(R.id.alert_title);
        TextView alert_text = parentView.findViewById(R.id.alert_text);
        Button button = parentView.findViewById(R.id.alert_button);

        alert_title.setText(database.getConfigurations().getConfigSettings().getAlertTitle());
        alert_text.setText(database.getConfigurations().getConfigSettings().getAlertMessage());
        button.setText(database.getConfigurations().getConfigSettings().getAlertButtonName());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent browserIntent = null;

                // action format: "type|value", e.g. link|<url> or shop|<plan id>
                String action = database.getConfigurations().getConfigSettings().getAlertButtonType();

                // Without a "|" the button only closes the dialog. With one, the text before the
                // first "|" picks the action and the text after it is its argument. For example,
                // "shop|7" starts PurchasePlanSettingsActivity with extra "id" = "7". For link and
                // shop the dialog stays open behind the new screen. Any other type before the "|"
                // does nothing.
                if (action.contains("|")) {

                    String[] actions = action.split("\\|");

                    if (actions[0].equalsIgnoreCase("link")) {
                        browserIntent = new Intent(Intent.ACTION_VIEW);
                        // SINGLE_TOP together with CLEAR_TOP reuses an existing viewer at the top
                        // of the task instead of adding another copy.
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        browserIntent.setData(Uri.parse(actions[1]));
                        context.startActivity(browserIntent);
                    } else if (actions[0].equalsIgnoreCase("shop")) {
                        Intent z = new Intent(context, PurchasePlanSettingsActivity.class);
                        z.putExtra("id", actions[1]);
                        context.startActivity(z);
                    }

                } else {
                    dialog1.dismiss();
                }

            }
        });

        // Back or a tap outside cancels the dialog, and this listener dismisses it explicitly.
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog1.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });

        dialog1.show();

    }


    /**
     * Upper-cases only the first character, so "maker x1" becomes "Maker x1". A string that
     * already starts with an upper-case letter is returned as it is. Null or empty input gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * Sends the unlock code together with the stored user id and token. On success at both levels
     * it shows the server message, recreates the DetailsActivity so it rebuilds its content, and
     * then dismisses the dialog. Any failure shows a toast and keeps the dialog open for another
     * try.
     */
    public static void redeemUnlockCode(DetailsActivity context, AlertDialog dialog, String code) {

        final AppDatabase database = new AppDatabase(context);

        ProfileService profileService = RetrofitProvider.getClient(context).create(ProfileService.class);

        String encoded = "";

        try {

            JSONObject o = new JSONObject();
            o.put("user_id", database.getUser().getUserId());
            o.put("user_token", database.getUser().getToken());
            o.put("code", code);

            ApiResult crypto = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString());

            // An encryption error returns before any request is made, and no message is shown.
            if (crypto.isError()) {
                return;
            }

            encoded = crypto.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call call = profileService.redeemCode(AppConfig.API_KEY, encoded);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypt.isError()) {
                            new Toaster(context).showError(decrypt.getError());
                            return;
                        }

                        ApiResponse2 result = new Gson().fromJson(decrypt.getData(), ApiResponse2.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(result.getMessage());
                            // recreate runs first so the activity reloads. The dialog reference is
                            // still used to dismiss it afterwards.
                            context.recreate();
                            dialog.dismiss();
                        } else {
                            new Toaster(context).showError(result.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }

                } else {
                    // Non-200 answers are reported with their numeric code, for example "Erro
                    // Código: 404".
                    new Toaster(context).showError("Erro Código: " + response.code());
                }

            }
        });
    }


    /**
     * Checks whether any comma-separated entry in harwares contains this device's Build.HARDWARE,
     * ignoring case. The check is entry-contains-hardware, not the other way round. For example,
     * with entries "abc123,xyz" and hardware "abc", the first entry matches and the method returns
     * true. Spaces after commas stay part of each entry.
     */
    public static boolean matchesHardware(String harwares) {

        // Build.HARDWARE is fixed for the device, so the result does not change between calls.
        String hardware = Build.HARDWARE;

        for (String hardware_properties : harwares.split(",")) {
            if (hardware_properties.toLowerCase().contains(hardware.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Compares the active network's Private DNS host name with the comma-separated
     * getDomainsNotAllowed list. On a match it records the host in AppConfig.blockedDns and sets
     * AppConfig.dnsBlocked, and then a blocking error dialog is shown whose buttons exit the app.
     * The flags are static and nothing here sets them back to false, so once set they stay set for
     * the rest of the process.
     */
    public static void checkPrivateDns(Context context) {
        // Private DNS can only be read from Android 9 (API 28) on
        try {
            final AppDatabase database = new AppDatabase(context);
            if(database.getConfigurations().getConfigSettings().getDomainsNotAllowed() != null) {
                // Entries are split on "," and not trimmed. With a list "host-a, host-b", the
                // second entry is " host-b", which equalsIgnoreCase will not match against a
                // trimmed "host-b".
                String[] dns_list = database.getConfigurations().getConfigSettings().getDomainsNotAllowed().split(",");

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                for (String dns : dns_list) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The link properties are read again for each list entry. The name is null
                        // when no Private DNS host name is set, and then nothing is flagged.
                        if (connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork()).getPrivateDnsServerName() != null) {
                            // The system value is trimmed and compared with the entry ignoring
                            // case. For example, "Host-A " matches the entry "host-a". If several
                            // entries match, the last one wins in blockedDns.
                            if (connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork()).getPrivateDnsServerName().trim().equalsIgnoreCase(dns)) {
                                AppConfig.blockedDns = dns;
                                AppConfig.dnsBlocked = true;
                            }
                        }
                    }
                }
            }

            // This check reads the static flag and runs even when the list was null, so a block
            // recorded on an earlier call shows the dialog again.
            if (AppConfig.dnsBlocked) {
                showErrorDialog("Acesso Bloqueado", "Remova o seguinte dns para continuar usando o app\r\n\r\n" + AppConfig.blockedDns + "\r\n\r\nPara remover Clique em Abrir Configurações > Mais configurações de conexão > DNS Privado e marque a opção desativado", context);
            }

        }catch (Exception e){
            // Any exception while reading configuration or network state is only logged, and no
            // dialog is shown for that call.
            Log.e("DnsCheck Error", e.getMessage());
        }
    }

    /**
     * Shows the e-mail verification dialog only when the configuration requires e-mail
     * verification and the stored user is not yet verified. The dialog cannot be cancelled. The
     * user either enters the mailed code or confirms closing, which ends the session. Showing it
     * also asks the server to send a code right away.
     */
    public static void showEmailValidationDialog(Context context) {

        final AppDatabase database = new AppDatabase(context);
        if (!database.getConfigurations().getConfigSettings().getVerifyEmail()) {
            return;
        }
        if (database.getUser().getEmailVerify()) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.dialog_email_validate, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(false);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        // The close control here is an ImageView, while the other dialogs in this class use an
        // ImageButton, so R.id.close_iv must match that type in each layout.
        ImageView closeButton = parentView.findViewById(R.id.close_iv);
        EditText code_input = parentView.findViewById(R.id.code_input);
        TextView mail = parentView.findViewById(R.id.mail);
        Button validate_button = parentView.findViewById(R.id.btn_validate);
        CardView resend_email = parentView.findViewById(R.id.resend_mail);

        mail.setText(database.getUser().getEmail());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second confirmation dialog. "Sim" logs the user out completely, and "Não" only
                // closes the confirmation and keeps the verification dialog open.
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setMessage("Você deseja encerrar a sessão e não verificar sua conta?")
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog2, int id) {

                                // Firebase cleanup and device unregistration run only when
                                // FirebaseAuth.getInstance().getCurrentUser() is non-null. The completion
                                // listener ignores the result, so logout continues without waiting
                                // for unregistration.
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    FirebaseAuth.getInstance().signOut();
                                    AuthUI.getInstance().signOut(context).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                        }
                                    });
                                }

                                // Sets the "profile_status" flag to false, so stored state no
                                // longer marks a selected profile. apply writes in the background,
                                // and commit writes the same edit synchronously.
                                SharedPreferences prefs = context.getSharedPreferences("profile_status", context.MODE_PRIVATE);
                                SharedPreferences.Editor pedit = prefs.edit();
                                pedit.putBoolean("profile_status", false);
                                pedit.apply();
                                pedit.commit();

                                // Sets "login_status" to false in its own preference file, the
                                // same way as the profile flag above.
                                SharedPreferences sharedPrefs = context.getSharedPreferences(
                                        "login_status", context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.putBoolean("login_status", false);
                                editor.apply();
                                editor.commit();

                                // Removes the stored profiles and users, then SessionUtils clears
                                // the session, so the next launch has no local account.
                                AppDatabase db = new AppDatabase(context);
                                db.clearProfiles();
                                db.clearUsers();

                                SessionUtils.clearSession(context);

                                // Both dialogs are dismissed before the activity finishes. This
                                // closes their windows while the activity is still alive.
                                dialog1.dismiss();
                                dialog2.dismiss();

                                // Starts the login screen and then finishes the current screen.
                                // The cast means context must be an Activity, or a
                                // ClassCastException is thrown after the data has already been
                                // cleared.
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();

                            }
                        })
                        .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                dialog2.cancel();
                            }
                        })
                        .create().show();

            }
        });

        resend_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a new code for the stored user's id and e-mail. Pressing it again sends
                // another request each time.
                resendEmailCode(context, database.getUser().getUserId(), database.getUser().getEmail());

            }
        });

        validate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the field, even empty text. Input is not checked here,
                // unlike in the phone dialog.
                submitEmailCode(context, database.getUser().getUserId(), database.getUser().getEmail(), code_input.getText().toString(), dialog1);
            }
        });

        // The dialog is shown first, and then the first code request is sent. So each time this
        // dialog opens, the server is asked to send a code.
        dialog1.show();
        requestEmailVerification(context, database.getUser().getUserId(), database.getUser().getEmail());

    }

    /**
     * Shows the phone verification dialog when the configuration requires phone verification and
     * the stored user is not yet verified. The dialog shows a number taken from the configured
     * getPhoneVerification value, lets the user dial it or open that value as a link, and checks a
     * typed code through verifyPhoneCode. Closing it asks for confirmation and then ends the
     * session, as in the e-mail dialog.
     */
    public static void showPhoneValidationDialog(Context context) {

        final AppDatabase database = new AppDatabase(context);

        if (!database.getConfigurations().getConfigSettings().getVerifyPhone()) {
            return;
        }

        if (database.getUser().getPhoneVerify()) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.dialog_phone_validate, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(false);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        final TextView number = parentView.findViewById(R.id.number);
        final EditText code_input = parentView.findViewById(R.id.code_input);
        final Button btn_wpp_open = parentView.findViewById(R.id.btn_open_whatsapp);

        // Keeps only the digits of the configured value. For example, "+55 (11) 9-1234" becomes
        // "551191234" and is shown as "+551191234". The name whatsappUrl holds only digits, not a
        // URL.
        String whatsappUrl = database.getConfigurations().getConfigSettings().getPhoneVerification().replaceAll("[^0-9]", "");
        number.setText("+" + whatsappUrl);

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Dials the shown text with its "+" prefix. Any failure, such as no dialer, is
                    // silently ignored.
                    intent.setData(Uri.parse("tel:" + String.valueOf(number.getText())));
                    context.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        btn_wpp_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Uses the raw configured value, not the digit-only number, as the URI to
                    // open. If nothing can handle it, an error toast is shown.
                    String url = database.getConfigurations().getConfigSettings().getPhoneVerification();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } catch (Exception e) {
                    new Toaster(context).showError("Erro não foi possivel iniciar a opção");
                }
            }
        });

        ImageView closeButton = parentView.findViewById(R.id.close_iv);
        Button validate_button = parentView.findViewById(R.id.btn_validate);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setMessage("Você deseja encerrar a sessão e não verificar sua conta?")
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog2, int id) {

                                // Same logout steps as the e-mail dialog: Firebase sign-out if a
                                // user is signed in, both preference flags set to false, profiles
                                // and users cleared, session cleared, both dialogs dismissed, then
                                // the login screen.
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    FirebaseAuth.getInstance().signOut();
                                    AuthUI.getInstance().signOut(context).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                        }
                                    });
                                }

                                SharedPreferences prefs = context.getSharedPreferences("profile_status", context.MODE_PRIVATE);
                                SharedPreferences.Editor pedit = prefs.edit();
                                pedit.putBoolean("profile_status", false);
                                pedit.apply();
                                pedit.commit();

                                SharedPreferences sharedPrefs = context.getSharedPreferences(
                                        "login_status", context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.putBoolean("login_status", false);
                                editor.apply();
                                editor.commit();

                                AppDatabase db = new AppDatabase(context);
                                db.clearProfiles();
                                db.clearUsers();

                                SessionUtils.clearSession(context);

                                dialog1.dismiss();
                                dialog2.dismiss();

                                Intent intent = new Intent(context, LoginActivity.class);
                                // The cast means context must be an Activity for finish to be
                                // called.
                                context.startActivity(intent);
                                ((Activity) context).finish();

                            }
                        })
                        .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                dialog2.cancel();
                            }
                        })
                        .create().show();

            }
        });

        validate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes of three characters or fewer are rejected locally. For example, "123"
                // gives "Código Invalido", while "1234" is sent to the server.
                if (code_input.getText().length() <= 3) {
                    new Toaster(context).showError("Código Invalido");
                    return;
                }

                submitPhoneCode(context, code_input.getText().toString(), dialog1);
            }
        });

        dialog1.show();
    }


    /**
     * Syncs the user with the server and opens the next screen.
     *
     * @param basicActivity the calling activity
     */
    public static void syncAccount(final Activity basicActivity) {

        // Kept final because the asynchronous callback reads the stored profile after this method
        // returns.
        final AppDatabase database = new AppDatabase(basicActivity);
        // The ANDROID_ID and the readable model name are sent with the user id and token as
        // device_id and device_model.
        String deviceId = getAndroidId(basicActivity);
        String deviceName = getDeviceName();

        ProfileService profileService = RetrofitProvider.getClient(basicActivity).create(ProfileService.class);

        String encoded = "";

        try {
            JSONObject o = new JSONObject();
            o.put("user_id", database.getUser().getUserId());
            o.put("user_token", database.getUser().getToken());
            o.put("device_model", deviceName);
            o.put("device_id", deviceId);

            ApiResult crypto = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString());

            // An encryption error returns before the request, and then no screen change happens,
            // so the calling activity stays where it is.
            if (crypto.isError()) {
                return;
            }

            encoded = crypto.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The single request whose inner status decides the next screen: "success", "region" and
        // "error" open the main or profile screen, "banned" and "logout" clear the session, and
        // any other status does nothing.
        final Call call = profileService.syncAccount(AppConfig.API_KEY, encoded);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(basicActivity).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {

                // Non-200 answers and an outer non-success status are not handled in this method.
                // No toast and no navigation follow, so the calling activity remains on screen.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypt.isError()) {
                            new Toaster(basicActivity).showError(decrypt.getError());
                            return;
                        }

                        // The decrypted text is parsed as UserEntry rather than ApiResponse2. Only
                        // its status is read here.
                        UserEntry result = new Gson().fromJson(decrypt.getData(), UserEntry.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            Log.i("Account", "Update User");
                            // With an active profile the user goes straight to MainActivity.
                            // Otherwise ProfileSelectActivity opens so one can be chosen.
                            if (SessionUtils.hasActiveProfile(basicActivity)) {

                                Intent intent = new Intent(basicActivity, MainActivity.class);

                                // A stored PIN of four or more characters makes MainActivity ask
                                // for it through the "request_pin" extra. For example, "1234" sets
                                // the extra, while "12" does not. Here getPin must not return
                                // null.
                                if (database.getProfile().getPin().length() >= 4) {
                                    intent.putExtra("request_pin", true);
                                }

                                // NEW_TASK with CLEAR_TASK replaces the whole task, so Back from
                                // the new screen does not return to this activity. NO_ANIMATION
                                // skips the transition.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                // Extras of the launching intent are passed on only when "vtype"
                                // is "tvseries", "movie" or "tv", ignoring case. In that case id,
                                // vtype, title, message, image and imageBig are copied under the
                                // same keys, which lets MainActivity act on that content.
                                BaseBundle b = basicActivity.getIntent().getExtras();

                                if (b != null) {
                                    if (b.getString("vtype") != null) {
                                        if (b.getString("vtype").equalsIgnoreCase("tvseries") || b.getString("vtype").equalsIgnoreCase("movie") || b.getString("vtype").equalsIgnoreCase("tv")) {
                                            intent.putExtra("id", b.getString("id"));
                                            intent.putExtra("vtype", b.getString("vtype"));
                                            intent.putExtra("title", b.getString("title"));
                                            intent.putExtra("message", b.getString("message"));
                                            intent.putExtra("image", b.getString("image"));
                                            intent.putExtra("imageBig", b.getString("imageBig"));
                                        }
                                    }
                                }

                                basicActivity.startActivity(intent);
                                // finish after startActivity removes this activity even though
                                // CLEAR_TASK already replaces the task.
                                basicActivity.finish();

                            } else {
                                Intent intent = new Intent(basicActivity, ProfileSelectActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                basicActivity.startActivity(intent);
                                basicActivity.finish();
                            }

                            // Returning here ends the callback so none of the later status
                            // branches are checked.
                            return;
                        } else if (result.getStatus().equalsIgnoreCase("banned") || result.getStatus().equalsIgnoreCase("logout")) {

                            // REMOVE ANY REMNANTS OF THE USER ACCOUNT IN FIREBASE
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(basicActivity).addOnCompleteListener(new OnCompleteListener() {
                                    @Override
                                    public void onComplete(Task task) {
                                    }
                                });
                            }

                            // For "banned" or "logout" the same clearing as a manual logout runs:
                            // both preference flags set to false, profiles and users deleted, and
                            // the session cleared.
                            SharedPreferences prefs = basicActivity.getSharedPreferences("profile_status", basicActivity.MODE_PRIVATE);
                            SharedPreferences.Editor pedit = prefs.edit();
                            pedit.putBoolean("profile_status", false);
                            pedit.apply();
                            pedit.commit();

                            SharedPreferences sharedPrefs = basicActivity.getSharedPreferences(
                                    "login_status", basicActivity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putBoolean("login_status", false);
                            editor.apply();
                            editor.commit();

                            AppDatabase db = new AppDatabase(basicActivity);
                            db.clearProfiles();
                            db.clearUsers();

                            SessionUtils.clearSession(basicActivity);

                            // Unlike the other branches, this intent has no task flags. Only this
                            // activity is finished when the login screen opens.
                            Intent intent = new Intent(basicActivity, LoginActivity.class);
                            basicActivity.startActivity(intent);
                            basicActivity.finish();

                            return;

                        } else if (result.getStatus().equalsIgnoreCase("region")) {
                            // Sets a static flag that showPromoPopup reads, so no promo popup
                            // appears for the rest of the process. The user still continues to the
                            // main or profile screen below.
                            AppConfig.regionAllowed = false;
                            Log.e("Account", "App Region Not Allowed");

                            if (SessionUtils.hasActiveProfile(basicActivity)) {

                                Intent intent = new Intent(basicActivity, MainActivity.class);

                                if (database.getProfile().getPin().length() >= 4) {
                                    intent.putExtra("request_pin", true);
                                }

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                BaseBundle b = basicActivity.getIntent().getExtras();

                                if (b != null) {
                                    if (b.getString("vtype") != null) {
                                        if (b.getString("vtype").equalsIgnoreCase("tvseries") || b.getString("vtype").equalsIgnoreCase("movie") || b.getString("vtype").equalsIgnoreCase("tv")) {
                                            intent.putExtra("id", b.getString("id"));
                                            intent.putExtra("vtype", b.getString("vtype"));
                                            intent.putExtra("title", b.getString("title"));
                                            intent.putExtra("message", b.getString("message"));
                                            intent.putExtra("image", b.getString("image"));
                                            intent.putExtra("imageBig", b.getString("imageBig"));
                                        }
                                    }
                                }

                                basicActivity.startActivity(intent);
                                basicActivity.finish();

                            } else {
                                Intent intent = new Intent(basicActivity, ProfileSelectActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                basicActivity.startActivity(intent);
                                basicActivity.finish();
                            }
                        } else if (result.getStatus().equalsIgnoreCase("error")) {
                            // A server-side sync error is only logged. The user continues as on
                            // success, so the app stays usable when sync fails.
                            Log.e("Account", "Não foi possível sincronizar suas informações com o servidor");

                            if (SessionUtils.hasActiveProfile(basicActivity)) {

                                Intent intent = new Intent(basicActivity, MainActivity.class);

                                // Only this branch checks the PIN for null before reading its
                                // length. A null PIN here just skips the "request_pin" extra.
                                if (database.getProfile().getPin() != null) {
                                    if (database.getProfile().getPin().length() >= 4) {
                                        intent.putExtra("request_pin", true);
                                    }
                                }

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                BaseBundle b = basicActivity.getIntent().getExtras();

                                if (b != null) {

                                    if (b.getString("vtype") != null) {
                                        if (b.getString("vtype").equalsIgnoreCase("tvseries") || b.getString("vtype").equalsIgnoreCase("movie") || b.getString("vtype").equalsIgnoreCase("tv")) {
                                            intent.putExtra("id", b.getString("id"));
                                            intent.putExtra("vtype", b.getString("vtype"));
                                            intent.putExtra("title", b.getString("title"));
                                            intent.putExtra("message", b.getString("message"));
                                            intent.putExtra("image", b.getString("image"));
                                            intent.putExtra("imageBig", b.getString("imageBig"));
                                        }
                                    }
                                }

                                basicActivity.startActivity(intent);
                                basicActivity.finish();

                            } else {
                                Intent intent = new Intent(basicActivity, ProfileSelectActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                basicActivity.startActivity(intent);
                                basicActivity.finish();
                            }
                        }

                    }

                }
            }
        });
    }

    /**
     * Sends the user id, e-mail and typed code. On success at both levels it stores the e-mail as
     * verified for the current stored user and closes the dialog. The id stored locally is read
     * again with Long.parseLong, so it must be numeric.
     */
    private static void verifyEmailCode(Context context, String userId, String email, String code, final AlertDialog dialog) {
        final AppDatabase db = new AppDatabase(context);

        AuthApi authService = RetrofitProvider.getClient(context).create(AuthApi.class);

        String encoded = "";

        try {

            JSONObject o = new JSONObject();

            o.put("user_id", userId);
            o.put("email", email);
            o.put("code", code);

            ApiResult crypto = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString());

            if (crypto.isError()) {
                return;
            }

            encoded = crypto.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call call = authService.verifyEmail(AppConfig.API_KEY, encoded);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypt.isError()) {
                            new Toaster(context).showError(decrypt.getError());
                            return;
                        }

                        ApiResponse2 result = new Gson().fromJson(decrypt.getData(), ApiResponse2.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(result.getMessage());
                            // Stores 1 in the e-mail-verify field, keyed by the stored user's id
                            // rather than the userId argument.
                            db.updateUserEmailVerify(1, Long.parseLong(db.getUser().getUserId()));
                            dialog.dismiss();
                        } else {
                            // A non-success inner status keeps the dialog open and passes the
                            // server message to showSuccess.
                            new Toaster(context).showSuccess(result.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    // The HTTP status is shown with its code, and the dialog stays open for
                    // another try.
                    new Toaster(context).showError("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * Converts density-independent pixels to physical pixels for the current display and rounds to
     * the nearest int. For example, at density 2.0, 16 dp becomes 32 px. At density 1.5, 15 dp
     * becomes 22.5, which rounds to 23.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        ));
    }


    /**
     * Colors a content-rating badge. The values "10", "12", "14", "16" and "18" each have their
     * own color resource, and anything else uses classification_L. Because of the setText after
     * the switch, the label always ends up as the upper-cased input, so the switch only decides
     * the color. For example, "l" shows "L" with the classification_L color. classification must
     * not be null.
     */
    public static void setClassificationBadge(Context context, CardView cardView, TextView textView, String classification) {
        switch (classification.toLowerCase()) {
            case "10":
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_10));
                textView.setText("10");
                break;
            case "12":
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_12));
                textView.setText("12");
                break;
            case "14":
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_14));
                textView.setText("14");
                break;
            case "16":
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_16));
                textView.setText("16");
                break;
            case "18":
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_18));
                textView.setText("18");
                break;
            default:
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.classification_L));
                textView.setText(classification.toUpperCase());
                break;
        }
        // Overwrites the text set in each case, so the final label is classification.toUpperCase()
        // in every case.
        textView.setText(classification.toUpperCase());
    }


    /**
     * Returns a plan color. The default is colorPrimary, and the titles premium, plus and ads, in
     * lower case, replace it with their own color. Unknown titles keep the default. Any exception,
     * such as a missing plan or a null title, also returns colorPrimary.
     */
    public static int getPlanColor(Context mContext) {

        final AppDatabase database = new AppDatabase(mContext);

        try {
            int planColor = mContext.getResources().getColor(R.color.colorPrimary);
            switch (database.getPlan().getTitle().toLowerCase()) {
                case "premium":
                    planColor = mContext.getResources().getColor(R.color.colorPrimaryPremium);
                    break;
                case "plus":
                    planColor = mContext.getResources().getColor(R.color.colorPrimaryPlus);
                    break;
                case "ads":
                    planColor = mContext.getResources().getColor(R.color.colorPrimaryBasic);
                    break;
            }
            return planColor;
        } catch (Exception e) {
            return mContext.getResources().getColor(R.color.colorPrimary);
        }

    }

    /**
     * Reads Settings.Secure.ANDROID_ID, the device identifier that syncAccount sends as device_id.
     */
    public static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds a readable device name. If the model already starts with the manufacturer (ignoring
     * case), only the capitalized model is returned; otherwise the capitalized manufacturer, a
     * space and the model. For example, "maker" and "X1" give "Maker X1", while "maker" and "maker
     * x1" give "Maker x1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        model = model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? capitalize(model): capitalize(manufacturer) + " " + model;
        return model;
    }


    /**
     * Shows a cancellable dialog for a content notification, with title, description and two
     * images. "Follow" opens DetailsActivity for the given id and type and closes the dialog. The
     * other button only closes it.
     */
    public static void showNotificationDialog(final Context context, String id, String vType, String title, String description, String image, String imageBig) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.dialog_notification_cine, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(true);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        TextView title_ = parentView.findViewById(R.id.title);
        TextView sinopse = parentView.findViewById(R.id.description);
        ImageView img = parentView.findViewById(R.id.posterImage);
        ImageView img2 = parentView.findViewById(R.id.thumbnail);

        title_.setText(title);
        sinopse.setText(description);

        // The Glide loads are posted to the main looper, so they run on the UI thread even when
        // this method is called from another thread. They run after the current message finishes.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // image goes into the posterImage view, and imageBig goes into the thumbnail view,
                // each with its own placeholder and error drawable. Both strings must be non-null
                // for Uri.parse.
                Glide.with(context)
                        .load(Uri.parse(image))
                        .placeholder(R.drawable.cast_album_art_placeholder)
                        .error(R.drawable.cast_album_art_placeholder)
                        .into(img);

                Glide.with(context)
                        .load(Uri.parse(imageBig))
                        .placeholder(R.drawable.poster_placeholder)
                        .error(R.drawable.poster_placeholder)
                        .into(img2);
            }
        });

        Button destroy = parentView.findViewById(R.id.close_notiication);
        Button follow = parentView.findViewById(R.id.follow_notiication);

        destroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type is put under the key "vType". syncAccount uses "vtype" for its extras,
                // so DetailsActivity must read this exact spelling.
                Intent z = new Intent(context, DetailsActivity.class);
                z.putExtra("vType", vType);
                z.putExtra("id", id);
                // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP removes any
                // activities above an existing DetailsActivity in the task.
                z.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(z);

                dialog1.dismiss();


            }
        });

        dialog1.show();

    }

    /**
     * Makes view visible when its content description appears anywhere in packages, ignoring case.
     * For example, packages "Downloads, Support" and description "support" give a visible row. It
     * never hides a view, so rows the layout shows by default stay visible.
     */
    public static void showPackageIfListed(String packages, LinearLayout view) {
        if (packages.toLowerCase().contains(view.getContentDescription().toString().toLowerCase())) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a promotional plan popup when popups are enabled, the stored plan status is not
     * "active", the region is allowed and enough time has passed since the last popup. One of
     * three plan versions is chosen at random. A disabled version makes the method call itself
     * again to draw another one. All errors, including a non-numeric delay, are caught and logged.
     */
    public static void showPromoPopup(Context context) {
        try {
            final AppDatabase database = new AppDatabase(context);
            // getPlan().getStatus() is compared with "active", ignoring case. Any other status, or
            // a disabled popup setting, skips the whole popup.
            if (database.getConfigurations().getConfigSettings().getPopupEnable() && !database.getPlan().getStatus().equalsIgnoreCase("active")) {
                /// Check If expired plan or not activated

                if (!AppConfig.regionAllowed){
                    return;
                }

                // Current time in whole seconds since the epoch, which is the unit stored under
                // "last_time_popup".
                long unixTime = System.currentTimeMillis() / 1000L;

                // Integer.parseInt throws for a non-numeric value. That exception reaches the
                // outer catch, and no popup is shown.
                int popupDelay = Integer.parseInt(database.getConfigurations().getConfigSettings().getPopupDelay());

                SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
                long ultimaVezQueFoiExibido = prefs.getLong("last_time_popup", 0);
                // Seconds since the last popup. On first use the stored default is 0, so the
                // interval equals the current epoch seconds and is larger than any normal delay.
                // For example, with a delay of 30 minutes (1800 s) and a popup shown 1000 s ago,
                // 1000 > 1800 is false, so nothing is shown.
                long intervaloEmSegundos = unixTime - ultimaVezQueFoiExibido;

                // popupDelay is given in minutes
                if (intervaloEmSegundos > (popupDelay * 60)) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View parentView = inflater.inflate(R.layout.dialog_popup, null);
                    alertBuilder.setView(parentView);

                    final AlertDialog dialog1 = alertBuilder.create();
                    dialog1.setCancelable(true);
                    dialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);

                    ImageView img = parentView.findViewById(R.id.background);
                    ImageView logo = parentView.findViewById(R.id.logo);
                    ImageButton closeButton = parentView.findViewById(R.id.close_iv);
                    TextView label = parentView.findViewById(R.id.label);

                    // packages listed
                    LinearLayout package_no_ads = parentView.findViewById(R.id.package_no_ads);
                    LinearLayout package_downloads = parentView.findViewById(R.id.package_downloads);
                    LinearLayout package_more_profiles = parentView.findViewById(R.id.package_more_profiles);
                    LinearLayout package_multi_devices = parentView.findViewById(R.id.package_multi_devices);
                    LinearLayout package_channels = parentView.findViewById(R.id.package_channels);
                    LinearLayout package_audio_and_image = parentView.findViewById(R.id.package_audio_and_image);
                    LinearLayout package_server_premium = parentView.findViewById(R.id.package_server_premium);
                    LinearLayout package_support = parentView.findViewById(R.id.package_support);

                    Button button = parentView.findViewById(R.id.button);

                    int min = 1;
                    int max = 3;

                    // pick one of the three plans at random
                    int randomNum = (int) (Math.random() * (max - min + 1) + min);

                    // Math.random() is in [0, 1), so random*3+1 is in [1, 4) and truncates to 1, 2
                    // or 3. For example, 0.7 gives 3.1, which becomes 3, the premium version.
                    switch (randomNum) {
                        case 1:
                            // basic version

                            if (database.getConfigurations().getConfigSettings().getPopupPlanAdsEnable().equalsIgnoreCase("0")) {
                                showPromoPopup(context);
                                return;
                            }

                            label.setText(database.getConfigurations().getConfigSettings().getPopupPlanAdsLabel());
                            String basic_packages = database.getConfigurations().getConfigSettings().getPopupPlanAdsText();

                            // Each feature row is shown only if its content description appears in
                            // this plan's text. The same check runs for all eight rows.
                            showPackageIfListed(basic_packages, package_no_ads);
                            showPackageIfListed(basic_packages, package_downloads);
                            showPackageIfListed(basic_packages, package_more_profiles);
                            showPackageIfListed(basic_packages, package_multi_devices);
                            showPackageIfListed(basic_packages, package_channels);
                            showPackageIfListed(basic_packages, package_audio_and_image);
                            showPackageIfListed(basic_packages, package_server_premium);
                            showPackageIfListed(basic_packages, package_support);

                            // Loads the configured background image, with movie_poster used if
                            // loading fails, and sets the plan's logo drawable.
                            Glide.with(context).load(database.getConfigurations().getConfigSettings().getPopupPlanAdsBackground())
                                    .error(R.drawable.movie_poster)
                                    .into(img);
                            logo.setBackgroundResource(R.drawable.logo_basic);
                            break;
                        case 2:
                            // plus version
                            if (database.getConfigurations().getConfigSettings().getPopupPlanPlusEnable().equalsIgnoreCase("0")) {
                                showPromoPopup(context);
                                return;
                            }

                            label.setText(database.getConfigurations().getConfigSettings().getPopupPlanPlusLabel());
                            String plus_packages = database.getConfigurations().getConfigSettings().getPopupPlanPlusText();

                            showPackageIfListed(plus_packages, package_no_ads);
                            showPackageIfListed(plus_packages, package_downloads);
                            showPackageIfListed(plus_packages, package_more_profiles);
                            showPackageIfListed(plus_packages, package_multi_devices);
                            showPackageIfListed(plus_packages, package_channels);
                            showPackageIfListed(plus_packages, package_audio_and_image);
                            showPackageIfListed(plus_packages, package_server_premium);
                            showPackageIfListed(plus_packages, package_support);

                            Glide.with(context).load(database.getConfigurations().getConfigSettings().getPopupPlanPlusBackground())
                                    .error(R.drawable.movie_poster)
                                    .into(img);
                            logo.setBackgroundResource(R.drawable.logo_plus);
                            break;
                        case 3:
                            // premium version

                            if (database.getConfigurations().getConfigSettings().getPopupPlanPremiumEnable().equalsIgnoreCase("0")) {
                                showPromoPopup(context);
                                return;
                            }

                            label.setText(database.getConfigurations().getConfigSettings().getPopupPlanPremiumLabel());
                            String premium_packages = database.getConfigurations().getConfigSettings().getPopupPlanPremiumText();

                            showPackageIfListed(premium_packages, package_no_ads);
                            showPackageIfListed(premium_packages, package_downloads);
                            showPackageIfListed(premium_packages, package_more_profiles);
                            showPackageIfListed(premium_packages, package_multi_devices);
                            showPackageIfListed(premium_packages, package_channels);
                            showPackageIfListed(premium_packages, package_audio_and_image);
                            showPackageIfListed(premium_packages, package_server_premium);
                            showPackageIfListed(premium_packages, package_support);

                            Glide.with(context).load(database.getConfigurations().getConfigSettings().getPopupPlanPremiumBackground())
                                    .error(R.drawable.movie_poster)
                                    .into(img);
                            logo.setBackgroundResource(R.drawable.logo_premium);
                            break;
                        default:
                            showPromoPopup(context);
                            break;
                    }

                    // Opens the plan purchase screen and closes the popup.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, PurchasePlanActivity.class);
                            context.startActivity(intent);

                            dialog1.dismiss();

                        }
                    });

                    dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog1.dismiss();
                        }
                    });

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();

                        }
                    });

                    // The timestamp is saved before the dialog is shown, so the delay counts from
                    // this display whether or not the user interacts with it.
                    SharedPreferences preferences2 = context.getSharedPreferences("push", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences2.edit();
                    editor.putLong("last_time_popup", unixTime);
                    editor.apply();
                    editor.commit();

                    dialog1.show();

                }
            }
        } catch (Exception e) {
            Log.e("Erro popup", e.getMessage());
        }

    }

    /**
     * Shows a dialog that cannot be cancelled, telling the user to restart. Both the close button
     * and the confirm button relaunch the app and end the process. An empty message keeps the text
     * defined in the layout.
     */
    public static void showRestartDialog(Context context, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.dialog_alert_restart_app, null);
        alertBuilder.setView(parentView);

        final AlertDialog dialog1 = alertBuilder.create();
        dialog1.setCancelable(false);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        ImageButton closeButton = parentView.findViewById(R.id.close_iv);
        TextView title = parentView.findViewById(R.id.restart_text);
        Button btn = parentView.findViewById(R.id.confirm_button);

        if (message.length() > 0) {
            title.setText(message);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // makeRestartActivityTask builds an intent that starts the launch activity as
                    // the root of a new task. The process is then ended with System.exit(0) so the
                    // app starts fresh.
                    Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
                    context.startActivity(mStartActivity);
                    System.exit(0);
                } catch (Exception e) {
                    // Also exits when the restart intent cannot be built or started, so pressing
                    // either button always ends the process.
                    System.exit(0);
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
                    context.startActivity(mStartActivity);
                    System.exit(0);
                } catch (Exception e) {
                    System.exit(0);
                }
            }
        });

        dialog1.show();
    }

    /**
     * Asks the server to send a verification code for the given user id and e-mail. It uses the
     * same encrypt, send and double-decrypt sequence as the other requests, but changes no local
     * state. The outcome is shown only as a success or error toast.
     */
    private static void requestEmailVerification(Context context, String userId, String email) {

        AuthApi authService = RetrofitProvider.getClient(context).create(AuthApi.class);

        String encoded = "";

        try {

            JSONObject o = new JSONObject();

            o.put("user_id", userId);
            o.put("email", email);

            ApiResult crypto = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, o.toString());

            // An encryption error returns before the request, so no code is requested and no
            // message is shown.
            if (crypto.isError()) {
                return;
            }

            encoded = crypto.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call call = authService.resendEmail(AppConfig.API_KEY, encoded);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                        ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypt.isError()) {
                            new Toaster(context).showError(decrypt.getError());
                            return;
                        }

                        ApiResponse2 result = new Gson().fromJson(decrypt.getData(), ApiResponse2.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(result.getMessage());
                        } else {
                            new Toaster(context).showError(result.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }

                } else {
                    // A non-200 answer is shown as "Erro Código: " followed by the numeric status.
                    new Toaster(context).showError("Erro Código: " + response.code());
                }

            }
        });

    }


    /**
     * Shares shareBody, then a blank line, then the share_body string resource followed directly
     * by the package name "com.br.selrenex". No separator is added between the resource text and
     * the package name, so the resource must supply any needed prefix.
     */
    public static void shareApp(Context context, String shareBody){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String body = shareBody + "\n\n" + context.getString(R.string.share_body) + "com.br.selrenex";
        String sub = "Share app";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

}
