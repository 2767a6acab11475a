/*
 * Shows a grid of titles for the id and type passed in the launching intent, loaded page by page
 * from an encrypted POST endpoint. onCreate builds the grid and requests page 1. Scrolling to the
 * end requests the next page. Swipe-to-refresh and the filter dialog clear the list and start
 * again from page 1. loadItems sends the page, profile, order and filter, then decrypts the reply,
 * converts each entry and appends it to the shared items list that the adapter shows. The fields
 * pages, isLoading and requestGeneration tie these paths together, and finishFailedLoad rolls them
 * back after a failed request.
 */
package com.br.selrenex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import io.nn.lpop.ApiService;
import io.nn.lpop.AppHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import io.nn.lpop.SessionUtils;
import io.nn.lpop.AppDatabase;
import retrofit2.Response;
import io.nn.lpop.ApiResponse2;
import io.nn.lpop.FavoriteItem;
import io.nn.lpop.CardAdapter;
import io.nn.lpop.NetworkChecker;
import io.nn.lpop.ListItem;
import io.nn.lpop.AdConfig;
import io.nn.lpop.Toaster;
import io.nn.lpop.RetrofitProvider;
import io.nn.lpop.ApiResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ItemMovieActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private CardAdapter adapter;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar itemProgressBar;
    private ProgressBar progressBar;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;
    private FirebaseAnalytics analytics;

    private CardView filterCard;
    private GridLayoutManager layoutManager;

    /**
     * Backing list shared with every CardAdapter this activity creates. It is only cleared or
     * appended in place, never reassigned, so an adapter rebuilt on rotation still shows the pages
     * already loaded.
     */
    private final List items = new ArrayList<>();
    /**
     * Set true when loadItems starts and false after a successful parse or in finishFailedLoad;
     * the scroll listener checks it so a second page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * One-based page number for the next request. The scroll listener raises it before loading,
     * finishFailedLoad lowers it again when above 1, and refresh and apply reset it to 1.
     */
    private int pages = 1;
    /**
     * Raised by every loadItems call, and each callback compares the value it captured. For
     * example, if a refresh starts request 3 while request 2 is still pending, the reply to 2 no
     * longer matches and is dropped without touching the list.
     */
    private int requestGeneration = 0;
    private String itemId = "";
    private String itemType = "";
    /**
     * Position in the order spinner, sent as the "order" field and used to preselect the spinner
     * when the dialog reopens.
     */
    private int sOrder = 0;
    /**
     * Either empty, "movie" or "tvseries", as set by the dialog's two cards; sent as the "filter"
     * field.
     */
    private String sFilter = "";

    /**
     * Becomes true on the first Apply and is never reset. Until then, closing or cancelling the
     * dialog clears any card toggled in it.
     */
    private Boolean filtersApplied = false;

    /**
     * Builds a new dialog on each call. The type cards change sFilter as soon as they are tapped,
     * while Apply commits the spinner order and reloads from page 1.
     */
    private void showFilterDialog(boolean showTypeFilter) {
        AlertDialog.Builder dialogBuilder = new  AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filters, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closeBtn = dialogView.findViewById(R.id.close_iv);
        Spinner order_List = dialogView.findViewById(R.id.order);
        LinearLayout filterType = dialogView.findViewById(R.id.filter_type);

        CardView filterMovies = dialogView.findViewById(R.id.filter_movies);
        CardView filterTVSeries = dialogView.findViewById(R.id.filter_tvseries);

        Button applyFiltersBtn = dialogView.findViewById(R.id.apply_filters);

        // The movie/series row is shown only when the caller asks for it and the intent type is
        // "genre", ignoring case.
        if (!showTypeFilter || !itemType.equalsIgnoreCase("genre")) {
            filterType.setVisibility(View.GONE);
        }

        ArrayList orderText = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.order_list)));
        ArrayAdapter<String> orderAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, orderText);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        order_List.setAdapter(orderAdapter);
        order_List.setSelection(sOrder);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any Apply, closing discards the toggled filter; after one, a card toggled
                // here stays in sFilter even though the dialog closes without reloading.
                if (!filtersApplied)
                {
                    sFilter = "";
                }
                alertDialog.dismiss();
            }
        });

        // Highlights the card matching the current filter so the dialog opens showing the active
        // choice.
        if (sFilter.equalsIgnoreCase("movie")) {
            filterMovies.setCardBackgroundColor(AppHelper.getPlanColor(ItemMovieActivity.this));
        }
        else if (sFilter.equalsIgnoreCase("tvseries")) {
            filterTVSeries.setCardBackgroundColor(AppHelper.getPlanColor(ItemMovieActivity.this));
        }

        filterMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected card clears the filter; tapping the other card selects it
                // and resets the first card's colour, so at most one card is highlighted.
                if (sFilter.equalsIgnoreCase("movie")) {
                    filterMovies.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    sFilter = "";
                }
                else {
                    filterMovies.setCardBackgroundColor(AppHelper.getPlanColor(ItemMovieActivity.this));
                    filterTVSeries.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    sFilter = "movie";
                }
            }
        });

        filterTVSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sFilter.equalsIgnoreCase("tvseries")) {
                    filterTVSeries.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    sFilter = "";
                }
                else {
                    filterTVSeries.setCardBackgroundColor(AppHelper.getPlanColor(ItemMovieActivity.this));
                    filterMovies.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    sFilter = "tvseries";
                }
            }
        });

        // Dialog is cancelable, so back or an outside touch lands here and follows the same rule
        // as the close button.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!filtersApplied)
                {
                    sFilter = "";
                }
            }
        });

        applyFiltersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filtersApplied = true;
                // The spinner is read only here; the type filter was already written into sFilter
                // by the card taps.
                sOrder = order_List.getSelectedItemPosition();
                coordinatorLayout.setVisibility(View.GONE);
                // Resetting to page 1 and emptying the list first lets results for the new order
                // and filter replace the old ones instead of being appended to them.
                pages = 1;
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                // Offline, no request is made; the empty view shows the no-internet text instead.
                if (new NetworkChecker(ItemMovieActivity.this).isConnected()) {
                    loadItems(itemId, itemType, pages);
                } else {
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a JSON payload, encrypts it with AppConfig.ENCRYPTION_KEY and posts it with the API
     * key. The asynchronous reply is decrypted into FavoriteItem entries that are appended to
     * items.
     */
    private void loadItems(String iid, String itype, int ipage) {
        isLoading = true;
        // Captured per call so the callbacks can tell whether a newer request has since been
        // started.
        final int generation = ++requestGeneration;
        AppDatabase sessionManager = new AppDatabase(this);
        ApiService apiService = RetrofitProvider.getClient(this).create(ApiService.class);
        String payloadJson = "";
        try {
            JSONObject p = new JSONObject();
            p.put("id", iid);
            p.put("type", itype);
            p.put("page", ipage);
            p.put("profile_id", sessionManager.getProfile().getId());
            p.put("profile_type", sessionManager.getProfile().getType());
            // A profile share token is sent when present; otherwise the signed-in user's token is
            // used.
            p.put("token", sessionManager.getProfile().getShareToken() != null ? sessionManager.getProfile().getShareToken() : sessionManager.getUser().getToken());
            p.put("order", sOrder);
            p.put("filter", sFilter);
            // Extra content is requested when either the app-wide flag or the session grants it.
            p.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(this));
            payloadJson = p.toString();
            ApiResult enc = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, payloadJson);
            // If encryption reports an error, the load is rolled back and no request is sent.
            if (enc.isError()) {
                finishFailedLoad();
                return;
            }
            payloadJson = enc.getData();
        } catch (Exception e) {
            e.printStackTrace();
            payloadJson = "";
        }

        apiService.post(AppConfig.API_KEY, payloadJson).enqueue(new Callback() {
            @Override public void onFailure(Call call, Throwable t) {
                // A stale request's failure is ignored so it cannot roll back the page counter of
                // the current request.
                if (generation != requestGeneration) {
                    return;
                }
                finishFailedLoad();
            }
            @Override public void onResponse(Call call, Response response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Only HTTP 200 with status "success" is parsed; any other code or status goes to
                // finishFailedLoad.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        // The data field is itself encrypted; a decryption error is shown as a
                        // toast and the load is rolled back.
                        ApiResult dec = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (dec.isError()) {
                            new Toaster(ItemMovieActivity.this).show(dec.getError());
                            finishFailedLoad();
                            return;
                        }
                        // Gson reads the decrypted text as a JSON array of FavoriteItem.
                        List itemArray = new Gson().fromJson(dec.getData(), TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType());

                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);

                        // The empty view appears only when page 1 returns nothing; an empty later
                        // page leaves the existing items on screen.
                        if (itemArray.size() == 0 && pages == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        // Each entry is copied into a ListItem and appended, so earlier pages stay
                        // in the list.
                        for (int i = 0; i < itemArray.size(); i++) {
                            FavoriteItem favItem = (FavoriteItem) itemArray.get(i);
                            ListItem item1 = new ListItem();
                            item1.setId(favItem.getId());
                            item1.setTitle(favItem.getTitle());
                            item1.setPosterUrl(favItem.getPosterUrl());
                            item1.setThumbnailUrl(favItem.getThumbnailUrl());

                            // "1" marks a TV series, anything else is a movie
                            if (favItem.getIsTvseries().equals("1")){
                                item1.setVideoType("tvseries");
                            } else {
                                item1.setVideoType("movie");
                            }

                            item1.setReleaseDate(favItem.getRelease());
                            item1.setDescription(favItem.getDescription());
                            item1.setRuntime(favItem.getRuntime());
                            item1.setQuality(favItem.getQuality());
                            item1.setIsPaid(favItem.getIsPaid());

                            items.add(item1);
                        }
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    } else {
                        finishFailedLoad();
                    }
                } else {
                    finishFailedLoad();
                }
            }
        });
    }

    /**
     * Hides all loading indicators, shows the empty view if page 1 failed, and steps pages back so
     * the next scroll retries the same page. For example, if page 3 fails, pages drops to 2 and
     * the next scroll raises it to 3 again.
     */
    private void finishFailedLoad() {
        itemProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        if (pages == 1) {
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        if (pages > 1) {
            pages -= 1;
        }
        isLoading = false;
    }

    /**
     * Loads whatever pages currently holds; refresh sets it to 1 before calling this.
     */
    private void reloadCurrentPage() {
        loadItems(itemId, itemType, pages);
    }

    /**
     * Reads the ad settings from the stored configuration and checks the network name only when
     * ads are enabled with "1".
     */
    private void loadAdConfig() {
        AppDatabase sessionManager = new AppDatabase(this);
        AdConfig config = sessionManager.getConfigurations().getAdsSettings();
        if (config.getAdsEnable().equalsIgnoreCase("1")) {
            config.getMobileAdsNetwork().equalsIgnoreCase("applovin");
        }
    }

    /**
     * Rebuilds the grid with 6 columns in landscape or 3 in portrait, matching onCreate. The new
     * adapter wraps the same items list, so loaded pages survive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(this, 6);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);

            adapter = new CardAdapter(this, items);
            recyclerView.setAdapter(adapter);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);

            adapter = new CardAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, so any theme it sets applies to the
        // inflated layout.
        AppHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_show);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        setSupportActionBar(toolbar);

        analytics   = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "movie_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        // Logs a fixed select_content event each time the screen is created.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // display back button on toolbar
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These intent extras are sent with every request, and the type also decides whether the
        // dialog's type row can appear.
        itemId = getIntent().getStringExtra("id");
        itemType = getIntent().getStringExtra("type");

        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        itemProgressBar = findViewById(R.id.item_progress_bar);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        swipeLayout = findViewById(R.id.swipe_layout);

        emptyText = findViewById(R.id.tv_noitem);

        filterCard = findViewById(R.id.filter_items);

        filterCard.setCardBackgroundColor(AppHelper.getPlanColor(ItemMovieActivity.this));

        recyclerView = findViewById(R.id.recyclerView);

        // Column count depends on the starting orientation: 6 in landscape, 3 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(this, 6);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        adapter = new CardAdapter(this,items);
        // RecyclerView rejects a change to stable ids once the adapter has observers, so this must
        // come before setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads more when the first visible position plus the visible child count reaches
                // the total. For example, with 20 items, the first visible at position 12 and 9
                // children visible, 21 >= 20 requests the next page.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if ( (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // While a page is loading, further scroll events return early so pages is not
                    // raised twice.
                    if (isLoading) {
                        return;
                    }
                    pages += 1;
                    itemProgressBar.setVisibility(View.VISIBLE);
                    loadItems(itemId, itemType, pages);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as Apply, so a refresh always starts over from page 1 with the
                // current order and filter.
                coordinatorLayout.setVisibility(View.GONE);
                pages = 1;
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(ItemMovieActivity.this).isConnected()) {
                    reloadCurrentPage();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(true);
            }
        });

        // The initial request is for page 1; offline, the no-internet text is shown in the empty
        // view instead.
        if (new NetworkChecker(this).isConnected()) {
            loadItems(itemId, itemType, pages);
        } else {
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // Load ad configuration
        loadAdConfig();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this activity to return to the previous screen.
        switch (item.getItemId()) {
            // app icon in action bar clicked; goto parent activity.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
