/*
 * Lets a user request a password reset by e-mail. The reset button checks the address with a
 * regular expression. sendResetRequest then builds {"email": ...} as JSON, encrypts it with
 * AppConfig.ENCRYPTION_KEY and posts it with the API key through Retrofit. It decrypts the reply's
 * data and shows its message in a toast. The progress dialog opens before the call and is
 * cancelled in each outcome branch.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiService;
import io.nn.lpop.ApiResult;
import com.google.gson.Gson;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.Toaster;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class PassResetActivity extends AppCompatActivity {

    private EditText edtEmail;
    private Button btnReset;

    private ImageButton btnBack;

    private ProgressDialog pDialog;

    // Sends the encrypted reset request for the given e-mail and reports the server's answer
    private void sendResetRequest(String email) {
        pDialog.show();
        ApiService apiService = RetrofitProvider.getClient(this).create(ApiService.class);
        String payload;
        // If building or encrypting the JSON throws, the payload falls back to an empty string and
        // the request is still sent. An encryption result flagged as an error instead stops here
        // with a toast.
        try {
            JSONObject object = new JSONObject();
            object.put("email", email);
            ApiResult encrypted = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (encrypted.isError()) {
                new Toaster(PassResetActivity.this).showError(encrypted.getError());
                pDialog.cancel();
                return;
            }
            payload = encrypted.getData();
        } catch (Exception e) {
            e.printStackTrace();
            payload = "";
        }
        apiService.resetPassword(AppConfig.API_KEY, payload).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                new Toaster(PassResetActivity.this).showError("Something went wrong. " + e.getMessage());
                pDialog.cancel();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Success needs three checks in order: HTTP 200, then the outer envelope's status,
                // then the status inside the decrypted data, which is parsed as another
                // ApiResponse2.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult decrypted = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decrypted.isError()) {
                            new Toaster(PassResetActivity.this).showError(decrypted.getError());
                            pDialog.cancel();
                            return;
                        }
                        ApiResponse2 result = new Gson().fromJson(decrypted.getData(), ApiResponse2.class);
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(PassResetActivity.this).showSuccess(result.getMessage());
                            pDialog.cancel();
                        } else {
                            new Toaster(PassResetActivity.this).showError(result.getMessage());
                            pDialog.cancel();
                        }
                    } else {
                        new Toaster(PassResetActivity.this).showError(((ApiResponse2) response.body()).getMessage());
                        pDialog.cancel();
                    }
                } else {
                    // Any HTTP code other than 200 shows only that code, for example 500.
                    new Toaster(PassResetActivity.this).showError("Erro C\u00f3digo: " + response.code());
                    pDialog.cancel();
                }
            }
        });
    }

    public boolean isValidEmail(String email) {
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")
                .matcher(email).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the layout is inflated.
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_reset);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //log event
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "pass_reset_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        edtEmail = (EditText) findViewById(R.id.email);
        btnReset = (Button) findViewById(R.id.reset_pass);
        btnBack = (ImageButton) findViewById(R.id.des_back_iv);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Por favor aguarde...");
        // Not cancelable, so the user cannot dismiss it while the request runs; only the code
        // closes it.
        pDialog.setCancelable(false);

        // Reset Button
        btnReset.setOnClickListener(view -> {
            if (!isValidEmail(edtEmail.getText().toString())) {
                new Toaster(PassResetActivity.this).showError("Por favor insira um e-mail v\u00e1lido");
                return;
            }
            sendResetRequest(edtEmail.getText().toString());
        });

        btnBack.setOnClickListener(v-> {
            finish();
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here; it closes the screen the same way the back
        // arrow does.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

}
