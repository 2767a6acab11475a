/*
 * Fetches the purchasable plans from the server and shows them in a two-column grid. onCreate
 * secures the window, applies the theme, sets up the toolbar with an up arrow, binds the views and
 * calls loadPlans. loadPlans encrypts a JSON body holding the user id with
 * AppConfig.ENCRYPTION_KEY and posts it with the API key. The asynchronous callback decrypts the
 * reply's data field, parses it with Gson into a PlanResponse and hands its plan list to a
 * PlanAdapter. Errors from decryption or from the decoded status reach the user through a Toaster.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.nn.lpop.AppHelper;
import retrofit2.Callback;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import io.nn.lpop.ApiService;
import io.nn.lpop.AppDatabase;
import retrofit2.Call;
import com.google.gson.Gson;
import io.nn.lpop.PlanAdapter;
import io.nn.lpop.PlanResponse;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.Toaster;

import org.json.JSONObject;

public class PurchasePlanActivity extends AppCompatActivity{

    private AppDatabase configManager;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        configManager = new AppDatabase(PurchasePlanActivity.this);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it is set
        // before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Called before super.onCreate and setContentView, which is the order a theme change needs
        // in order to reach the inflated views.
        AppHelper.applyTheme(this);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Escolha seu Plano");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        bindViews();
        // The span count of 2 gives two plan cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        loadPlans();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow only closes this screen.
        if (id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews(){
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Both ids must exist in activity_purchase_plan, because the fields are used later without
        // null checks.
        recyclerView = (RecyclerView) findViewById(R.id.pacakge_rv);
    }

    private void loadPlans(){
        ApiService apiService = RetrofitProvider.getClient(PurchasePlanActivity.this).create(ApiService.class);
        String userId = SessionUtils.getUserId(PurchasePlanActivity.this);
        String postObject;

        try {
            JSONObject json = new JSONObject();
            json.put("user_id", userId);

            ApiResult values = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, json.toString());
            // If encryption fails the method returns before sending anything, so the progress bar
            // stays visible.
            if (values.isError()){
                return;
            }
            postObject = values.getData();
        }catch (Exception e){
            e.printStackTrace();
            // When building the JSON throws, the request is still sent, with an empty string as
            // the body.
            postObject = "";
        }

        // Retrofit runs the call off the main thread and delivers the callback on the main thread
        // on Android, so the views can be touched directly inside it.
        Call<ApiResponse2> pConnect = apiService.getPlans(AppConfig.API_KEY, postObject);
        pConnect.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                progressBar.setVisibility(View.GONE);
                // Only a 200 response reaches the grid. The progress bar is hidden for every
                // response.
                if (response.code() == 200){

                    ApiResponse2 responseString = (ApiResponse2) response.body();
                    // The status comparison ignores case, so "SUCCESS" passes as well.
                    if (responseString.getStatus().equalsIgnoreCase("success")){
                        // The data field is decoded with the same secretKey used to encode the
                        // request. A decode error is shown and returns.
                        ApiResult values = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, responseString.getData());

                        if (values.isError()){
                            new Toaster(PurchasePlanActivity.this).show(values.getError());
                            return;
                        }

                        // The decrypted text must be PlanResponse JSON. Its own status field is
                        // checked separately from the outer status.
                        PlanResponse plan = new Gson().fromJson(values.getData(), PlanResponse.class);
                        if (plan.getStatus().equalsIgnoreCase("success")){

                            // An empty plan list leaves the grid without an adapter and shows no
                            // message.
                            if (plan.getPlans().size() > 0){
                                PlanAdapter adapter = new PlanAdapter(PurchasePlanActivity.this, plan.getPlans());
                                recyclerView.setAdapter(adapter);
                                // With fixed size off, the grid's bounds follow its item count.
                                // With nested scrolling off, scrolling is left to any enclosing
                                // scroll container.
                                recyclerView.setHasFixedSize(false);
                                recyclerView.setNestedScrollingEnabled(false);
                            }

                        }else{
                            new Toaster(PurchasePlanActivity.this).show(plan.getMessage());
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network failure the bar is hidden and the trace is printed, but the user
                // sees no message.
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });

    }
}
