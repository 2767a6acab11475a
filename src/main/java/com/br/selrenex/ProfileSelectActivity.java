/*
 * Shows the signed-in user's profiles in a two-column grid, together with the account actions
 * around it. onCreate binds the views, asks for notification permission and wires the exit,
 * refresh and manage buttons. It shows a PIN dialog when launched with show_pin and finally calls
 * loadProfiles, which fetches, decrypts and parses the list into profiles, the list ProfileAdapter
 * displays. The manage button toggles manageMode, and the header and button text follow it.
 * onStart runs SessionUtils.checkSession each time the screen starts.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import io.nn.lpop.AppHelper;
import com.google.gson.Gson;
import io.nn.lpop.AuthApi;
import retrofit2.Call;
import io.nn.lpop.ProfileListResponse;
import androidx.core.app.ActivityCompat;
import retrofit2.Callback;
import io.nn.lpop.ProfileEntry;
import io.nn.lpop.ProfileAdapter;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.AppDatabase;
import com.firebase.ui.auth.AuthUI;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.GridSpacingItemDecoration;
import io.nn.lpop.Toaster;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileSelectActivity extends AppCompatActivity {

    // UI
    private ImageButton exitButton;
    private ImageButton refreshButton;
    private Button manageButton;
    private TextView headerText;
    private ImageView logoView;

    private RecyclerView profilesView;
    private ProfileAdapter profileAdapter;

    /**
     * Created first in onCreate and reused by the refresh button and the first load to read the
     * stored user id.
     */
    private AppDatabase sessionManager;

    /**
     * Backing list for profileAdapter. loadProfiles replaces its contents and may append one extra
     * ProfileEntry(true).
     */
    private final List<ProfileEntry> profiles = new ArrayList<>();

    /**
     * Time of the last accepted refresh in epoch seconds; starting at zero lets the first click
     * through.
     */
    long lastRefresh = 0L; // segundos
    /**
     * Starts false and flips on each manage-button click.
     */
    public Boolean manageMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sessionManager = new AppDatabase(ProfileSelectActivity.this);

        AppHelper.applyTheme(ProfileSelectActivity.this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_select);

        bindViews();
        AppHelper.setPlanLogo(logoView, ProfileSelectActivity.this);
        requestNotificationPermission();


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_select_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        profilesView = findViewById(R.id.recyclerView);
        // Two columns, with a spacing decoration given the same span count and 2dp converted to
        // pixels.
        profilesView.setLayoutManager(new GridLayoutManager(ProfileSelectActivity.this, 2));
        profilesView.addItemDecoration(new GridSpacingItemDecoration(2, AppHelper.dpToPx(ProfileSelectActivity.this, 2), true));

        profileAdapter = new ProfileAdapter(ProfileSelectActivity.this, profiles);
        profilesView.setAdapter(profileAdapter);

        // Signs out of Firebase and FirebaseUI only when a Firebase user is present; the local
        // logout steps below run in either case.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                    AuthUI.getInstance().signOut(ProfileSelectActivity.this)
                            .addOnCompleteListener(new OnCompleteListener() {
                                public void onComplete(Task task) {
                                }
                            });
                }

                // Marks the user as logged out before the stored user, profiles and session are
                // cleared; the server configuration stays for the log-in screen.
                SharedPreferences pref = getSharedPreferences("login_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("login_status", false);
                edit.apply();
                edit.commit();

                // Stored users and profiles are cleared, then SessionUtils clears the session,
                // before LoginActivity is opened and this screen closes.
                AppDatabase sessionManager_ = new AppDatabase(ProfileSelectActivity.this);
                sessionManager_.clearUsers();
                sessionManager_.clearProfiles();

                SessionUtils.clearSession(ProfileSelectActivity.this);

                Intent i = new Intent(ProfileSelectActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Compares epoch seconds: a click counts only when more than 5 have passed since
                // the last accepted one. For example, with the last at 1000, a click at 1005 is
                // refused and one at 1006 reloads. The success toast appears when the request is
                // started, not when it returns.
                long actual_time = System.currentTimeMillis() / 1000;

                if (actual_time - lastRefresh > 5) {
                    loadProfiles(sessionManager.getUser().getUserId());
                    new Toaster(ProfileSelectActivity.this).showSuccess("Perfis Atualizado");
                    lastRefresh = actual_time;
                } else {
                    new Toaster(ProfileSelectActivity.this).showError("Aguarde 5 segundos para atualizar novamente.");
                }
            }
        });


        // Manage mode
        manageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The header, button label and info toast all follow the new value of manageMode.
                manageMode = !manageMode;
                headerText.setText(manageMode ? "Quem você quer editar?" : "Quem está assistindo?");
                manageButton.setText(manageMode ? "Voltar e acessar perfil" : "Gerenciar Perfil");


                new Toaster(ProfileSelectActivity.this).showInfo(
                        manageMode ? "Selecione o Perfil que deseja Gerenciar" : "Selecione o Perfil que deseja Acessar"
                );
            }
        });

        // The email and phone validation dialogs come from AppHelper and are requested on every
        // creation of this screen.
        AppHelper.showEmailValidationDialog(ProfileSelectActivity.this);
        AppHelper.showPhoneValidationDialog(ProfileSelectActivity.this);

        // ProfileEditActivity sets show_pin and pin after saving a profile whose PIN has four or
        // more characters.
        if (getIntent().getBooleanExtra("show_pin", false)) {
            showPinDialog(getIntent().getStringExtra("pin"));
        }

        loadProfiles(sessionManager.getUser().getUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including returns from other screens, not only on creation.
        SessionUtils.checkSession(ProfileSelectActivity.this);
    }

    private void bindViews() {
        exitButton = findViewById(R.id.exit_account);
        refreshButton = findViewById(R.id.refresh_profiles);
        manageButton = findViewById(R.id.profile_options);
        headerText = findViewById(R.id.profile_select_text);
        logoView = findViewById(R.id.logo);
    }

    private void requestNotificationPermission() {
        // Only on Android 13 (TIRAMISU) and later, and only while POST_NOTIFICATIONS is not yet
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        22);
            }
        }
    }

    public void loadProfiles(String user_id) {
        // Empties the grid at once, so it stays blank while the request runs, and stays blank if
        // the request is never sent.
        profiles.clear();
        profileAdapter.notifyDataSetChanged();

        AuthApi api = RetrofitProvider.getClient(ProfileSelectActivity.this).create(AuthApi.class);

        String dados = "";
        try {
            JSONObject content = new JSONObject();
            content.put("user_id", user_id);

            final ApiResult enc = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, content.toString());
            if (enc.isError()) return;

            dados = enc.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        api.getProfiles(AppConfig.API_KEY, dados).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure shows the throwable's message in the toast and also writes it
                // to the log.
                new Toaster(ProfileSelectActivity.this).showError("Ocorreu um erro: " + t.getMessage());
                android.util.Log.e("Error", String.valueOf(t.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    ApiResponse2 info = (ApiResponse2) response.body();

                    // Here the envelope status must equal "success" exactly, letter case included.
                    if (info.getStatus().equals("success")) {
                        final ApiResult decSigned = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, info.getData());
                        if (decSigned.isError()) {
                            new Toaster(ProfileSelectActivity.this).showError(decSigned.getError());
                            return;
                        }

                        final ProfileListResponse user_profile = new Gson().fromJson(decSigned.getData(), ProfileListResponse.class);

                        if (user_profile.getStatus().equalsIgnoreCase("success")) {
                            // Clearing again before adding means the last response to arrive sets
                            // the list, even when two loads overlap.
                            profiles.clear();
                            profiles.addAll(user_profile.getProfiles());

                            // The cap comes from the stored profile_range setting and stays 1 if
                            // that is missing or not a number. Below the cap, one
                            // ProfileEntry(true) is appended: with a cap of 4, three profiles give
                            // 4 grid items, and four profiles also give 4.
                            int max_profiles = 1;
                            try {
                                max_profiles = Integer.parseInt(sessionManager.getConfigurations().getConfigSettings().getProfileRange());
                            } catch (Exception ignored) {}

                            if (profiles.size() < max_profiles) {
                                profiles.add(new ProfileEntry(true));
                            }

                            profileAdapter.notifyDataSetChanged();
                        } else {
                            new Toaster(ProfileSelectActivity.this).showError(user_profile.getMessage());
                        }
                    } else {
                        new Toaster(ProfileSelectActivity.this).showError(info.getMessage());
                    }
                } else {
                    new Toaster(ProfileSelectActivity.this).showError("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * Shows the given PIN in a dialog that cannot be cancelled, so only the continue or close
     * button dismisses it.
     */
    public void showPinDialog(String pin) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileSelectActivity.this);
        View v = LayoutInflater.from(ProfileSelectActivity.this).inflate(R.layout.dialog_show_pin, null);
        alertDialogBuilder.setView(v);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        final ImageView close = v.findViewById(R.id.close_iv);
        final TextView pin_show = v.findViewById(R.id.pin_save);
        final Button continue_btn = v.findViewById(R.id.continue_button);

        pin_show.setText(pin);

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Require user action to dismiss
        dialog.show();
    }
}
