/*
 * Settings screen that keeps user toggles in the private SharedPreferences file "push" and offers
 * a server connection test. onCreate logs an analytics event, binds the views, and hides content
 * rows depending on AppConfig and the stored profile type. For each switch it then loads the
 * stored value and attaches a listener that writes it back; the extra and adult listeners also
 * update AppConfig and show a restart dialog. The DNS row stores an index into R.array.dns_names,
 * and the debug switch is guarded by a password dialog. The connection test splits a
 * pipe-separated domain list and starts one ServerPingTask per entry, and each task reports into
 * its own TextView.
 */
package com.br.selrenex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.AppHelper;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.Toaster;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Index into R.array.dns_names. The single-choice listener updates it on each tap, and only
     * the Confirm button persists it as "dns_id".
     */
    int dnsIndex = 0;
    /**
     * Each of these switches mirrors one boolean key in the "push" preferences.
     */
    private SwitchCompat notifySwitch,

            adultSwitch, extraSwitch,
            ffmpegSwitch, codecSwitch, pipSwitch, copyrightSwitch;

    /**
     * The debug switch mirrors the in-memory AppConfig.debugMode instead of a preference.
     */
    private SwitchCompat debugSwitch;

    private LinearLayout termsLayout, emailLayout, dmcaLayout;
    private TextView emailContactText, revisionText;

    private LinearLayout dnsLayout;
    private LinearLayout shareLayout, adultLayout, extraLayout;
    /**
     * Supplies the profile, the server configurations and the user that onCreate and the click
     * handlers read.
     */
    private AppDatabase configManager;

    private LinearLayout connectionTestLayout;
    private TextView dnsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first because later steps in onCreate read the profile and the configurations
        // through it.
        configManager = new AppDatabase(SettingsActivity.this);
        AppHelper.applyTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A SELECT_CONTENT event named settings_activity is logged each time onCreate runs,
        // including when the activity is recreated.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        notifySwitch = (SwitchCompat) findViewById(R.id.notify_switch);
        extraSwitch = (SwitchCompat) findViewById(R.id.extra_switch);
        adultSwitch = (SwitchCompat) findViewById(R.id.adult_switch);
        ffmpegSwitch = (SwitchCompat) findViewById(R.id.ffmpeg_switch);
        codecSwitch = (SwitchCompat) findViewById(R.id.codec_switch);
        pipSwitch = (SwitchCompat) findViewById(R.id.pipmode_switch);
        copyrightSwitch = (SwitchCompat) findViewById(R.id.copyright_switch);
        debugSwitch = (SwitchCompat) findViewById(R.id.debug_switch);

        termsLayout = (LinearLayout) findViewById(R.id.tv_term);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        connectionTestLayout = (LinearLayout) findViewById(R.id.connection_test);
        emailLayout = (LinearLayout) findViewById(R.id.tv_email);
        emailContactText = (TextView) findViewById(R.id.email_contact_bt);
        revisionText = (TextView) findViewById(R.id.revision);
        dmcaLayout = (LinearLayout) findViewById(R.id.tv_dmca);
        dnsText = (TextView) findViewById(R.id.tv_dns);
        adultLayout = (LinearLayout) findViewById(R.id.lyt_adult);
        extraLayout = (LinearLayout) findViewById(R.id.lyt_extra);
        dnsLayout = (LinearLayout) findViewById(R.id.lyt_dns);

        // The revision label is set only when the layout contains that view.
        if (revisionText != null) revisionText.setText("11.5 p");
        // When AppConfig.showContentOptions is false, both the adult row and the extra row are
        // hidden.
        if (!AppConfig.showContentOptions) {
            adultLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
        }

        // A profile type of "1" (compared ignoring case) hides the adult row even when content
        // options are shown.
        if (configManager.getProfile().getType().equalsIgnoreCase("1")) adultLayout.setVisibility(View.GONE);

        // The contact address comes from the server configurations, and the email row below reuses
        // it.
        emailContactText.setText(configManager.getConfigurations().getConfigSettings().getEmailContact());

        // Notification Push
        SharedPreferences sharedPreferences = getSharedPreferences("push",
                Context.MODE_PRIVATE);
        // The stored "status" flag is inverted relative to the switch. true means notifications
        // are off, so status=true shows the switch unchecked, and a missing key (false) shows it
        // checked.
        boolean ischeck = sharedPreferences.getBoolean("status", false);
        notifySwitch.setChecked(!ischeck);

        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences.Editor editor = getSharedPreferences("push",
                        Context.MODE_PRIVATE).edit();
                // Stored inverted to match the read above, so checking the switch writes
                // status=false.
                editor.putBoolean("status", !isChecked);
                editor.apply();
                editor.commit();

            }
        });

        SharedPreferences sharedPrefs = getSharedPreferences("push",
                Context.MODE_PRIVATE);
        boolean extra = sharedPrefs.getBoolean("extra", false);
        // The switch shows checked when the stored "extra" flag is true or the session already has
        // extra-content access. In the second case it is also made non-clickable and
        // non-focusable.
        extraSwitch.setChecked(extra || SessionUtils.hasExtraContentAccess(SettingsActivity.this));
        if (SessionUtils.hasExtraContentAccess(SettingsActivity.this)){
            extraSwitch.setClickable(false);
            extraSwitch.setFocusable(false);
        }

        extraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user who already has access gets a notice, and nothing is saved.
                if (SessionUtils.hasExtraContentAccess(SettingsActivity.this)){
                    new Toaster(SettingsActivity.this).show("Você não precisa ativar esta opção");
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("extra", isChecked);
                editor.apply();
                editor.commit();
                // The in-memory flag changes right away, and the restart dialog is shown after the
                // preference is written.
                AppConfig.extraContentEnabled = isChecked;
                AppHelper.showRestartDialog(SettingsActivity.this, "");
            }
        });


        // Conteudo Adulto
        SharedPreferences shadultpref = getSharedPreferences("push",
                Context.MODE_PRIVATE);
        // Adult content defaults to off when the key is missing.
        boolean adult = shadultpref.getBoolean("adult", false);
        adultSwitch.setChecked(adult);

        adultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("adult", isChecked);
                editor.apply();
                editor.commit();
                // Same pattern as the extra switch: the preference, then AppConfig.adultAccess,
                // then the restart dialog.
                AppConfig.adultAccess = isChecked;
                AppHelper.showRestartDialog(SettingsActivity.this, "");

            }
        });


        // Ligar ou não o FFMPEG
        SharedPreferences ffmpegpref = getSharedPreferences("push",
                MODE_PRIVATE);
        boolean ffmpeg = ffmpegpref.getBoolean("ffmpeg", true);
        ffmpegSwitch.setChecked(ffmpeg);

        ffmpegSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        MODE_PRIVATE).edit();
                editor.putBoolean("ffmpeg", isChecked);
                editor.apply();
                editor.commit();
            }
        });


        // Ligar Decoder
        SharedPreferences codecpref = getSharedPreferences("push",
                MODE_PRIVATE);
        boolean codec = codecpref.getBoolean("codec", true);
        codecSwitch.setChecked(codec);

        codecSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        MODE_PRIVATE).edit();
                editor.putBoolean("codec", isChecked);
                editor.apply();
                editor.commit();
            }
        });

        // Picture in Picture Mode
        SharedPreferences pipmodepref = getSharedPreferences("push",
                MODE_PRIVATE);
        boolean pipmode = pipmodepref.getBoolean("pip", false);
        pipSwitch.setChecked(pipmode);

        pipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        MODE_PRIVATE).edit();
                editor.putBoolean("pip", isChecked);
                editor.apply();
                editor.commit();
            }
        });

        // Copyright
        SharedPreferences copyrightpref = getSharedPreferences("push",
                MODE_PRIVATE);
        boolean copyright = copyrightpref.getBoolean("copyright", false);
        copyrightSwitch.setChecked(copyright);

        copyrightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("push",
                        MODE_PRIVATE).edit();
                editor.putBoolean("copyright", isChecked);
                editor.apply();
                editor.commit();
            }
        });

        // Debug Mode

        debugSwitch.setChecked(AppConfig.debugMode);
        // The debug state is never written to preferences. Turning the switch on opens a
        // non-cancelable password dialog, and turning it off clears the flag directly.
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this);
                    LayoutInflater inflate = SettingsActivity.this.getLayoutInflater();

                    alert.setCancelable(false);
                    View v = inflate.inflate(R.layout.debug_mode_dialog, null);

                    EditText passwordInput = v.findViewById(R.id.password);

                    alert.setView(v).setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Exact, case-sensitive match against the user's debug
                                            // password. A wrong entry leaves debug mode off.
                                            if (passwordInput.getText().toString().equals(configManager.getUser().getDebugPassword())) {
                                                AppConfig.debugMode = true;
                                                // The switch is already checked at this point, so
                                                // setChecked(true) does not change its state and
                                                // does not call this listener again.
                                                debugSwitch.setChecked(true);
                                                Toast.makeText(SettingsActivity.this, "Modo de Depuração Ativado", Toast.LENGTH_SHORT).show();
                                            } else {
                                                AppConfig.debugMode = false;
                                                // Unchecking here calls this listener again with
                                                // isChecked false, which takes the else branch and
                                                // sets the flag to false, so no second dialog opens.
                                                debugSwitch.setChecked(false);

                                                Toast.makeText(SettingsActivity.this, "Modo de Depuração Desativado", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                            .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Same re-entry as the failure path: the listener runs with
                                    // false and simply clears the flag.
                                    debugSwitch.setChecked(false);

                                    AppConfig.debugMode = false;
                                    Toast.makeText(SettingsActivity.this, "Modo de Depuração Desativado", Toast.LENGTH_SHORT).show();

                                }
                            });

                    alert.create().show();
                } else {
                    // Reached when the user unchecks the switch, or when the dialog paths reset
                    // it.
                    AppConfig.debugMode = isChecked;
                }
            }
        });

        // DNS

        dnsIndex = getSharedPreferences("push",
                MODE_PRIVATE).getInt("dns_id", 0);
        // A stored dns_id must lie within the length of dns_names; a value outside that range
        // would throw when the label is built.
        dnsText.setText("DNS Atual: " + getResources().getStringArray(R.array.dns_names)[dnsIndex]);

        dnsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same array supplies the dialog items and, on Confirm, the toast text and the
                // label.
                final CharSequence[] items = getResources().getTextArray(R.array.dns_names);

                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this);
                alert.setTitle("DNS Sobre HTTPS");
                // The currently stored index is shown preselected. The list tap listener only
                // records the choice.
                alert.setSingleChoiceItems(items, dnsIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dnsIndex = which;
                    }
                });
                alert.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = getSharedPreferences("push",
                                MODE_PRIVATE).edit();
                        // Writing "dns_id" on Confirm is the only place the DNS choice is saved.
                        editor.putInt("dns_id", dnsIndex);
                        editor.apply();
                        editor.commit();
                        Toast.makeText(SettingsActivity.this, "DNS Selecionado: " + items[dnsIndex], Toast.LENGTH_SHORT).show();

                        // The label is refreshed at once, so the screen does not need to be
                        // reopened.
                        dnsText.setText("DNS Atual: " + getResources().getStringArray(R.array.dns_names)[dnsIndex]);
                    }
                });

                androidx.appcompat.app.AlertDialog alertDialog = alert.create();
                alertDialog.show();

            }
        });


        connectionTestLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showConnectionTestDialog();
            }
        });


        // Termos

        termsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Terms opens TermsActivity without extras, while the DMCA row below passes a
                // title and the configured URL.
                startActivity(new Intent(SettingsActivity.this, TermsActivity.class));
            }
        });

        dmcaLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this, TermsActivity.class);
                i.putExtra("title", "Politica DMCA");
                i.putExtra("url", configManager.getConfigurations().getConfigSettings().getDmcaUrl());
                startActivity(i);
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The
                // recipient comes from EXTRA_EMAIL.
                Intent myIntent = new Intent(Intent.ACTION_SENDTO);
                myIntent.setData(Uri.parse("mailto:"));
                myIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{configManager.getConfigurations().getConfigSettings().getEmailContact()});

                // Without a matching app the tap does nothing, which avoids an
                // ActivityNotFoundException.
                if (myIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(myIntent);

                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing goes through AppHelper.shareApp with an empty extra text.
                AppHelper.shareApp(SettingsActivity.this, "");
            }
        });

        // Any non-null value in the "open_tester_connection" extra opens the test dialog as soon
        // as the screen starts.
        if (getIntent() != null && getIntent().getStringExtra("open_tester_connection") != null) {
            showConnectionTestDialog();
        }
    }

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
     * Builds the connection-test dialog. The close button dismisses it, and the check button fills
     * test_layout with one status row per configured server.
     */
    private void showConnectionTestDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.dialog_connection_test, null);

        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Because the dialog is not cancelable, back presses and outside taps do not close it; the
        // close button does.
        alertDialog.setCancelable(false);
        // The transparent background lets the custom layout supply the dialog's visible frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        ImageButton closeImageView = dialogView.findViewById(R.id.close_iv);
        Button checkBt = dialogView.findViewById(R.id.check_btn);
        LinearLayout test_layout = dialogView.findViewById(R.id.test_layout);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                alertDialog.dismiss();
            }
        });


        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });


        checkBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Earlier results are removed first, so repeated checks do not stack rows.
                test_layout.removeAllViews();
                checkBt.setVisibility(View.GONE);


                // Server URLs are stored as a single pipe-separated string
                String[] serverList = configManager.getConfigurations().getConfigSettings().getServerTesterDomains().split("\\|");

                // One-based number used in each row's text.
                int i = 1;
                for (String server : serverList) {

                    TextView testTextView = new TextView(SettingsActivity.this);
                    testTextView.setTextSize(14);
                    testTextView.setTypeface(testTextView.getTypeface(), Typeface.BOLD);

                    // execute() runs AsyncTasks on the shared serial executor, so servers are
                    // checked one after another, each taking up to 10 s to connect plus 10 s to
                    // read.
                    new ServerPingTask(testTextView, i, server, getApplicationContext()).execute();


                    // The row is added at once with no text, and its task fills it in later.
                    test_layout.addView(testTextView);
                    i++;
                }

                // The button returns as soon as all tasks are started, without waiting for their
                // results.
                checkBt.setVisibility(View.VISIBLE);
            }
        });


        alertDialog.show();
    }

    /**
     * Inner class, so it can call runOnUiThread and reach the activity's resources. It holds the
     * row to update, the row's one-based number and the URL to request.
     */
    class ServerPingTask extends AsyncTask<Void, Void, String> {
        TextView textView;
        int serverIndex;
        String url;
        Context context;

        /**
         * The context is kept in a field, but the color lookups go through getSettingsActivity
         * instead.
         */
        public ServerPingTask(TextView textView, int serverIndex, String url, Context context) {
            super();
            this.textView = textView;
            this.url = url;
            this.serverIndex = serverIndex;
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the background thread through doInBackground and always returns "ok". A 200
         * turns the line green, any other code turns it yellow with the code, and an IOException
         * turns it red with its message. The connect and read timeouts are both 10 s (10000 ms).
         */
        protected String pingServer(Void... params) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();

                // Sends a desktop-browser User-Agent and asks the server to close the connection
                // after replying.
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();

                // The response code is read here on the background thread and captured as a final
                // local for the UI runnable.
                final int responseCode = connection.getResponseCode();

                if (responseCode == 200) {
                    // Views may be changed only on the main thread, so each outcome posts its text
                    // and color through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("Servidor " + serverIndex + " Funcionando!");
                            textView.setTextColor(getSettingsActivity().getResources().getColor(R.color.green_500));
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response code was already read on the background thread.
                            textView.setText("Servidor " + serverIndex + " Retornou: " + responseCode);
                            textView.setTextColor(getSettingsActivity().getResources().getColor(R.color.yellow));
                        }
                    });
                }
            } catch (final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("Servidor " + serverIndex + " Retornou o erro: " + e.getMessage());
                        textView.setTextColor(getSettingsActivity().getResources().getColor(R.color.red_600));
                    }
                });
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection on every path, including
                    // failures after openConnection.
                    connection.disconnect();
                }
            }

            return "ok";
        }

        /**
         * The returned "ok" is passed to AsyncTask's own onPostExecute and never shown, because
         * all visible output is posted from pingServer.
         */
        protected void showResult(String e) {
            super.onPostExecute(e);
        }

        @Override
        protected String doInBackground(Void... Void) {
            return pingServer(Void);
        }

        @Override
        protected void onPostExecute(String s) {
            showResult(s);
        }

        /**
         * Returns the enclosing activity instance, which the runnables use for color resources.
         */
        final SettingsActivity getSettingsActivity() {
            return SettingsActivity.this;
        }
    }
}
