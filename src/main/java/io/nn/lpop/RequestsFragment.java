package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Content requests: a search of the titles that can be asked for, the user's own requests and the
 * other users' requests, each a RequestListAdapter list of its origin filled by one call.
 */
public class RequestsFragment extends Fragment {

    private final List results = new ArrayList<>();
    private final List myRequests = new ArrayList<>();
    private final List requests = new ArrayList<>();

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // RequestListAdapter reads the host's loadingLayout, so the host must be a MainActivity.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_requests, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RequestListAdapter resultsAdapter = showList(view.findViewById(R.id.search_list), results, "search");
        RequestListAdapter myRequestsAdapter = showList(view.findViewById(R.id.my_requests_list), myRequests, "my_requests");
        RequestListAdapter requestsAdapter = showList(view.findViewById(R.id.requests_list), requests, "requests");

        RequestApi api = RetrofitProvider.getClient(activity).create(RequestApi.class);
        EditText searchView = view.findViewById(R.id.search_input);
        searchView.setOnEditorActionListener((textView, i, keyEvent) -> {
            // An empty field sends nothing; the keyboard action is always consumed.
            String query = searchView.getText().toString();
            if (query.length() > 0) {
                load(api.searchTitles(AppConfig.API_KEY, payload(query)), results, resultsAdapter);
            }
            return true;
        });

        load(api.getMyRequests(AppConfig.API_KEY, payload("")), myRequests, myRequestsAdapter);
        load(api.getRequests(AppConfig.API_KEY, payload("")), requests, requestsAdapter);
    }

    private RequestListAdapter showList(RecyclerView recyclerView, List items, String origin) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        RequestListAdapter adapter = new RequestListAdapter(activity, items, origin);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * The stored user's id and token and the query, encrypted. An error leaves it empty and the
     * call still goes out, as in the search dialog.
     */
    private String payload(String query) {
        AppDatabase db = new AppDatabase(activity);
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", db.getUser().getUserId());
            jsonParams.put("user_token", db.getUser().getToken());
            jsonParams.put("query", query);
            ApiResult encryptedPayload = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonParams.toString());
            if (!encryptedPayload.isError()) {
                return encryptedPayload.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Replaces the list's titles with the decrypted reply's; any error is shown instead. */
    private void load(Call<ApiResponse2> call, List items, RequestListAdapter adapter) {
        call.enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                new Toaster(activity).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {
                if (response.code() != 200) {
                    new Toaster(activity).showError("Erro ao exibir informações");
                } else if (!response.body().getStatus().equalsIgnoreCase("success")) {
                    new Toaster(activity).showError(response.body().getMessage());
                } else {
                    ApiResult result = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, response.body().getData());
                    if (result.isError()) {
                        new Toaster(activity).showError(result.getError());
                        return;
                    }
                    items.clear();
                    items.addAll(new Gson().fromJson(result.getData(), TypeToken.getParameterized(ArrayList.class, MediaItem.class).getType()));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
