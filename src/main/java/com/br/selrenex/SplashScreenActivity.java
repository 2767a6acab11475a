package com.br.selrenex;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import io.nn.lpop.AppDatabase;
import io.nn.lpop.AppHelper;
import io.nn.lpop.ConfigApi;
import io.nn.lpop.ConfigBundle;
import io.nn.lpop.PeerStarter;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.Toaster;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: fetches the configuration from the backend and stores it, then opens the intro for a
 * user who is not logged in, else syncs the account (AppHelper.syncAccount picks the next screen).
 * A notification opens it with the extras id, vtype, title, message, image and imageBig, which the
 * sync forwards to the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        PeerStarter.start(this);
        loadConfiguration();
    }

    /** A notification tapped while the splash is open hands its extras over here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void loadConfiguration() {
        ApiResult request = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, "{}");
        ConfigApi api = RetrofitProvider.getClient(this).create(ConfigApi.class);
        api.getConfigurations(AppConfig.API_KEY, request.getData()).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() != 200 || response.body() == null) {
                    new Toaster(SplashScreenActivity.this).showError("Erro Código: " + response.code());
                    return;
                }
                if (!response.body().getStatus().equalsIgnoreCase("success")) {
                    new Toaster(SplashScreenActivity.this).showError(response.body().getMessage());
                    return;
                }
                ApiResult decrypt = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                if (decrypt.isError()) {
                    new Toaster(SplashScreenActivity.this).showError(decrypt.getError());
                    return;
                }
                ConfigBundle bundle = new Gson().fromJson(decrypt.getData(), ConfigBundle.class);
                AppDatabase database = new AppDatabase(SplashScreenActivity.this);
                if (database.getConfigurationsCount() == 0) {
                    database.insertConfigurations(bundle);
                } else {
                    database.updateConfigurations(bundle, bundle.getId());
                }
                AppConfig.supportLink = bundle.getConfigSettings().getSupportUrl();
                openNext();
            }

            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                new Toaster(SplashScreenActivity.this).showError("Sem conexão com o servidor: " + t.getMessage());
            }
        });
    }

    private void openNext() {
        if (!SessionUtils.isLoggedIn(this)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            AppHelper.syncAccount(this);
        }
    }
}
