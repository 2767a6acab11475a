/*
 * Shows the signed-in user's access code and the list of devices the server returns for that user.
 * The content stays hidden behind a progress bar until the first successful load. onCreate binds
 * the views, reads the user id and token from the session and wires the adapter to the shared
 * devices list. If the network is up it then calls fetchDevices, and a swipe-to-refresh repeats
 * the same connectivity check and call. fetchDevices encrypts a JSON payload, sends it, decrypts
 * the reply and refills the list in place, while tapping the token card switches the code between
 * masked and plain text.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.nn.lpop.AppHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import io.nn.lpop.DevicesAdapter;
import io.nn.lpop.DevicesApi;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.DevicesResponse;
import io.nn.lpop.NetworkChecker;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiResult;
import io.nn.lpop.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DevicesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DevicesAdapter adapter;
    /**
     * Shared with DevicesAdapter by reference; fetchDevices clears and refills this same instance
     * rather than replacing it, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List devices = new ArrayList<>();
    private String userToken, userId;
    private ImageView eyeIcon;
    private TextView codeText;
    /**
     * Whether the access code is shown as plain text; it starts false so the code is masked when
     * the screen opens, and each tap on tokenCard flips it.
     */
    private boolean tokenVisible = false;
    private CardView copyCodeCard;
    private CardView tokenCard;
    private ScrollView scrollView;
    private ProgressBar progressBar;
    private TextView noItemText;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout tokenLayout;

    /**
     * Looks up views in activity_devices, so it must run after setContentView. The scroll view
     * starts hidden and the progress bar shown, leaving the spinner visible until fetchDevices
     * succeeds.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        copyCodeCard = findViewById(R.id.copy_code);
        tokenCard = findViewById(R.id.token_view);
        eyeIcon = findViewById(R.id.eye_type);
        codeText = findViewById(R.id.code);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        tokenLayout = findViewById(R.id.layout_token);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        noItemText = findViewById(R.id.tv_noitem);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the user id and token, encrypted with AppConfig.ENCRYPTION_KEY, and handles the reply
     * in the callback. Only the success path reveals the scroll view.
     */
    private void fetchDevices(){
        DevicesApi devicesApi = RetrofitProvider.getClient(DevicesActivity.this).create(DevicesApi.class);

        // Stays empty if building or encrypting the JSON throws, and in that case the request is
        // still sent with this empty payload.
        String encoded = "";

        try {

            // The request payload is encoded before it is sent
            JSONObject message = new JSONObject();
            message.put("user_id", userId);
            message.put("user_token", userToken);

            // Encryption reports failure through the result object rather than an exception; on
            // error the method returns before any network call is made.
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, message.toString());

            if (result.isError()) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                new Toaster(DevicesActivity.this).showError(result.getError());
                return;
            }

            encoded = result.getData();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The callback runs after this method has returned, so the list and views are updated
        // asynchronously; the API key is sent alongside the encoded body.
        devicesApi.getDevices(AppConfig.API_KEY, encoded).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure only clears the loading indicators; the existing list and
                // code are left as they were.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Three statuses are checked in order: the HTTP code, the outer envelope status,
                // then the decrypted DevicesResponse status. For example, an HTTP 500 falls to the
                // last else and its number appears in the error toast.
                if (response.code() == 200) {

                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")){

                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                        // The envelope's data field holds the encrypted payload, decoded with the
                        // same key used to encrypt the request.
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (result.isError()) {
                            Toaster toaster = new Toaster(DevicesActivity.this);
                            toaster.showError(result.getError());
                            return;
                        }

                        DevicesResponse devicesResponse = new Gson().fromJson(result.getData(), DevicesResponse.class);

                        if (devicesResponse.getStatus().equalsIgnoreCase("success")){
                            // Clearing before addAll replaces rather than appends, so repeated
                            // refreshes do not duplicate devices.
                            devices.clear();
                            codeText.setText(devicesResponse.getCode());
                            devices.addAll(devicesResponse.getDevices());
                            adapter.notifyDataSetChanged();
                        }else{
                            Toaster toaster = new Toaster(DevicesActivity.this);
                            toaster.showError(devicesResponse.getMessage());
                        }

                    }else {
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toaster toaster = new Toaster(DevicesActivity.this);
                        toaster.showError(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    Toaster toaster = new Toaster(DevicesActivity.this);
                    toaster.showError("Erro Código: " + response.code());
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the layout inflated afterwards.
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_devices);

        bindViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Dispositivos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tokenLayout.setBackgroundColor(AppHelper.getPlanColor(DevicesActivity.this));

        // Read once here; every fetchDevices call, including refreshes, reuses these values.
        userId = SessionUtils.getUserId(DevicesActivity.this);
        userToken = SessionUtils.getUserToken(DevicesActivity.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new DevicesAdapter(DevicesActivity.this, devices);
        recyclerView.setAdapter(adapter);

        // Copies the text codeText holds; the password transformation only changes what is drawn,
        // so the code itself is copied even while masked.
        copyCodeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Token de Acesso", codeText.getText());
                    clipboard.setPrimaryClip(clipData);

                    Toaster toaster = new Toaster(DevicesActivity.this);
                    toaster.showSuccess("Código copiado com sucesso!");
                } catch (Exception e) {
                    Toaster toaster = new Toaster(DevicesActivity.this);
                    toaster.showError("Erro ao copiar: " + e.getMessage());
                }
            }
        });

        // Applies the starting value of tokenVisible, which is false here, so the code opens
        // masked with the crossed-eye icon.
        if (!tokenVisible){
            eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible_off));
            codeText.setTransformationMethod(new PasswordTransformationMethod());
        }else {
            eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible));
            codeText.setTransformationMethod(new SingleLineTransformationMethod());
        }

        tokenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip first, then render: after the flip, false means masked with a password
                // transformation and true means plain single-line text.
                tokenVisible = !tokenVisible;

                if (!tokenVisible){
                    eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible_off));
                    codeText.setTransformationMethod(new PasswordTransformationMethod());
                }else {
                    eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible));
                    codeText.setTransformationMethod(new SingleLineTransformationMethod());
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                NetworkChecker networkChecker = new NetworkChecker(DevicesActivity.this);

                // When offline, the refresh shows the no-internet message and hides the content
                // instead of calling the server.
                if (networkChecker.isConnected()) {
                    fetchDevices();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // The first load uses the same connectivity check and offline fallback as the refresh
        // listener.
        NetworkChecker networkChecker = new NetworkChecker(DevicesActivity.this);

        if (networkChecker.isConnected()) {
            fetchDevices();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
