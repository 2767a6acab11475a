/*
 * Shows the profile's favorites as a paged grid loaded from the server. setupViews binds the views
 * and sends the first request; reaching the list's end asks for the next page, and pull-to-refresh
 * clears the list and restarts at the first page. requestItems sends an encrypted JSON body, and
 * its callbacks decrypt the reply, map each FavoriteItem to a ListItem and append it to the items
 * list the adapter shows. The loading flag blocks overlapping scroll requests, and
 * requestGeneration lets only the newest request's callbacks touch the views. loadAds runs
 * whenever the host activity's init event reports true.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavoriteListFragment extends Fragment {

    private GridLayoutManager layoutManager;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private CardAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar, itemProgressBar;
    private TextView noItemText;
    private MainActivity activity;


    /**
     * Every adapter instance is built over this one list. Pages are appended here and only the
     * refresh handler clears it, so replacing the adapter on rotation keeps what was already
     * loaded.
     */
    private final List items = new ArrayList<>();
    /**
     * Set at the start of requestItems and cleared by each callback path or by the encryption
     * error path; while it is set, the scroll listener sends no new request.
     */
    private boolean loading = false;
    /**
     * Each request increments this and captures the new value in its callbacks, and a callback
     * whose captured value differs returns at once. For example, if the page 3 request captured 2
     * and a refresh then sends request 3, the late page 3 reply sees 2 != 3 and is dropped instead
     * of being appended to the fresh list.
     */
    private int requestGeneration = 0;
    /**
     * The page to request next. It starts at 1, which the code treats as the first page through
     * initialPage + 1.
     */
    private int page = 1;
    private final int initialPage = 0;
    /**
     * setupViews replaces this with the session's profile id, which may be null; a null id selects
     * the login prompt in the initial load and in the failure message.
     */
    private String profileId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, as this cast and the later use of its initCompleteEvent
        // require.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_my_list, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps a single observer for this fragment even though onStart runs each
        // time the fragment starts again.
        activity.initCompleteEvent.removeObservers(this);
        activity.initCompleteEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean initComplete) {
                if (initComplete) {
                    loadAds();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        getActivity().setTitle(getResources().getString(R.string.favorite));

        setupViews(view);

    }

    /**
     * Sends one favorites request for the given profile and page. The outcome is handled only in
     * the enqueued callbacks, which hide the progress indicators, update the empty-state container
     * and clear loading on each path that passes the stale check.
     */
    private void requestItems(final String profileId, int page) {
        loading = true;
        final int generation = ++requestGeneration;

        FavoriteService favoriteService = RetrofitProvider.getClient(getContext()).create(FavoriteService.class);

        String json = "";
        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("profile_id", profileId);
            jsonObject.put("page", page);

            // The extra_content flag is true when either the app config enables it or the session
            // grants access, and false otherwise.
            if (AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity)) {
                jsonObject.put("extra_content", true);
            }else {
                jsonObject.put("extra_content", false);
            }

            // The JSON is encrypted with the app key before sending. If encryption reports an
            // error, no request goes out, but the indicators are hidden and loading is cleared so
            // a later scroll or refresh can try again.
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonObject.toString());

            if (apiResult.isError()) {
                itemProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                loading = false;
                return;
            }

            json = apiResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call call = favoriteService.getFavoriteList(AppConfig.API_KEY, json);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Skips replies to superseded requests and replies that arrive after the fragment
                // was detached, when its views and resources can no longer be used.
                if (generation != requestGeneration || !isAdded()) {
                    return;
                }
                itemProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                // A null profile id gets the login prompt instead of the generic fetch error.
                if (profileId == null) {
                    new Toaster(getContext()).show(getString(R.string.please_login_first_to_see_favorite_list));
                } else {
                    new Toaster(getContext()).show(getString(R.string.fetch_error));
                }

                if (FavoriteListFragment.this.page == initialPage + 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                // Rolls the field back using the page this request asked for, so the next scroll
                // asks for it again. For example, a failed page 3 sets page to 2 and the next
                // scroll increments it back to 3. The first page is never rolled back.
                if (page > initialPage + 1) {
                    FavoriteListFragment.this.page = page - 1;
                }

                FavoriteListFragment.this.loading = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (generation != requestGeneration || !isAdded()) {
                    return;
                }
                // Only HTTP 200 with status success reaches decryption. Any other reply clears the
                // indicators and, on the first page, shows the empty-state container, leaving
                // items as they were.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                        // The payload is decrypted with the same key used for the request; a
                        // decryption error is shown as a toast and nothing is added.
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());

                        if (apiResult.isError()) {
                            new Toaster(getContext()).show(apiResult.getError());
                            swipeRefreshLayout.setRefreshing(false);
                            itemProgressBar.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            FavoriteListFragment.this.loading = false;
                            return;
                        }

                        // TypeToken.getParameterized supplies ArrayList<FavoriteItem> at runtime,
                        // since the generic type is erased and Gson needs the element class to
                        // build FavoriteItem objects.
                        List<FavoriteItem> result = new Gson().fromJson(apiResult.getData(), TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType());

                        swipeRefreshLayout.setRefreshing(false);
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        // An empty first page shows the no-item text. Any non-empty page, or an
                        // empty later page, hides the empty-state container.
                        if (result.size() == 0 && page == initialPage + 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            noItemText.setText(getString(R.string.no_item_found));
                            FavoriteListFragment.this.page = initialPage + 1;
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < result.size(); i++) {
                            FavoriteItem resultModel = result.get(i);
                            ListItem item = new ListItem();

                            item.setThumbnailUrl(resultModel.getThumbnailUrl());
                            item.setTitle(resultModel.getTitle());
                            item.setQuality(resultModel.getQuality());
                            item.setReleaseDate(resultModel.getRelease());
                            item.setPosterUrl(resultModel.getPosterUrl());
                            // Only the exact string "0" marks a movie; any other value is treated
                            // as a TV series.
                            if (resultModel.getIsTvseries().equals("0")) {
                                item.setVideoType("movie");
                            } else {
                                item.setVideoType("tvseries");
                            }
                            item.setId(resultModel.getId());
                            item.setIsPaid(resultModel.getIsPaid());
                            item.setRating(resultModel.getRating());
                            item.setDescription(resultModel.getDescription());

                            // Items are appended, so each page adds to the pages loaded before it.
                            items.add(item);
                        }
                        adapter.notifyDataSetChanged();

                        FavoriteListFragment.this.loading = false;
                    } else {
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        if (FavoriteListFragment.this.page == initialPage + 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }

                        FavoriteListFragment.this.loading = false;
                    }
                } else {
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);

                    if (FavoriteListFragment.this.page == initialPage + 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }

                    FavoriteListFragment.this.loading = false;
                }
            }
        });
    }

    /**
     * Binds the views, builds the grid and its listeners, then decides the first load. profileId
     * is set here before the initial request because requestItems is called with it.
     */
    private void setupViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_lyt);
        itemProgressBar = rootView.findViewById(R.id.item_progress_bar);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The full-screen spinner stays visible until a request path or one of the offline or
        // logged-out branches below hides it.
        progressBar.setVisibility(View.VISIBLE);
        noItemText = rootView.findViewById(R.id.tv_noitem);

        profileId = SessionUtils.getProfileId(activity);

        // setup RecyclerView
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Landscape uses 6 columns and portrait uses 3; onConfigurationChanged applies the same
        // rule on rotation.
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


        adapter = new CardAdapter(activity, items);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // load the next page when the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Loads more once the last item is on screen. For example, with 30 items, the
                // first visible at 24 and 6 visible, 24 + 6 >= 30, so page advances and a request
                // goes out. loading stays set until that request finishes, so further scroll
                // events do not request again.
                if (layoutManager.findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount && !loading) {
                    page++;
                    itemProgressBar.setVisibility(View.VISIBLE);
                    requestItems(FavoriteListFragment.this.profileId, FavoriteListFragment.this.page);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset, the items are cleared and the adapter is notified before the
                // request, so the old grid is gone while the first page reloads.
                recyclerView.removeAllViews();
                FavoriteListFragment.this.page = initialPage + 1;
                items.clear();
                adapter.notifyDataSetChanged();
                NetworkChecker nc = new NetworkChecker(getContext());
                if (nc.isConnected()) {
                    requestItems(FavoriteListFragment.this.profileId, FavoriteListFragment.this.page);
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Initial load: when connected, a null profile id shows the login prompt instead of
        // sending a request; when offline, the no-internet text is shown. Both branches hide the
        // spinner.
        NetworkChecker nc = new NetworkChecker(getContext());
        if (nc.isConnected()) {
            if (profileId == null) {
                noItemText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                progressBar.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            } else {
                requestItems(profileId, this.page);
            }

        } else {
            noItemText.setText(getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the ad settings from AppDatabase's configuration each time the init event reports
     * true. The ads-enabled flag must equal "1", and the network name is compared ignoring case.
     */
    private void loadAds() {

        AppDatabase db = new AppDatabase(getContext());
        ConfigBundle adDao = db.getConfigurations();
        AdConfig adConfig = adDao.getAdsSettings();

        if (adConfig.getAdsEnable().equalsIgnoreCase("1")) {
            if (adConfig.getMobileAdsNetwork().equalsIgnoreCase("applovin")) {
            }
        }

    }

    /**
     * Rebuilds the layout manager with 6 or 3 columns for the new orientation and a fresh adapter
     * over the same items, so loaded pages survive rotation. The scroll listener reads the
     * layoutManager field, so it follows the new manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getContext(), 6);

        } else {
            layoutManager = new GridLayoutManager(getContext(), 3);

        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        adapter = new CardAdapter(getContext(), items);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }
}
