/*
 * Shows a paged grid of live TV channels for the id passed in the launching intent, loaded from an
 * API whose request and reply bodies are encrypted. onCreate builds the grid and asks for page 1.
 * A scroll listener asks for the next page once the last cell is in view, and the loading flag
 * stops it from starting another request while its own is pending. fetchPage encrypts the request;
 * its callback decrypts the reply, turns each Channel into a ListItem and appends it to the items
 * list behind the adapter. Pull-to-refresh clears that list, resets page to 1 and bumps
 * requestGeneration, and resetAfterFailedPage rolls the page counter back after any failure.
 */
package com.br.selrenex;

import retrofit2.Response;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import io.nn.lpop.AppHelper;
import io.nn.lpop.AppDatabase;
import retrofit2.Callback;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.ApiResult;
import retrofit2.Call;
import io.nn.lpop.ChannelApi;
import io.nn.lpop.Channel;
import io.nn.lpop.CardAdapter;
import com.google.gson.Gson;
import io.nn.lpop.ListItem;
import io.nn.lpop.NetworkChecker;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ItemTVActivity extends AppCompatActivity {
    private AppDatabase session;
    private CardAdapter adapter;
    private GridLayoutManager lLayout;
    private RecyclerView rView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Backing list for every CardAdapter this activity creates; pages are appended in arrival
     * order, and only a refresh clears it.
     */
    private final List items = new ArrayList<>();
    /**
     * Last page requested: starts at 1, raised by the scroll listener and lowered again by
     * resetAfterFailedPage when that page fails.
     */
    private int page = 1;
    /**
     * True while a scroll-triggered page is pending; a successful reply or resetAfterFailedPage
     * clears it.
     */
    private boolean loading=false;
    private ProgressBar progressBar,itemProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noItemText;
    /**
     * Stays null when the intent has no "id" extra.
     */
    private String itemId;
    /**
     * Bumped on refresh, so responses to requests sent before it are ignored.
     */
    private int requestGeneration;
    /**
     * Rebuilds the grid with 6 columns in landscape or 3 otherwise, as onCreate does. Because the
     * scroll listener reads the lLayout field, paging keeps working against the new manager. The
     * fresh adapter wraps the same items list, so pages already loaded stay on screen.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            lLayout = new GridLayoutManager(ItemTVActivity.this, 6);
            rView.setLayoutManager(lLayout);
        }
        else {
            lLayout = new GridLayoutManager(ItemTVActivity.this, 3);
            rView.setLayoutManager(lLayout);
        }

        rView.setHasFixedSize(false);
        rView.setNestedScrollingEnabled(false);

        adapter = new CardAdapter(ItemTVActivity.this, items);
        rView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppHelper.applyTheme(ItemTVActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_tv);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        session = new AppDatabase(ItemTVActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        if (getIntent().getStringExtra("id") != null) {
            itemId = getIntent().getStringExtra("id");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Logs a SELECT_CONTENT event whose values are fixed strings, the same on every open,
        // whatever channel list is shown.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ItemTVActivity.this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "tv_activity");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        progressBar = findViewById(R.id.progressBar);
        // Stays visible until the first reply or failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        itemProgressBar = findViewById(R.id.item_progress_bar);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);;
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        noItemText = findViewById(R.id.tv_noitem);

        rView = findViewById(R.id.recyclerView);

        if (ItemTVActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            lLayout = new GridLayoutManager(ItemTVActivity.this, 6);
            rView.setLayoutManager(lLayout);
        }
        else {

            lLayout = new GridLayoutManager(ItemTVActivity.this, 3);
            rView.setLayoutManager(lLayout);
        }

        rView.setHasFixedSize(false);
        rView.setNestedScrollingEnabled(false);
        // With no item animator, appended pages and full data-set changes redraw without change
        // animations.
        rView.setItemAnimator(null);

        adapter = new CardAdapter(ItemTVActivity.this, items);
        adapter.setHasStableIds(true);
        rView.setAdapter(adapter);
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Triggers when the visible cells reach the end: for example 9 visible, first
                // visible at 21 and 30 loaded gives 30 >= 30, so the next page is requested.
                int visibleItemCount = lLayout.getChildCount();
                int totalItemCount = lLayout.getItemCount();

                // Load the next page once the end of the grid comes into view
                if ((visibleItemCount + lLayout.findFirstVisibleItemPosition() >= totalItemCount)) {

                    // page is raised before the request is sent, so a failed request has to undo
                    // it, which resetAfterFailedPage does.
                    if (!loading){
                        loading=true;
                        page++;
                        itemProgressBar.setVisibility(View.VISIBLE);
                        fetchPage(page);

                    }
                }
            }
        });

        if (new NetworkChecker(ItemTVActivity.this).isConnected()){
            fetchPage(page);
        } else {
            noItemText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                page=1;
                // Any reply still in flight for the old list carries the old generation and is
                // dropped in the callback, so it cannot append stale items after the clear.
                requestGeneration++;
                items.clear();
                rView.removeAllViews();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(ItemTVActivity.this).isConnected()){
                    fetchPage(page);
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Encodes page, id, profile and token as JSON with the secret key and posts the result. If
     * encoding reports an error or an exception is thrown, no request is sent and the page counts
     * as failed.
     */
    private void fetchPage(final int page) {
        ChannelApi api = RetrofitProvider.getClient(ItemTVActivity.this).create(ChannelApi.class);
        String json = "";
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("page", page);
            jObj.put("id", itemId);
            jObj.put("profile_id", session.getProfile().getId());
            jObj.put("profile_type", session.getProfile().getType());
            // The profile's share token is sent when it exists; otherwise the signed-in user's
            // token is sent.
            jObj.put("token", session.getProfile().getShareToken()!=null?session.getProfile().getShareToken():session.getUser().getToken());
            // Extra content is requested if either the app-wide flag or the session's access check
            // allows it.
            jObj.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(this) );
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jObj.toString());
            if (apiResult.isError()) {
                resetAfterFailedPage(page);
                return;
            } else {
                json = apiResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetAfterFailedPage(page);
            return;
        }
        // Snapshot of the generation at send time, compared in both callbacks against the current
        // field.
        final int generation = requestGeneration;
        api.getChannels(AppConfig.API_KEY, json).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (generation != requestGeneration) {
                    return;
                }
                int statusCode = response.code();
                // Only HTTP 200 carries items, and other codes are handled as a failed page.
                if (statusCode  == 200) {
                    ApiResponse2 res = (ApiResponse2) response.body();
                    // The status word is compared without regard to case; any other status counts
                    // as a failed page.
                    if (res.getStatus().equalsIgnoreCase("success")) {
                        // The payload sits encrypted in the data field; a decryption error is
                        // shown as a toast and counts as a failed page.
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, res.getData());
                        if (apiResult.isError()) {
                            new Toaster(ItemTVActivity.this).show(apiResult.getError());
                            resetAfterFailedPage(page);
                            return;
                        }
                        Gson jsonParser = new Gson();
                        // This local items shadows the field, which is why the loop below appends
                        // through ItemTVActivity.this.items.
                        List<Channel> items = (List<Channel>) jsonParser.fromJson(apiResult.getData(), TypeToken.getParameterized(ArrayList.class, Channel.class).getType());
                        loading=false;
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // The empty view shows only when the first page comes back empty; an empty
                        // later page, say page 3 returning [], hides it and appends nothing.
                        if (items.size() == 0 && ItemTVActivity.this.page==1){
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        // Each channel becomes a card with its live TV id, name and thumbnail,
                        // tagged with video type "tv".
                        for (int i = 0; i < items.size(); i++) {
                            Channel item = items.get(i);
                            ListItem listItem = new ListItem();
                            listItem.setId(item.getLiveTvId());
                            listItem.setTitle(item.getTvName());
                            listItem.setVideoType("tv");
                            listItem.setThumbnailUrl(item.getThumbnailUrl());

                            ItemTVActivity.this.items.add(listItem);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        resetAfterFailedPage(page);
                    }
                } else {
                    resetAfterFailedPage(page);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                resetAfterFailedPage(page);
            }
        });


    }

    /**
     * Checks the field page before rolling it back, so the empty view shows only when page 1
     * fails. For example, if page 3 fails, page drops to 2 and the next scroll asks for 3 again;
     * if page 1 fails, page stays 1.
     */
    private void resetAfterFailedPage(int failedPage) {
        loading=false;
        itemProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (page==1){
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        if (failedPage > 1) {
            page = failedPage - 1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
