/*
 * Shows a grid of genres fetched from a remote API. initViews, called from onViewCreated, binds
 * the views, gives the adapter the shared genres list and calls loadGenres when online. loadGenres
 * sends an encrypted profile payload through Retrofit; on success it decrypts the reply, maps each
 * Genre to a ListItem and appends it to that list. requestCount ties each callback to the load
 * that started it, so after a pull-to-refresh only the newest response touches the UI. onStart
 * adds one observer on the activity's initCompleteEvent, and onConfigurationChanged rebuilds the
 * grid after rotation.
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

public class GenreFragment extends Fragment {

    private final boolean initialized;
    private final int page;
    private final List genres = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SettingsPrefs adapter;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private MainActivity activity;
    /**
     * Set on the first onStart, so the observer is added once per fragment instance even though
     * onStart runs again each time the fragment restarts.
     */
    private boolean adObserverAdded;
    /**
     * Each loadGenres call increments this; callbacks compare it with the number they captured and
     * drop their result once a newer load has started.
     */
    private int requestCount;

    public GenreFragment() {
        this.initialized = true;
        this.page = 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The cast requires the host to be MainActivity; the field is used by onStart, the payload
        // builder and onConfigurationChanged.
        activity = (MainActivity) getActivity();
        View root = layoutInflater.inflate(R.layout.layout_genre, null);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adObserverAdded) return;
        adObserverAdded = true;
        activity.initCompleteEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object adCheck) {
                // The value is cast to Boolean, so the event must carry a Boolean; only true leads
                // to checkAdProvider.
                onAdCheck((Boolean) adCheck);
            }

            public void onAdCheck(Boolean adCheck) {
                if (adCheck) {
                    checkAdProvider();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    private void loadGenres() {

        AppDatabase db = new AppDatabase(getContext());
        // Captured as final so both callbacks can tell whether they belong to the latest load.
        final int request = ++requestCount;

        GenreApi apiInterface = RetrofitProvider.getClient(getContext()).create(GenreApi.class);


        String data;
        try {
            JSONObject mainObject = new JSONObject();
            mainObject.put("profile_id", db.getProfile().getId());
            mainObject.put("profile_type", db.getProfile().getType());
            // When a share token is present, it is sent in place of the user's own token.
            mainObject.put("token", db.getProfile().getShareToken() != null ? db.getProfile().getShareToken() : db.getUser().getToken());
            mainObject.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity));
            // The whole payload is encrypted as one JSON string with the app key and then sent as
            // the data argument.
            ApiResult encryptedKey = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, mainObject.toString());

            // On an encryption error no request is sent, and the error is shown.
            if (encryptedKey.isError()) {
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                new Toaster(getContext()).show(encryptedKey.getError());
                coordinatorLayout.setVisibility(View.VISIBLE);
                return;
            }
            data = encryptedKey.getData();
        } catch (Exception e) {
            e.printStackTrace();
            // If building or encrypting the payload throws, the request is still sent, with an
            // empty data string.
            data = "";
        }

        apiInterface.getGenres(AppConfig.API_KEY, data).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Dropped when a newer load has started or the fragment is no longer added to its
                // activity.
                if (request != requestCount || !isAdded()) return;
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                new Toaster(getActivity()).show(t.getMessage());
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (request != requestCount || !isAdded()) return;
                // Non-200 responses stop the spinner and refresh indicator and show the status
                // message.
                if (response.code() == 200) {
                    // The status is compared with success ignoring case; any other status shows
                    // the server's message instead.
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                        ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());

                        // A decryption error shows a toast and stops the spinner and refresh
                        // indicator.
                        if (result.isError()) {
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            new Toaster(getContext()).show(result.getError());
                            return;
                        }

                        // A parameterized TypeToken tells Gson to build an ArrayList of Genre,
                        // because the generic type is erased at runtime.
                        List<Genre> categories = (List<Genre>) new Gson().fromJson(result.getData(), TypeToken.getParameterized(ArrayList.class, Genre.class).getType());

                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        // An empty result shows the coordinator layout, which every error path
                        // also shows; a non-empty result hides it.
                        if (categories.size() == 0) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        // Each Genre becomes a ListItem with its id, its name as title and its
                        // image URL as poster. Items are appended to whatever genres already
                        // holds; only onRefresh clears it.
                        for (int i = 0; i < categories.size(); i++) {
                            Genre genre = categories.get(i);
                            ListItem item = new ListItem();
                            item.setId(genre.getId());
                            item.setTitle(genre.getName());
                            item.setPosterUrl(genre.getImageUrl());
                            genres.add(item);
                        }

                        // One full notification redraws the grid after the whole batch is added.
                        adapter.notifyDataSetChanged();

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        new Toaster(getActivity()).show(((ApiResponse2) response.body()).getMessage());
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    new Toaster(getActivity()).show(response.message());
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(View view) {

        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.tv_noitem);

        // Landscape uses seven columns and portrait uses four; onConfigurationChanged applies the
        // same rule on rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        // genres is passed to the adapter; loadGenres fills that list and onRefresh clears it,
        // each followed by a notify call.
        adapter = new SettingsPrefs(getActivity(), genres, "genre", "");
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Without a connection no request is made; the no_internet text is shown and the spinner
        // is hidden.
        if (new NetworkChecker(getActivity()).isConnected()) {
            loadGenres();
        } else {
            emptyText.setText(getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // A pull-to-refresh clears the list and the grid before reloading; through requestCount, a
        // response from an earlier load is ignored.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                genres.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(getActivity()).isConnected()) {
                    loadGenres();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void checkAdProvider() {

        AppDatabase db = new AppDatabase(getActivity());
        final AdConfig adConfig = db.getConfigurations().getAdsSettings();

        // Ad settings are read again from AppDatabase on every true event; the enable value is
        // compared with "1" ignoring case.
        if (adConfig.getAdsEnable().equalsIgnoreCase("1")) {
            String network = adConfig.getMobileAdsNetwork();

            if (network.equalsIgnoreCase("applovin")) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation sets the column count for the new orientation and a new adapter over the same
        // genres list, so loaded items stay without another request.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);

            adapter = new SettingsPrefs(activity, genres, "genre", "");
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);

            adapter = new SettingsPrefs(activity, genres, "genre", "");
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);

        }
    }
}
