/*
 * Shows movies in a paged grid fetched from the content API. requestPage builds a JSON body with
 * the profile, token, page and sort order, encrypts it and enqueues the call. Its callback
 * decrypts the reply, turns each FavoriteItem into a ListItem appended to items, and notifies the
 * adapter. Scrolling to the end, swipe-to-refresh and the filter dialog all drive it through the
 * shared page, loading and order fields. currentCall lets only the newest request's callback
 * change the UI, and a banner loads each time the activity's initCompleteEvent emits.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MoviesFragment extends Fragment {

    /**
     * Backing list handed to every CardAdapter this fragment creates. It is cleared on refresh or
     * filter apply and appended to by each successful page response.
     */
    private final List<ListItem> items = new ArrayList<>();
    private MainActivity activity;
    private FrameLayout bannerContainer;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ProgressBar itemProgressBar;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private String profileId;
    private String profileType;
    private String token;
    private final String query = null;
    /**
     * True while a request is in flight, and the scroll listener starts no new page while it is
     * set. The encryption-error return and every callback path of the current call reset it.
     */
    private boolean loading = false;
    /**
     * Number of the last page requested, starting at 1. The scroll listener increments it before
     * requesting, and a failed later page steps it back.
     */
    private int page = 1;
    private final int initialFilter = 0;
    private final boolean enabled = true;
    /**
     * Selected position in the order spinner. It is sent as the request's order value and
     * preselects the spinner when the dialog reopens.
     */
    private int order = 0;
    /**
     * Becomes false after the first page that parses successfully.
     */
    private Boolean firstLoad = true;
    private CardAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private CardView filterCard;
    private IronSourceBannerLayout ironSourceBanner;
    /**
     * Most recent call enqueued by requestPage. Callbacks whose call differs from it return
     * without doing anything.
     */
    private Call<ApiResponse2> currentCall;

    public MoviesFragment() {
    }

    /**
     * Builds and shows the filter dialog. With isByRating false the filter-type section is hidden,
     * and only the order spinner is read on apply.
     */
    private void openFilterDialog(boolean isByRating) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_filters, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton close = dialogView.findViewById(R.id.close_iv);
        Spinner orderSpin = dialogView.findViewById(R.id.order);
        LinearLayout filterTypeLyt = dialogView.findViewById(R.id.filter_type);
        Button apply = dialogView.findViewById(R.id.apply_filters);

        if (!isByRating) {
            filterTypeLyt.setVisibility(View.GONE);
        }

        // Spinner positions follow R.array.order_list, so order is an index into that array.
        ArrayList<String> orderList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.order_list)));
        ArrayAdapter<String> orderAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, orderList);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSpin.setAdapter(orderAdapter);
        orderSpin.setSelection(order);

        close.setOnClickListener(view -> dialog.dismiss());

        // Apply stores the chosen order and restarts from page 1 with an empty list, so items
        // fetched under the old order are not mixed with the new ones.
        apply.setOnClickListener(view -> {
            order = orderSpin.getSelectedItemPosition();
            coordinatorLayout.setVisibility(View.GONE);
            page = 1;
            items.clear();
            recyclerView.removeAllViews();
            adapter.notifyDataSetChanged();

            // Offline, no request is made: the empty view shows the no-internet text and the
            // progress indicators stop.
            if (new NetworkChecker(getContext()).isConnected()) {
                requestPage(page);
            } else {
                emptyText.setText(getResources().getString(R.string.no_internet));
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Sends one page request. The parameter is the page to fetch, while the callbacks read the
     * field of the same name separately, which matters when the two differ.
     */
    private void requestPage(int page) {
        // Set first so that a scroll event during the request cannot start a second one for the
        // next page.
        loading = true;

        ContentApi api = RetrofitProvider.getClient(getContext()).create(ContentApi.class);

        String encoded = "";
        try {
            JSONObject jsonInput = new JSONObject();
            jsonInput.put("id", "");
            jsonInput.put("type", "movies");
            jsonInput.put("page", page);
            jsonInput.put("profile_id", profileId);
            jsonInput.put("profile_type", profileType);
            jsonInput.put("token", token);
            jsonInput.put("order", order);
            // extra_content is true when either the app config flag or the session's extra-content
            // access grants it.
            jsonInput.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity));

            // The whole JSON body is encrypted with AppConfig.ENCRYPTION_KEY. On an encryption
            // error the method returns without sending.
            ApiResult result = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonInput.toString());
            // Nothing is sent on an encryption error, so the indicators and the loading flag must
            // be reset here rather than in a callback.
            if (result.isError()) {
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                loading = false;
                return;
            }
            encoded = result.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // currentCall is assigned before enqueue, so the callbacks that compare against it already
        // see this call as current.
        Call<ApiResponse2> call = api.fetchContent(AppConfig.API_KEY, encoded);
        currentCall = call;

        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                // A newer request has replaced this one, for example after a refresh reset page to
                // 1. A late result from the old call must not change the current list or
                // indicators.
                if (call != currentCall) {
                    return;
                }
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // The empty view shows only when the field page is 1, that is, when no loaded
                // items remain on screen.
                if (MoviesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                // Rolls the field back so the next end-of-list scroll asks for the same page
                // again. For example, a failed page 3 sets the field to 2, and the next scroll
                // increments it back to 3.
                if (page > 1) {
                    MoviesFragment.this.page = page - 1;
                }
                loading = false;
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (call != currentCall) {
                    return;
                }
                // Items are read only from an HTTP 200 whose status equals success, ignoring case.
                // Any other outcome just stops the indicators and shows the empty view when on
                // page 1.
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // The data field is decrypted with the same key used for the request. On
                        // failure its message shows in a toast and the current list is kept.
                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());

                        if (result.isError()) {
                            new Toaster(getContext()).show(result.getError());
                            itemProgressBar.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                            return;
                        }

                        // Builds the generic type ArrayList<FavoriteItem> so that Gson can parse
                        // the decrypted JSON array into typed elements.
                        Type itemList = TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType();
                        List<FavoriteItem> favoriteItems = new Gson().fromJson(result.getData(), itemList);

                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        // An empty page shows the empty view only on page 1. An empty later page
                        // leaves the items already loaded visible.
                        if (favoriteItems.size() == 0 && MoviesFragment.this.page == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < favoriteItems.size(); i++) {
                            FavoriteItem favoriteItem = favoriteItems.get(i);
                            ListItem listItem = new ListItem();
                            listItem.setId(favoriteItem.getId());
                            listItem.setTitle(favoriteItem.getTitle());
                            listItem.setDescription(favoriteItem.getDescription());
                            listItem.setReleaseDate(favoriteItem.getRelease());
                            listItem.setQuality(favoriteItem.getQuality());
                            listItem.setThumbnailUrl(favoriteItem.getThumbnailUrl());
                            listItem.setPosterUrl(favoriteItem.getPosterUrl());

                            // Only the exact string 1 marks a TV series; any other value is
                            // treated as a movie.
                            if (favoriteItem.getIsTvseries().equals("1")) {
                                listItem.setVideoType("tvseries");
                            } else {
                                listItem.setVideoType("movie");
                            }

                            listItem.setRating(favoriteItem.getRating());
                            items.add(listItem);
                        }

                        // One full notify after the whole page has been appended.
                        adapter.notifyDataSetChanged();

                        loading = false;
                        MoviesFragment.this.firstLoad = false;
                    } else {
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        if (MoviesFragment.this.page == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                        loading = false;
                    }
                } else {
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                    loading = false;
                }
            }
        });
    }

    private void init(View view) {
        bannerContainer = view.findViewById(R.id.banner_ironsource);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        itemProgressBar = view.findViewById(R.id.item_progress_bar);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);
        filterCard = view.findViewById(R.id.filter_items);
        filterCard.setCardBackgroundColor(AppHelper.getPlanColor(activity));

        AppDatabase db = new AppDatabase(activity);
        profileId = db.getProfile().getId();
        profileType = db.getProfile().getType();
        // Uses the profile's share token when it has one, and otherwise the signed-in user's
        // token.
        token = db.getProfile().getShareToken() == null ? db.getUser().getToken() : db.getProfile().getShareToken();

        recyclerView = view.findViewById(R.id.recyclerView);

        // Six columns in landscape and three otherwise. onConfigurationChanged applies the same
        // counts when the orientation changes.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        adapter = new CardAdapter(getContext(), items);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int visibleItem = gridLayoutManager.getChildCount();
                int totalItem = gridLayoutManager.getItemCount();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last item comes into view. With 12 children visible from position
                // 48 of 60, 12 + 48 >= 60, so page advances and the next page is requested, unless
                // one is still loading.
                if ((visibleItem + firstVisibleItem >= totalItem) && !loading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page++;
                    itemProgressBar.setVisibility(View.VISIBLE);
                    requestPage(page);
                }
            }
        });

        // Opens the dialog with the filter-type section hidden.
        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog(false);
            }
        });

        // Refresh restarts from page 1 with the current order, following the same steps as the
        // dialog's apply.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                page = 1;
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(getContext()).isConnected()) {
                    requestPage(page);
                } else {
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Initial load of page 1. Offline, the no-internet message shows instead. Items kept
        // from an earlier view are shown without fetching again.
        if (!items.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        } else if (new NetworkChecker(getContext()).isConnected()) {
            requestPage(page);
        } else {
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a banner only when ads are enabled with the value 1 and the configured network is
     * ironsource.
     */
    private void loadBanner() {
        AppDatabase db = new AppDatabase(getContext());
        AdConfig config = db.getConfigurations().getAdsSettings();

        if (config.getAdsEnable().equalsIgnoreCase("1")) {
            if (config.getMobileAdsNetwork().equalsIgnoreCase("applovin")) {
            } else if (config.getMobileAdsNetwork().equalsIgnoreCase("ironsource")) {
                // Any earlier banner is destroyed before a new one is created, so repeated init
                // events leave only one live banner.
                if (ironSourceBanner != null) {
                    IronSource.destroyBanner(ironSourceBanner);
                }
                ironSourceBanner = BannerAdHelper.showBanner(activity, bannerContainer, "fragments");
            }
        }
    }

    /**
     * Rebuilds the layout manager and makes a new CardAdapter over the same items list, so loaded
     * items are kept. The scroll listener reads the gridLayoutManager field and so uses the new
     * manager. Orientations other than landscape and portrait leave the grid unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);

            adapter = new CardAdapter(getContext(), items);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);

            adapter = new CardAdapter(getContext(), items);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached here because init, the dialog and the banner code all use it, and
        // onViewCreated runs init only after this returns.
        activity = (MainActivity) getActivity();

        // Inflated with a null parent, so the XML layout parameters of the root view are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_movies, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner through the SDK when the fragment is destroyed.
        if (ironSourceBanner != null) {
            IronSource.destroyBanner(ironSourceBanner);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Removing this fragment's observers first stops repeated onStart calls from stacking
        // observers. Each emission then reloads the banner and ignores the emitted value.
        activity.initCompleteEvent.removeObservers(this);
        activity.initCompleteEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                handleInitComplete((Boolean) data);
            }

            public void handleInitComplete(Boolean value) {
                loadBanner();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the inflated view and the activity cached in onCreateView.
        init(view);
    }
}
