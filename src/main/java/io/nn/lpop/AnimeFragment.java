/*
 * Shows an endlessly scrolling grid of anime cards fetched page by page from a remote API.
 * initViews wires up the grid, swipe-to-refresh, the filter card and the scroll listener, then
 * requests page 1. loadPage builds an encrypted JSON query from the stored profile and the current
 * order, and its callbacks decrypt the reply, append cards to the shared items list and reset the
 * loading flag. Refresh and the filter dialog both reset page to 1, clear items and reload, while
 * requestGeneration drops replies from superseded requests. Rotation swaps between a 3- and a
 * 6-column layout with a new adapter over the same items.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AnimeFragment extends Fragment {

    /**
     * Backing list handed to each CardAdapter built here; it is cleared or appended in place, each
     * time followed by notifyDataSetChanged.
     */
    private final List<ListItem> items = new ArrayList<>();

    private CardAdapter adapter;
    /**
     * True while a page request is in flight; the scroll listener checks it so only one
     * scroll-triggered request runs at a time, and every callback path that handles a current
     * reply clears it.
     */
    private boolean loading = false;
    /**
     * Increased on every page request; replies from older requests are ignored.
     */
    private int requestGeneration = 0;
    /**
     * One-based page number sent to the server; the scroll listener advances it, refresh and the
     * filter reset it to 1, and a failed request for a later page steps it back.
     */
    private int page = 1;
    private final int startOffset = 0;
    private final boolean autoLoad = true;
    /**
     * Position chosen in the order spinner, sent unchanged as the "order" request field and used
     * to preselect the spinner when the dialog opens again.
     */
    private int order = 0;
    private MainActivity activity;
    private ProgressBar progressBar, itemProgressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private TextView noItemText;
    private CardView filterCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the ad-init observer, the filter dialog and the request fields; the cast throws
        // ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tvseries, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Dropping this fragment's earlier observers first means repeated onStart calls leave a
        // single observer, so checkAds runs once per event.
        activity.initCompleteEvent.removeObservers(this);
        activity.initCompleteEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                checkAds();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void showFilterDialog(boolean showType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogview = inflater.inflate(R.layout.dialog_filters, null);
        builder.setView(dialogview);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton closebutton = dialogview.findViewById(R.id.close_iv);
        Spinner orderSpinner = dialogview.findViewById(R.id.order);
        LinearLayout filterType = dialogview.findViewById(R.id.filter_type);
        Button applyFilter = dialogview.findViewById(R.id.apply_filters);

        // With showType false the type section is hidden; the filter card is the only caller
        // shown, and it always passes false.
        if (!showType) {
            filterType.setVisibility(View.GONE);
        }


        ArrayList<String> order_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.order_list)));

        ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, order_list);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSpinner.setAdapter(orderAdapter);
        orderSpinner.setSelection(order);

        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying resets to page 1, empties the grid and reloads with the new order; the
                // generation counter bumped by loadPage discards any reply still pending for the
                // old order.
                order = orderSpinner.getSelectedItemPosition();

                page = 1;

                coordinatorLayout.setVisibility(View.GONE);

                items.clear();
                recyclerView.removeAllViews();

                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if (networkChecker.isConnected()) {
                    loadPage(page);
                } else {
                    // Offline: nothing is requested, the no-internet text is shown in the
                    // empty-state layout and both spinners stop.
                    noItemText.setText(getResources().getString(R.string.no_internet));

                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Loads one page of items from the server
     */

    private void loadPage(int page) {
        // Bumping requestGeneration first makes this call the only one whose callbacks take
        // effect; each callback compares its local copy against the field.
        loading = true;
        final int generation = ++requestGeneration;

        AppDatabase db = new AppDatabase(getContext());

        ApiService apiInterface = RetrofitProvider.getClient(getContext()).create(ApiService.class);

        String query = "";
        JSONObject param = new JSONObject();
        try {
            param.put("id", "");
            param.put("type", "animes");
            param.put("page", page);
            // The stored profile supplies id and type; the token is the profile's share token when
            // present, otherwise the signed-in user's token.
            param.put("profile_id", db.getProfile().getId());
            param.put("profile_type", db.getProfile().getType());
            param.put("token", (db.getProfile().getShareToken() != null ? db.getProfile().getShareToken() : db.getUser().getToken()));
            param.put("order", order);
            // Extra content is requested when either the app-wide flag or the session grants
            // access.
            param.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity));

            // The JSON is encrypted with the app key before sending; if encryption reports an
            // error, no request is made, and the spinners and loading flag are reset so a later
            // scroll can try again.
            ApiResult generatedQuery = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, param.toString());
            if (generatedQuery.isError()) {
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                return;
            }

            query = generatedQuery.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fetch is asynchronous; everything after this point happens in the callbacks,
        // possibly after a refresh or filter change has started a newer request.
        apiInterface.fetch(AppConfig.API_KEY, query).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A reply from a superseded request is ignored entirely, leaving page, items and
                // spinners to the newer request.
                if (generation != requestGeneration)
                    return;
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The empty-state layout appears only when the first page fails, so cards already
                // loaded stay visible when a later page fails.
                if (AnimeFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                // Rolls page back so the next scroll retries the same page: a failed page 3 sets
                // page to 2, and the listener then increments it to 3 again.
                if (page > 1) {
                    AnimeFragment.this.page = page - 1;
                }

                loading = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (generation != requestGeneration)
                    return;
                // Any status other than 200 just stops the spinners and clears loading, without
                // changing items or page.
                if (response.code() != 200) {
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    return;
                }

                // The body is read as ApiResponse2; only a status equal to "success", ignoring
                // case, goes on to decryption of its data field.
                if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                    ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                    if (apiResult.isError()) {
                        // A decryption error is shown to the user as a toast, and items stay
                        // unchanged.
                        new Toaster(getContext()).show(apiResult.getError());
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;

                        return;
                    }

                    // TypeToken keeps the element type FavoriteItem, which a plain ArrayList class
                    // literal would lose to erasure, so Gson builds FavoriteItem objects.
                    Type listType = TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType();
                    List<FavoriteItem> list = (List<FavoriteItem>) new Gson().fromJson(apiResult.getData(), listType);

                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);

                    // An empty first page shows the empty-state layout; an empty later page just
                    // hides it and keeps the existing cards, and the next scroll to the end asks
                    // for the page after it.
                    if ((list.size() == 0) && (AnimeFragment.this.page == 1)) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < list.size(); i++) {
                        FavoriteItem data = list.get(i);
                        ListItem card = new ListItem();
                        card.setId(data.getId());
                        card.setTitle(data.getTitle());
                        // Only the exact string "1" marks a series; any other value, including
                        // "0", maps to "movie".
                        if (data.getIsTvseries().equals("1")) {
                            card.setVideoType("tvseries");
                        } else {
                            card.setVideoType("movie");
                        }
                        card.setThumbnailUrl(data.getThumbnailUrl());
                        card.setPosterUrl(data.getPosterUrl());
                        card.setReleaseDate(data.getRelease());
                        card.setQuality(data.getQuality());
                        card.setIsPaid(data.getIsPaid());

                        items.add(card);
                    }

                    // One full-set notification is issued after the whole page is appended, not
                    // one per card.
                    adapter.notifyDataSetChanged();

                    loading = false;
                } else {
                    // Failed
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    // A non-success status hides the spinners and shows the empty-state layout
                    // only on page 1, as a network failure does, but it does not roll page back.
                    if (AnimeFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }

                    loading = false;
                }
            }
        });
    }

    /*
     * Load initial views
     */


    private void initViews(View view) {
        itemProgressBar = view.findViewById(R.id.item_progress_bar);
        progressBar = view.findViewById(R.id.progressBar);
        // The full-screen spinner stays visible until the first request or the offline check ends.
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        noItemText = view.findViewById(R.id.tv_noitem);
        filterCard = view.findViewById(R.id.filter_items);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Six columns in landscape and three in portrait; onConfigurationChanged applies the same
        // rule after rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        // The filter card takes its background from AppHelper.getPlanColor for this activity.
        filterCard.setCardBackgroundColor(AppHelper.getPlanColor(activity));
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        adapter = new CardAdapter(getContext(), items);
        // Stable ids have to be set before the adapter is attached to the RecyclerView, because
        // setHasStableIds throws once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();

                // Fires when the last item is on screen: with 24 items, first visible position 15
                // and 9 visible children, 15 + 9 = 24 reaches the total.
                if ((visibleItemCount + gridLayoutManager.findFirstVisibleItemPosition()) >= totalItemCount) {
                    // The loading flag keeps repeated scroll events from starting a second request
                    // for the next page while one is pending.
                    if (!(loading)) {
                        coordinatorLayout.setVisibility(View.GONE);
                        page += 1;
                        itemProgressBar.setVisibility(View.VISIBLE);

                        loadPage(page);
                    }
                }
            }
        });

        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over from page 1 with the current order, discarding all
                // loaded cards.
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);

                items.clear();
                recyclerView.removeAllViews();

                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if (networkChecker.isConnected()) {
                    loadPage(page);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));

                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Initial load of page 1; when offline, the empty-state layout shows the no-internet text
        // instead, and swipe-to-refresh stays available for a retry.
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        if (networkChecker.isConnected()) {
            loadPage(page);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));

            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the ad settings from the local database when the activity signals that initialization
     * finished.
     */
    private void checkAds() {
        AppDatabase db = new AppDatabase(getContext());
        final AdConfig config = db.getConfigurations().getAdsSettings();

        if (config.getAdsEnable().equalsIgnoreCase("1")) {
            if (!config.getMobileAdsNetwork().equalsIgnoreCase("applovin")) {
                config.getMobileAdsNetwork().equalsIgnoreCase("ironsource");
            }
        }
    }

    /**
     * Rotation rebuilds the layout manager and a fresh adapter over the same items list, so loaded
     * cards and the page number carry over without a new request.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /* Check the device orientation and act accordingly */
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
}
