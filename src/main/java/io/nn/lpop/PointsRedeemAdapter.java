/*
 * RecyclerView adapter that lists redeemable reward items and redeems one when its row is tapped.
 * onCreateViewHolder inflates each row and saves its points text as a template. bindItem fills in
 * the name, the points and a logo chosen by item type, and attaches a click listener that calls
 * redeem. redeem encrypts a JSON request carrying the stored user's id and token and posts it
 * through RedeemApi. On an encrypted success reply it decrypts and parses the result, shows a
 * toast, reloads the redeem fragment and refreshes user data; the adapter-wide enabled flag blocks
 * further taps until a reply arrives.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PointsRedeemAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to RedeemItems.Item in bindItem.
     */
    private List items;
    private Context context;

    /**
     * A single flag for the whole adapter. redeem clears it, and it is set again on failure, on
     * any response, and when encryption reports an error.
     */
    private boolean enabled = true;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView pointsView;
        ImageView photoView;
        String pointsTemplate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.package_name);
            pointsView = (TextView) itemView.findViewById(R.id.points);
            photoView = (ImageView) itemView.findViewById(R.id.photo);
            // Kept so recycled holders can still substitute the placeholder.
            pointsTemplate = pointsView.getText().toString();
        }
    }

    public PointsRedeemAdapter(Context context, List items) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_top_users, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(contactView);
        return viewHolder;
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        final RedeemItems.Item item = (RedeemItems.Item) items.get(position);
        holder.nameView.setText(item.getName());
        // Fills the saved template. For example, a template "%points% pts" with points "500" shows
        // "500 pts".
        holder.pointsView.setText(holder.pointsTemplate.replace("%points%", item.getPoints()));

        // Compared case-insensitively. Any other type leaves the image unchanged, which on a
        // recycled holder means the logo of the row shown before.
        if (item.getType().equalsIgnoreCase("ads")) {
            holder.photoView.setImageResource(R.drawable.logo_basic);
        } else if (item.getType().equalsIgnoreCase("plus")) {
            holder.photoView.setImageResource(R.drawable.logo_plus);
        } else if (item.getType().equalsIgnoreCase("premium")) {
            holder.photoView.setImageResource(R.drawable.logo_premium);
        }

        // The listener captures the item bound at this moment, so a tap redeems that item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a redeem request is pending.
                if (!enabled) {
                    return;
                }
                redeem(item.getId());
            }
        });
    }

    private void redeem(String itemId) {
        // Cleared before any work so repeated taps cannot send a second request.
        enabled = false;

        AppDatabase appDatabase = new AppDatabase(context);

        RedeemApi service = RetrofitProvider.getClient(context).create(RedeemApi.class);

        String json = "";
        try {
            JSONObject postData = new JSONObject();
            postData.put("item_id", itemId);
            postData.put("user_id", appDatabase.getUser().getUserId());
            postData.put("user_token", appDatabase.getUser().getToken());

            // The JSON payload is encrypted with AppConfig.ENCRYPTION_KEY. On an error result,
            // taps are re-enabled and nothing is sent.
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, postData.toString());
            if (apiResult.isError()) {
                enabled = true;
                return;
            }
            json = apiResult.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the API key and the encrypted payload. Retrofit on Android delivers these
        // callbacks on the main thread, so toasts and fragment calls can run directly.
        service.redeemPurchase(AppConfig.API_KEY, json).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                enabled = true;
                t.printStackTrace();
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Re-enabled before any branch so that every response outcome allows another
                // attempt.
                enabled = true;

                if (response.code() == 200) {
                    // The outer envelope's status is checked before its data is decrypted.
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (apiResult.isError()) {
                            new Toaster(context).showError(apiResult.getError());
                            return;
                        }

                        // The decrypted text is parsed as a second ApiResponse2, and its own
                        // status decides success.
                        ApiResponse2 apiResponse = new Gson().fromJson(apiResult.getData(), ApiResponse2.class);
                        if (apiResponse.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess("Parabéns você resgatou o item: " + apiResponse.getMessage());

                            // Requires the context to be a MainActivity. The fragment is found by
                            // its "redeem" tag and reloaded only if it is present.
                            RedeemFragment fragment = (RedeemFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("redeem");
                            if (fragment != null) {
                                fragment.loadRewards();
                            }
                            SessionUtils.refreshUserData(context);
                        } else {
                            new Toaster(context).showError(apiResponse.getMessage());
                        }
                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    // Any status other than 200 is reported together with its code.
                    new Toaster(context).showError("Erro Código: " + response.code());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }
}
