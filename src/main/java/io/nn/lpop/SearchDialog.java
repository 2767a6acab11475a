/*
 * Builds and shows a search dialog as soon as it is constructed, then runs remote searches as the
 * user types or toggles the movie and series filter cards. Each search sends the query, active
 * profile, user token, filter and an extra-content flag as an encrypted JSON payload through
 * Retrofit. The response is decrypted and parsed with Gson. The results list is handed to the
 * adapter, so responses clear and refill it and then notify. currentCall records the latest
 * request, and responses from any other call are dropped, so only the newest search updates the
 * screen.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchDialog {
    /**
     * This is the same list instance the adapter reads; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List results;
    private final Context context;
    private RecyclerView resultsView;
    private TextView countView;
    private SearchAdapter adapter;
    private TextView notFoundView;
    private TextView defaultView;
    private AppDatabase session;
    /**
     * The latest request sent. A response is applied only when its call is this one, and null
     * causes every pending response to be discarded.
     */
    private Call currentCall;
    /**
     * Empty means no filter; the cards set it to "movie" or "tvseries", and it is sent with each
     * request.
     */
    private String filter = "";
    /**
     * The last non-empty query searched. search("") reuses it, which is how the filter cards
     * re-run the current search.
     */
    String query = "";

    public SearchDialog(Context context) {
        this.context = context;
        session = new AppDatabase(context);
        this.results = new ArrayList<>();
        // Constructing the object is enough to display the dialog; there is no separate show call.
        showSearchDialog();
    }

    private void showSearchDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.dialog_search, null);
            builder.setView(root);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            countView = root.findViewById(R.id.results_search);
            resultsView = root.findViewById(R.id.recyclerView);
            adapter = new SearchAdapter(context, results);
            resultsView.setLayoutManager(new LinearLayoutManager(context));
            resultsView.setHasFixedSize(false);
            resultsView.setNestedScrollingEnabled(false);
            // Item animations are off, and the list is refreshed only through
            // notifyDataSetChanged.
            resultsView.setItemAnimator(null);
            // Stable ids must be set before setAdapter, because RecyclerView rejects this change
            // once the adapter has observers.
            adapter.setHasStableIds(true);
            resultsView.setAdapter(adapter);
            EditText searchView = root.findViewById(R.id.search_input);
            ImageView closeView = root.findViewById(R.id.close_iv);
            notFoundView = root.findViewById(R.id.text_notfound);
            defaultView = root.findViewById(R.id.default_text);
            CardView filterMovies = root.findViewById(R.id.filter_movies);
            CardView filterTvseries = root.findViewById(R.id.filter_tvseries);

            filterMovies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing has been searched yet, so there is nothing to filter.
                    if (query.isEmpty()) {
                        return;
                    }
                    // Clicking the active filter clears it; otherwise this card becomes the filter
                    // and the other card's colour is reset. Either way search("") repeats the
                    // stored query with the new filter.
                    if (filter.equalsIgnoreCase("movie")) {
                        filterMovies.setCardBackgroundColor(context.getResources().getColor(R.color.black_window));
                        filter = "";
                        search("");
                    } else {
                        filterMovies.setCardBackgroundColor(AppHelper.getPlanColor(context));
                        filterTvseries.setCardBackgroundColor(context.getResources().getColor(R.color.black_window));
                        filter = "movie";
                        search("");
                    }
                }
            });

            filterTvseries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (query.isEmpty()) {
                        return;
                    }
                    // Mirror of the movie card with "tvseries": it toggles off when already
                    // active, and otherwise selects it and resets the movie card's colour.
                    if (filter.equalsIgnoreCase("tvseries")) {
                        filterTvseries.setCardBackgroundColor(context.getResources().getColor(R.color.black_window));
                        filter = "";
                        search("");
                    } else {
                        filterTvseries.setCardBackgroundColor(AppHelper.getPlanColor(context));
                        filterMovies.setCardBackgroundColor(context.getResources().getColor(R.color.black_window));
                        filter = "tvseries";
                        search("");
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    filter = "";
                }
            });

            searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // An empty field does nothing, and returning true consumes the editor action
                    // either way.
                    if (searchView.getText().toString().length() > 0) {
                        search(searchView.getText().toString());
                    }
                    return true;
                }
            });
            searchView.requestFocus();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            searchView.addTextChangedListener(new TextWatcher() {

                String lastText = "";

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every text change starts a new request, so several can be in flight. Only
                    // the most recent request updates the list.
                    if (charSequence == null) {
                        results.clear();
                    } else {
                        lastText = charSequence.toString();
                        // Clearing the field returns to the default text and hides the list and
                        // not-found views. It also sets currentCall to null, so responses still in
                        // flight are ignored.
                        if (lastText.isEmpty()) {
                            defaultView.setVisibility(View.VISIBLE);
                            notFoundView.setVisibility(View.GONE);
                            resultsView.setVisibility(View.GONE);
                            results.clear();
                            currentCall = null;
                        } else {
                            defaultView.setVisibility(View.GONE);
                            search(lastText);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is logged and shown as a toast, and the dialog
            // is not shown.
            Log.e("Erro", e.getMessage());
            new Toaster(context).show(e.getMessage());
        }
    }

    private void search(String query) {
        // An empty argument repeats the stored query, and a non-empty one replaces it. Typing
        // "abc" stores it, and a later filter click calls search(""), which sends "abc" again.
        if (query.isEmpty()) {
            query = this.query;
        } else {
            this.query = query;
        }

        SearchService service = RetrofitProvider.getClient(context).create(SearchService.class);
        String encryptedData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", query);
            jsonObject.put("profile_id", session.getProfile().getId());
            jsonObject.put("profile_type", session.getProfile().getType());
            jsonObject.put("token", session.getUser().getToken());
            jsonObject.put("filter", filter);
            // Because || short-circuits, the cast runs only when AppConfig.extraContentEnabled is
            // false. In that case the context must be an Activity, or a ClassCastException is
            // thrown.
            jsonObject.put("extra_content", AppConfig.extraContentEnabled || SessionUtils.hasExtraContentAccess((Activity) context));

            // The request payload is sent encrypted
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonObject.toString());
            // If encryption reports an error, no request is sent.
            if (apiResult.isError()) {
                return;
            }
            encryptedData = apiResult.getData();
        } catch (Exception e) {
            // An exception here is only printed; encryptedData stays empty and the request below
            // is still sent with it.
            e.printStackTrace();
        }
        Call call = service.search(AppConfig.API_KEY, encryptedData);
        // Recorded before enqueue so the callback can compare against it; a newer search replaces
        // it and makes this call's response stale.
        currentCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Drops responses from superseded calls, and from any call still pending after the
                // field was cleared.
                if (call != currentCall) {
                    return;
                }
                // Non-200 codes only show a toast with the code, and the list is left as it was.
                if (response.code() == 200) {
                    ApiResponse2 Apiresponse = (ApiResponse2) response.body();
                    // The outer status is compared case-insensitively; any other status leaves the
                    // list unchanged without a message.
                    if (Apiresponse.getStatus().equalsIgnoreCase("success")) {
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, Apiresponse.getData());
                        if (apiResult.isError()) {
                            new Toaster(context).show(apiResult.getError());
                            return;
                        }
                        Gson parser = new Gson();
                        // The decrypted text is parsed as a SearchResponse, which has its own
                        // status, checked next.
                        SearchResponse jsonObject = parser.fromJson(apiResult.getData(), SearchResponse.class);
                        if (jsonObject.getStatus().equalsIgnoreCase("success")) {
                            // A null results list leaves the screen untouched, and
                            // notifyDataSetChanged is skipped as well.
                            if (jsonObject.getResults() != null) {
                                if (!jsonObject.getResults().isEmpty()) {
                                    results.clear();
                                    // For example, 3 results show "3 Resultados".
                                    countView.setText(jsonObject.getResults().size() + " " + "Resultados");
                                    countView.setVisibility(View.VISIBLE);
                                    notFoundView.setVisibility(View.GONE);
                                    results.addAll(jsonObject.getResults());
                                    resultsView.setVisibility(View.VISIBLE);

                                } else {
                                    // With no matches, the list is emptied and hidden and the
                                    // not-found text is shown.
                                    results.clear();
                                    countView.setText("0 Resultados");
                                    countView.setVisibility(View.GONE);
                                    resultsView.setVisibility(View.GONE);
                                    notFoundView.setVisibility(View.VISIBLE);
                                }
                                // Runs after either branch has changed the shared list.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    new Toaster(context).show("Error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Failures show a toast without the currentCall check, so a failure from an older
                // call is reported too.
                new Toaster(context).show("Error " + throwable.getMessage());
            }

        });
    }
}
