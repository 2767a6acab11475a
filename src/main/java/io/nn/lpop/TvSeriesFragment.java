/*
 * Shows a paged grid of TV series fetched from the API, with pull-to-refresh, infinite scroll, a
 * sort-order filter dialog and an IronSource banner. bindViews wires the views and starts the
 * first fetchPage. Each fetch builds a JSON request from the stored profile, encrypts it and posts
 * it with Retrofit. On success it decrypts the reply, turns each FavoriteItem into a ListItem and
 * appends it to the items list that the CardAdapter displays. The scroll listener, refresh, filter
 * and callbacks share page, loading and requestGeneration: loading stops overlapping scroll
 * fetches, and requestGeneration discards replies from superseded requests.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class TvSeriesFragment extends Fragment {
    /**
     * Set in onCreateView by casting the host activity, so a host that is not MainActivity fails
     * with a ClassCastException.
     */
    private MainActivity mainActivity;
    private FrameLayout bannerContainer;
    private RecyclerView recyclerView;
    private ProgressBar itemProgressBar;
    private ProgressBar progressBar;
    private GridLayoutManager layoutManager;
    private CardAdapter adapter;
    /**
     * Owned here and passed to every CardAdapter this fragment builds, so recreating the adapter
     * keeps loaded rows; refresh and filter clear it in place.
     */
    private final List items = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private CardView filterCard;
    /**
     * True while a fetch is pending; the scroll listener starts no new page until a callback or
     * stopLoading resets it.
     */
    private boolean loading = false;
    /**
     * Incremented by every fetchPage call; a callback whose captured value no longer matches
     * returns without touching the UI.
     */
    private int requestGeneration = 0;
    /**
     * The 1-based page last requested; when it is 1, an empty or failed result shows the
     * empty-state layout.
     */
    private int page = 1;
    private final int defaultSort = 0;
    private final boolean allowPaging = true;
    private IronSourceBannerLayout bannerLayout;
    /**
     * Position selected in the order_list spinner, sent as the request's order field.
     */
    private int sortOrder = defaultSort;
    private Boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // Inflating with a null parent means the layout params of the XML root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_tvseries, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing observers first leaves a single observer even when onStart runs again. Each
        // change of initCompleteEvent reloads the banner, and LiveData also delivers an
        // already-set value once the fragment is started.
        mainActivity.initCompleteEvent.removeObservers(this);
        mainActivity.initCompleteEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSetupDone) {
                loadBanner();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases only a banner that loadBanner created.
        if (bannerLayout != null){
            IronSource.destroyBanner(bannerLayout);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gets 6 columns and portrait 3, as in bindViews; a new adapter over the same
        // items list replaces the old one, so loaded rows stay, and any other orientation value
        // changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getContext(), 6);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);
            adapter = new CardAdapter(getContext(), items);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);
            adapter = new CardAdapter(getContext(), items);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        }
    }

    private void loadBanner() {
        // Reads the ad settings from the local database on every call.
        AppDatabase db = new AppDatabase(getContext());
        AdConfig adConfig = db.getConfigurations().getAdsSettings();

        // A banner shows only when ads are enabled as "1" and the network is "ironsource"; any
        // earlier banner is destroyed before the new one is created.
        if (adConfig.getAdsEnable().equalsIgnoreCase("1")) {
            if (!adConfig.getMobileAdsNetwork().equalsIgnoreCase("applovin") && adConfig.getMobileAdsNetwork().equalsIgnoreCase("ironsource")) {
                if (bannerLayout != null) {
                    IronSource.destroyBanner(bannerLayout);
                }
                bannerLayout = BannerAdHelper.showBanner(mainActivity, bannerContainer, "fragments");
            }
        }
    }

    private void bindViews(View view) {
        bannerContainer = view.findViewById(R.id.banner_ironsource);
        itemProgressBar = view.findViewById(R.id.item_progress_bar);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);
        filterCard = view.findViewById(R.id.filter_items);
        filterCard.setCardBackgroundColor(AppHelper.getPlanColor(mainActivity));
        recyclerView = view.findViewById(R.id.recyclerView);

        // The column count follows the current orientation: 6 in landscape and 3 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getContext(), 6);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        adapter = new CardAdapter(getContext(), items);
        // With stable ids, the RecyclerView reuses rows by the adapter's item ids across
        // notifyDataSetChanged calls.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Fires when the last item is visible: with 9 visible, the first visible at
                // position 12 and 21 in total, 9 + 12 >= 21 loads the next page; the loading flag
                // blocks repeats while that request is pending.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && !loading) {

                    // Reached the end of the list
                    if (allowPaging) {
                        // Hides the empty-state layout and shows the bottom spinner while the next
                        // page loads.
                        coordinatorLayout.setVisibility(View.GONE);
                        page++;
                        itemProgressBar.setVisibility(View.VISIBLE);
                        fetchPage(page);
                    }
                }
            }
        });

        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(false);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with an empty list; without a connection it shows
                // the no-internet message in the empty-state layout and stops the refresh
                // indicator.
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                if (new NetworkChecker(getContext()).isConnected()) {
                    fetchPage(page);
                } else {
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //get data
        if (new NetworkChecker(getContext()).isConnected()) {
            fetchPage(page);
        } else {
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            // When offline at first load, the spinner is hidden and the empty-state layout shows
            // the no-internet text; nothing is fetched until a refresh or filter apply.
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fetchPage(int pageNumber) {

        // Set before the call so that scroll events during the request start no duplicate page.
        loading = true;
        // Captured for each request: if a refresh fetches generation 3 while page 2's generation 2
        // is still pending, the generation 2 reply is dropped.
        final int generation = ++requestGeneration;
        AppDatabase db = new AppDatabase(getContext());
        ApiService api = RetrofitProvider.getClient(getContext()).create(ApiService.class);
        String postData = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "");
            jsonObject.put("type", "tvseries");
            jsonObject.put("page", pageNumber);
            jsonObject.put("profile_id", db.getProfile().getId());
            jsonObject.put("profile_type", db.getProfile().getType());
            // A share token takes precedence over the logged-in user's token.
            jsonObject.put("token", db.getProfile().getShareToken() != null ? db.getProfile().getShareToken() : db.getUser().getToken());
            jsonObject.put("order", sortOrder);
            // extra_content is true when the app-wide flag is on or the session grants
            // extra-content access.
            jsonObject.put("extra_content", (AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(mainActivity) ? true : false));

            // The whole JSON payload is encrypted; if encryption fails, loading ends and no
            // request is sent.
            ApiResult sd = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonObject.toString());
            if (sd.isError()) {
                stopLoading();
                return;
            }

            postData = sd.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call call = api.post(AppConfig.API_KEY, postData);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Stale replies return early, so they cannot append rows to a list that a refresh
                // or a new filter has reset.
                if (generation != requestGeneration) {
                    return;
                }
                if (response.code() == 200) {

                    // Only a "success" status is decrypted; its data field holds the encrypted
                    // JSON array of FavoriteItem objects.
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult r2 = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (r2.isError()) {
                            new Toaster(getContext()).show(r2.getError());
                            stopLoading();
                            return;
                        }

                        // TypeToken builds ArrayList<FavoriteItem> at runtime, so Gson creates
                        // FavoriteItem elements rather than generic maps.
                        Type listType = TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType();
                        List listItems = (List) new Gson().fromJson(r2.getData(), listType);
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        // An empty first page shows the empty-state layout; an empty later page
                        // adds nothing, and loading is still cleared so scrolling can request
                        // again.
                        if (listItems.size() == 0 && page == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < listItems.size(); i++) {
                            FavoriteItem item = (FavoriteItem) listItems.get(i);
                            ListItem listItem = new ListItem();
                            listItem.setId(item.getId());
                            listItem.setTitle(item.getTitle());

                            // An isTvseries value of "1" maps to "tvseries"; any other non-null
                            // value, including "0", maps to "movie".
                            if (item.getIsTvseries().equals("1")) {
                                listItem.setVideoType("tvseries");
                            } else {
                                listItem.setVideoType("movie");
                            }

                            listItem.setThumbnailUrl(item.getThumbnailUrl());
                            listItem.setReleaseDate(item.getRelease());
                            listItem.setQuality(item.getQuality());
                            listItem.setPosterUrl(item.getPosterUrl());
                            listItem.setDescription(item.getDescription());

                            items.add(listItem);
                        }

                        adapter.notifyDataSetChanged();
                        firstLoad = false;
                        loading = false;
                    } else {
                        // For a non-success status, loading ends as in stopLoading, and the
                        // empty-state layout shows only on page 1.
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        if (page == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }

                        loading = false;
                    }

                } else {
                    // Non-200 responses end loading without moving page back.
                    stopLoading();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                stopLoading();
                // A failed page moves page back: after page 3 fails, page is 2 and the next scroll
                // requests 3 again; page 1 stays 1.
                if (pageNumber > 1) {
                    page = pageNumber - 1;
                }
            }
        });
    }

    /**
     * Common exit for errors: hides both spinners and the refresh indicator, shows the empty-state
     * layout only when page is 1, and clears loading so paging can resume.
     */
    private void stopLoading() {
        itemProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        if (page == 1) {
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    /**
     * When altServer is false the filter-type section is hidden, and this fragment always passes
     * false.
     */
    private void showFilterDialog(boolean altServer) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
        View mView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_filters, null);
        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        final ImageButton close = mView.findViewById(R.id.close_iv);
        final Spinner order = mView.findViewById(R.id.order);
        final LinearLayout filterType = mView.findViewById(R.id.filter_type);
        final Button apply = mView.findViewById(R.id.apply_filters);

        if (!altServer) {
            filterType.setVisibility(View.GONE);
        }

        ArrayList<String> itemList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.order_list)));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainActivity, R.layout.spinner_item, itemList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        order.setAdapter(adapter);
        // Preselects the current sortOrder, which is a position in order_list.
        order.setSelection(sortOrder);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying stores the chosen position, resets to page 1, empties the list and
                // fetches again, or shows the no-internet message when offline; the dialog closes
                // either way.
                sortOrder = order.getSelectedItemPosition();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recyclerView.removeAllViews();
                // Qualified to reach the fragment's CardAdapter, because the local ArrayAdapter
                // named adapter shadows the field here.
                TvSeriesFragment.this.adapter.notifyDataSetChanged();

                if (new NetworkChecker(getContext()).isConnected()) {
                    fetchPage(page);
                } else {
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
