/*
 * Shows a paged grid of adult catalogue cards, which the server returns encrypted, and lets the
 * user switch the category and the sort order. onViewCreated calls bindViews, which wires the
 * views, the scroll, refresh and category listeners, and the first load. It then shows a code
 * dialog if adult access is still off. requestPage sends an encrypted request, decrypts the reply,
 * turns each entry into a ListItem and appends it to the items list shared with the adapter. The
 * page, loading and requestId fields link the scroll trigger, the category and filter resets, and
 * the async callbacks, so only the newest request changes the UI.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AdultFragment extends Fragment {
    private MainActivity activity;
    private ProgressBar progressBar;
    private ProgressBar itemProgressBar;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycler;
    private TextView emptyText;
    private CardView moviesButton;
    private CardView channelButton;
    private CardView animesButton;
    private CardView onlyfansButton;
    private CardView filterButton;
    private GridLayoutManager layoutManager;
    private CardAdapter adapter;
    /**
     * The same list instance is handed to every CardAdapter, so clearing or appending here
     * followed by notifyDataSetChanged is how the grid is updated.
     */
    private final List items = new ArrayList();
    /**
     * Set while a request is in flight so the scroll listener does not start a second page load;
     * every callback path clears it again.
     */
    private boolean loading = false;
    /**
     * Current 1-based page. It is advanced before a request is sent and stepped back when that
     * page fails, so it always names the last page asked for.
     */
    private int page = 1;
    /**
     * Counter stamped onto each request; a callback whose stamp no longer matches is stale and is
     * dropped.
     */
    private int requestId = 0;
    private CoordinatorLayout coordinatorLayout;
    private final int defaultOrder = 0;
    private final boolean showAll = true;
    /**
     * Position in the order spinner, sent as the "order" value; 0 until the filter dialog is
     * applied.
     */
    private int orderIndex = defaultOrder;
    private String filterType = "";
    /**
     * Category sent as sub_type; the category cards overwrite it and then reload from page 1.
     */
    private String subType = "onlyfans";
    private Boolean refreshFlag = true;
    /**
     * Becomes true the first time the filter dialog is applied, after which closing or cancelling
     * the dialog no longer clears filterType.
     */
    private Boolean adultUnlocked = false;

    /**
     * Looks up the views, sets up the grid and its adapter, attaches all listeners and starts the
     * first load. It relies on activity already being set by onCreateView, because the filter card
     * colour is read from it.
     */
    private void bindViews(View view){
        itemProgressBar = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        moviesButton = view.findViewById(R.id.btn_movies);
        channelButton = view.findViewById(R.id.btn_channel);
        animesButton = view.findViewById(R.id.btn_animes);
        onlyfansButton = view.findViewById(R.id.btn_onlyfans);
        emptyText = view.findViewById(R.id.tv_noitem);
        filterButton = view.findViewById(R.id.filter_items);

        recycler = view.findViewById(R.id.recyclerView);

        // Six columns in landscape and three otherwise; onConfigurationChanged repeats this choice
        // when the device rotates.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutManager = new GridLayoutManager(getContext(), 6);
                recycler.setLayoutManager(layoutManager);
                break;
            default:
                layoutManager = new GridLayoutManager(getContext(), 3);
                recycler.setLayoutManager(layoutManager);
                break;
        }

        filterButton.setCardBackgroundColor(AppHelper.getPlanColor(activity));
        recycler.setHasFixedSize(false);
        recycler.setNestedScrollingEnabled(false);
        // With no item animator and stable ids, the full notifyDataSetChanged calls used below
        // redraw the grid without running change animations.
        recycler.setItemAnimator(null);
        adapter = new CardAdapter(getContext(), items);
        adapter.setHasStableIds(true);
        recycler.setAdapter(adapter);

        // Infinite scroll: when the last loaded card is on screen and nothing is loading, the next
        // page is requested.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // The end is reached when first visible position plus visible count covers all
                // items; e.g. first 12, 9 visible, 21 total gives 21 >= 21, so a load starts. An
                // empty grid also meets this (0 + 0 >= 0).
                if (layoutManager.findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount) {
                    if(!loading){
                        coordinatorLayout.setVisibility(View.GONE);
                        // The page is advanced before the call, and the failure paths and
                        // stopLoading step it back so the same page is retried later.
                        page++;
                        itemProgressBar.setVisibility(View.VISIBLE);
                        requestPage(page, subType);
                    }
                }
            }
        });

        // Pull-to-refresh drops every loaded card and reloads page 1 with the current category.
        // Without a connection it shows the no-internet message in the empty view instead.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                // The items list is cleared first, so the adapter notification that follows sees
                // an empty list.
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each category card follows the same reset sequence: set subType, show a toast, go back
        // to page 1, empty the grid, then reload or show the offline message.
        moviesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subType = "movies";
                Toast.makeText(getContext(), "Filtrando por: Filmes Adultos", Toast.LENGTH_SHORT).show();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        channelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subType = "channels";
                Toast.makeText(getContext(), "Filtrando por: Canais Adulto", Toast.LENGTH_SHORT).show();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        animesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subType = "animes";
                Toast.makeText(getContext(), "Filtrando por: Animes Adultos", Toast.LENGTH_SHORT).show();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        onlyfansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subType = "onlyfans";
                Toast.makeText(getContext(), "Filtrando por: OnlyFans", Toast.LENGTH_SHORT).show();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(true);
            }
        });

        // First load for the default category; the offline branch leaves the big progress bar
        // hidden and shows the empty view.
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        if(networkChecker.isConnected()){
            requestPage(page, subType);
        }else{
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        // Called after the first load attempt. requestPage sends nothing while access is off, so
        // the block dialog is what the user sees in that case.
        showAdultBlock();
    }

    /**
     * Builds the filter dialog. The order spinner is filled from the order_list array and starts
     * at orderIndex. The type cards toggle filterType between an empty string, "movie" and
     * "tvseries". Apply stores the chosen order and reloads from page 1.
     */
    private void showFilterDialog(boolean show_type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_filters, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton close = (ImageButton) view.findViewById(R.id.close_iv);
        Spinner order = (Spinner) view.findViewById(R.id.order);
        LinearLayout filterTypeLayout = (LinearLayout) view.findViewById(R.id.filter_type);
        CardView filterMovies = (CardView) view.findViewById(R.id.filter_movies);
        CardView filterSeries = (CardView) view.findViewById(R.id.filter_tvseries);
        Button apply = (Button) view.findViewById(R.id.apply_filters);

        // The type selector is only shown for the "genre" sub type
        if(!show_type || !this.subType.equalsIgnoreCase("genre")){
            filterTypeLayout.setVisibility(View.GONE);
        }

        ArrayList listOrder = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.order_list)));
        ArrayAdapter orderAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, listOrder);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        order.setAdapter(orderAdapter);
        // orderIndex came from this same spinner, so it stays within the array's range as long as
        // the array is not shortened.
        order.setSelection(orderIndex);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close keeps the movie/series choice only if apply has been pressed at least
                // once; otherwise the choice made in this dialog is dropped.
                if (!adultUnlocked) {
                    filterType = "";
                }
                dialog.dismiss();
            }
        });

        // Highlights the card that matches the stored type so reopening the dialog shows the
        // current choice.
        if(this.filterType.equalsIgnoreCase("movie")){
            filterMovies.setCardBackgroundColor(AppHelper.getPlanColor(activity));
        }else if(this.filterType.equalsIgnoreCase("tvseries")){
            filterSeries.setCardBackgroundColor(AppHelper.getPlanColor(activity));
        }

        // Tapping the selected type clears it; tapping the other type selects it and un-highlights
        // its partner, so at most one type is active at a time.
        filterMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(filterType.equalsIgnoreCase("movie")){
                    filterMovies.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    filterType = "";
                }else{
                    filterMovies.setCardBackgroundColor(AppHelper.getPlanColor(activity));
                    filterSeries.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    filterType = "movie";
                }
            }
        });

        filterSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(filterType.equalsIgnoreCase("tvseries")){
                    filterSeries.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    filterType = "";
                }else{
                    filterSeries.setCardBackgroundColor(AppHelper.getPlanColor(activity));
                    filterMovies.setCardBackgroundColor(getResources().getColor(R.color.black_window));
                    filterType = "tvseries";
                }
            }
        });

        // Back or outside-tap cancel follows the same rule as the close button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!adultUnlocked) {
                    filterType = "";
                }
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adultUnlocked = true;
                // Read when apply is pressed, so moving the spinner and then closing the dialog
                // leaves the order unchanged.
                orderIndex = order.getSelectedItemPosition();
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                items.clear();
                recycler.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if(networkChecker.isConnected()){
                    requestPage(page, subType);
                }else{
                    emptyText.setText(getResources().getString(R.string.no_internet));
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

                // The dialog closes after the reload has been started or the offline message
                // shown.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches one page for the given sub type. It stamps the request with a new requestId,
     * encrypts the JSON body, and on success decrypts the list and appends it to items. On any
     * failure it steps page back and clears loading.
     */
    private void requestPage(int page, String subType) {
        String json = "";

        // Without adult access nothing is sent, and loading and the progress bars are left as they
        // are.
        if (!AppConfig.adultAccess) {
            return;
        }

        loading = true;
        // Each request takes the next id; e.g. if page 2 (id 3) is pending when a category tap
        // sends id 4, the page 2 reply no longer matches and is ignored.
        final int requestNo = ++requestId;
        AppDatabase db = new AppDatabase(getContext());

        ListApi requestApi = RetrofitProvider.getClient(getContext()).create(ListApi.class);

        try {
            JSONObject object = new JSONObject();
            object.put("id", "");
            object.put("type", "adult");
            object.put("sub_type", subType);
            object.put("page", page);
            object.put("profile_id", db.getProfile().getId());
            object.put("profile_type", db.getProfile().getType());
            // A shared-profile token takes priority; the user's own token is used only when the
            // profile has none.
            object.put("token", db.getProfile().getShareToken() != null?db.getProfile().getShareToken():db.getUser().getToken());
            object.put("order", orderIndex);

            // If encryption reports an error, the request is abandoned and stopLoading rolls back
            // the page and the loading state.
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (apiResult.isError()) {
                stopLoading();
                return;
            }
            json = apiResult.getData();
        } catch (Exception error) {
            error.printStackTrace();
        }

        Call call = requestApi.fetchList(AppConfig.API_KEY, json);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Stale replies return before touching the UI, so they neither hide the spinner of
                // the newer request nor change page.
                if(requestNo != requestId){
                    return;
                }
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // The empty view is shown only when the first page failed, since the cards already
                // loaded stay visible on later pages.
                if(AdultFragment.this.page == 1){
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                if(AdultFragment.this.page > 1){
                    AdultFragment.this.page--;
                }
                loading = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(requestNo != requestId){
                    return;
                }
                // Only HTTP 200 with a "success" status is treated as data; any other status code
                // goes through stopLoading.
                if (response.code() == 200) {
                    if(((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")){

                        // The payload is decrypted with the same key used to encrypt the request;
                        // if that fails, the error text is shown in a dialog.
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (apiResult.isError()) {
                            stopLoading();
                            new MessageDialog(getContext()).show(apiResult.getError());
                            return;
                        }

                        // The decrypted text is parsed by Gson as a JSON array of FavoriteItem
                        // objects.
                        List list = (List) new Gson().fromJson(apiResult.getData(),
                                TypeToken.getParameterized(ArrayList.class, FavoriteItem.class).getType());

                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // An empty first page shows the empty view; an empty later page just ends
                        // with nothing appended.
                        if(list.size() == 0 && AdultFragment.this.page == 1){
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }else{
                            coordinatorLayout.setVisibility(View.GONE);
                        }

                        for(int i=0; i<list.size(); i++){
                            FavoriteItem item = (FavoriteItem) list.get(i);
                            ListItem listItem = new ListItem();
                            listItem.setTitle(item.getTitle());
                            listItem.setPosterUrl(item.getPosterUrl());
                            // Kind codes are matched case-insensitively: "1" becomes tvseries, "0"
                            // becomes movie, and any other value becomes tv.
                            if(item.getKind().equalsIgnoreCase("1")){
                                listItem.setVideoType("tvseries");
                            }else{
                                if(item.getKind().equalsIgnoreCase("0")){
                                    listItem.setVideoType("movie");
                                }else{
                                    listItem.setVideoType("tv");
                                }
                            }
                            listItem.setId(item.getId());
                            listItem.setRating(item.getRating());
                            listItem.setDescription(item.getDescription());
                            listItem.setUrl(item.getUrl());
                            listItem.setLink(item.getLink());
                            // Appended in server order after the cards already loaded, so pages
                            // stack in the order their replies arrive.
                            items.add(listItem);
                        }

                        adapter.notifyDataSetChanged();
                        loading = false;
                        refreshFlag = false;

                    }else{
                        itemProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        if(AdultFragment.this.page == 1){
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                        if(AdultFragment.this.page > 1){
                            AdultFragment.this.page--;
                        }
                        loading = false;
                    }
                }else{
                    stopLoading();
                }
            }
        });
    }

    /**
     * Shared rollback for errors: hides the spinners, steps page back unless it is already 1, and
     * clears loading. It never shows the empty view.
     */
    private void stopLoading(){
        itemProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        if(page > 1){
            page--;
        }
        loading = false;
    }

    /**
     * Runs from the onStart observer once the activity signals that initialisation is complete; it
     * reads the ad settings from the local database.
     */
    private void initAds(){
        AdConfig config = new AppDatabase(getContext()).getConfigurations().getAdsSettings();
        // The ad network is only checked here; nothing is initialised
        if(config.getAdsEnable().equalsIgnoreCase("1") && !config.getMobileAdsNetwork().equalsIgnoreCase("applovin")){
            config.getMobileAdsNetwork().equalsIgnoreCase("ironsource");
        }
    }

    /**
     * Shows a non-cancellable gate while adult access is off. Close goes back to home, the request
     * button asks the server for access, and a matching code turns access on.
     */
    public void showAdultBlock() {
        if (AppConfig.adultAccess) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_adult_content_block, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Not cancellable, so the only ways out are the close button or a correct code.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        ImageButton close = (ImageButton) view.findViewById(R.id.close_iv);
        Button openTelegram = (Button) view.findViewById(R.id.open_telegram);
        EditText codeText = (EditText) view.findViewById(R.id.code_text);
        CardView checkCode = (CardView) view.findViewById(R.id.check_code);

        checkCode.setCardBackgroundColor(AppHelper.getPlanColor(getContext()));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is swapped for home, so this screen does not stay open without
                // access.
                activity.replaceFragment(new HomeFragment(), "home");
                dialog.dismiss();
            }
        });

        openTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAdultAccess();
            }
        });

        checkCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is compared with a fixed string, ignoring case. A match sets the
                // global access flag and reopens this screen as a new instance, whose bindViews
                // now loads data.
                if (codeText.getText().toString().equalsIgnoreCase("0000")) {
                    AppConfig.adultAccess = true;
                    activity.replaceFragment(new AdultFragment(), "adult");
                    dialog.dismiss();
                } else {
                    // show error
                    new MessageDialog(getContext()).show("Código Invalido");
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends an encrypted access request with the user, token, profile and extra-content flag, then
     * shows the server's answer as a success or an error dialog. If encryption fails, nothing is
     * sent and nothing is shown.
     */
    public void requestAdultAccess() {
        AppDatabase db = new AppDatabase(getContext());

        RequestApi requestApi = RetrofitProvider.getClient(getContext()).create(RequestApi.class);
        String json = "";

        try {
            JSONObject object = new JSONObject();
            object.put("user_id", db.getUser().getUserId());
            object.put("user_token", db.getUser().getToken());
            object.put("profile_id", db.getProfile().getId());
            // True when either the global extra-content flag or the session's extra-content access
            // is set.
            object.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess(activity));

            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (apiResult.isError()) {
                return;
            }
            json = apiResult.getData();
        } catch (Exception error) {
            error.printStackTrace();
            json = "";
        }


        Call call = requestApi.postRequest(AppConfig.API_KEY, json);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                // The reply may arrive after the fragment is detached; showing a dialog then would
                // have no valid context.
                if (!isAdded()) {
                    return;
                }
                new MessageDialog(getContext()).show(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (apiResult.isError()) {
                            new MessageDialog(getContext()).show(apiResult.getError());
                            return;
                        }

                        // The decrypted payload is itself a status/message object, so a successful
                        // transport can still carry a refusal.
                        ApiResponse2 apiResponse = new Gson().fromJson(apiResult.getData(), ApiResponse2.class);
                        if (apiResponse.getStatus().equalsIgnoreCase("success")) {
                            new MessageDialog(getContext()).showSuccess(apiResponse.getMessage());
                        } else {
                            new MessageDialog(getContext()).show(apiResponse.getMessage());
                        }
                    } else {
                        new MessageDialog(getContext()).show(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    // Any non-200 HTTP status is shown with its numeric code.
                    new MessageDialog(getContext()).show("Erro Código: " + response.code());
                }
            }
        });
    }

    /**
     * On rotation between landscape and portrait, the grid gets a new manager with six or three
     * columns and a new adapter over the same items list. The scroll listener reads the
     * layoutManager field, so it picks up the new manager. Other orientation values change
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutManager = new GridLayoutManager(getContext(), 6);
                recycler.setLayoutManager(layoutManager);
                recycler.setHasFixedSize(false);
                recycler.setNestedScrollingEnabled(false);
                recycler.setItemAnimator(null);
                adapter = new CardAdapter(getContext(), items);
                adapter.setHasStableIds(true);
                recycler.setAdapter(adapter);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                layoutManager = new GridLayoutManager(getContext(), 3);
                recycler.setLayoutManager(layoutManager);
                recycler.setHasFixedSize(false);
                recycler.setNestedScrollingEnabled(false);
                recycler.setItemAnimator(null);
                adapter = new CardAdapter(getContext(), items);
                adapter.setHasStableIds(true);
                recycler.setAdapter(adapter);
                break;
        }
    }

    /**
     * Caches the host activity before the view exists; bindViews and the dialogs depend on this
     * cast to MainActivity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_adult, null);
        return view;
    }

    public void onStart(){
        super.onStart();
        // Observing with the fragment as owner ties the observer to the fragment lifecycle;
        // initAds runs whenever the event delivers true.
        activity.initCompleteEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if(value){
                    initAds();
                }
            }
        });
    }

    /**
     * All view setup and the first request happen here, once the inflated layout exists.
     */
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
