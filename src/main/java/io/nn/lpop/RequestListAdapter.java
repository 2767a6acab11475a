/*
 * Shows media items in a RecyclerView, choosing each row's layout and tap action from the origin
 * string given at construction: "search", "requests", or anything else. A tap in a search or
 * requests list runs checkCatalog. It encrypts the item id, type, stored user credentials and
 * origin, posts them, then decrypts the reply. From the reply it offers to open DetailsActivity,
 * chains into submitRequest, or shows an error. submitRequest posts the full item details the same
 * way and opens the home screen on success. The MainActivity's loadingLayout visibility acts as
 * shared busy state: each network path shows it first and hides it on its exits, and tap handlers
 * ignore taps while it is visible.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.MainActivity;
import com.br.selrenex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestListAdapter extends RecyclerView.Adapter {

    /**
     * Must be a MainActivity, because the loading overlay and dialogs are reached by casting it;
     * submitRequest also casts it to Activity.
     */
    private final Context context;
    /**
     * Compared case-insensitively to pick the row layout and the tap action, and sent to the
     * server as "origin" in checkCatalog.
     */
    private final String origin;

    /**
     * The constructor replaces this empty list with the caller's list by reference. Elements are
     * cast to MediaItem when bound, and null elements are skipped.
     */
    private List items = new ArrayList();

    public RequestListAdapter(Context context, List items, String origin) {
        this.context = context;
        this.items = items;
        this.origin = origin;
    }

    /**
     * Returns at once; the outcome arrives later through the enqueued Retrofit callback. A
     * "request" reply hands over to submitRequest, so this method may lead to a second network
     * call.
     */
    private void checkCatalog(MediaItem item) {
        // Check if the itens are on catalog, if not on catalog, can be requested

        ((MainActivity) this.context).loadingLayout.setVisibility(View.VISIBLE);

        // Only used once encryption succeeds; every failure path before the call returns, so the
        // call never sends this empty value.
        String json = "";
        // getUser is read twice below, once for the id and once for the token.
        AppDatabase db = new AppDatabase(context);

        RequestApi apiService = RetrofitProvider.getClient(this.context)
                .create(RequestApi.class);

        try {
            // Create a JSON object to hold the parameters.
            JSONObject jsonParams = new JSONObject();
            // The server looks the item up by "id" and "type"; the user id and token identify the
            // caller.
            jsonParams.put("id", item.getId());
            jsonParams.put("type", item.getType());

            jsonParams.put("user_id", db.getUser().getUserId());
            jsonParams.put("user_token", db.getUser().getToken());
            jsonParams.put("origin", origin);

            // Now encrypt it
            ApiResult encryptedPayload = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonParams.toString());
            // An encryption error hides the overlay and returns without any toast, so the tap
            // appears to do nothing.
            if (encryptedPayload.isError()) {
                ((MainActivity) this.context).loadingLayout.setVisibility(View.GONE);
                return;
            }
            json = encryptedPayload.getData();

        } catch (Exception e) {
            // Catches JSONException from put and anything thrown by getUser or encrypt; for
            // example, a null user from getUser fails here with a NullPointerException instead of
            // crashing.
            e.printStackTrace();
            ((MainActivity) this.context).loadingLayout.setVisibility(View.GONE);
            return;
        }

        // The API key travels as a separate argument beside the encrypted body.
        Call call = apiService.checkCatalog(AppConfig.API_KEY, json);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures such as no connection land here, so the overlay must be
                // hidden here as well as in onResponse.
                t.printStackTrace();

                ((MainActivity) context).loadingLayout.setVisibility(View.GONE);
                // Erro na chamada
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 is parsed; any other code shows the generic error toast and hides
                // the overlay.
                if (response.code() == 200) {
                    // The reply has two layers. This outer envelope must report "success" in any
                    // letter case before its data field is decrypted; otherwise the envelope's own
                    // message is shown.
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                        // The decrypted data is itself JSON for another ApiResponse2, whose
                        // status, message and data carry the real answer.
                        ApiResult decryptedPayload = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decryptedPayload.isError()) {
                            new Toaster(context).showError(decryptedPayload.getError());
                            ((MainActivity) context).loadingLayout.setVisibility(View.GONE);
                            return;
                        }

                        String decryptedData = decryptedPayload.getData();

                        Gson parser = new Gson();
                        ApiResponse2 result = parser.fromJson(decryptedData, ApiResponse2.class);

                        // Inner status "contains" means the title is already in the catalog.
                        // "request" means it can be requested, and any other status is shown as an
                        // error using the inner message.
                        if (result.getStatus().equalsIgnoreCase("contains")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Já temos esse conteúdo em nosso catalogo, você deseja assistir agora?");
                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(context, DetailsActivity.class);
                                    // The catalog id comes from the inner message, not from the
                                    // item's own id; the type still comes from the tapped item.
                                    i.putExtra("id", result.getMessage());
                                    i.putExtra("vType",item.getType());

                                    // Only the inner data value "extra_content" (any case) sets
                                    // both the "push" preference flag and the static AppConfig
                                    // flag. Both are set before startActivity, so they are already
                                    // in place when the details screen launches.
                                    if ("extra_content".equalsIgnoreCase(result.getData())) {
                                        // Extra content: set the "extra" flag in the "push" preferences
                                        SharedPreferences.Editor editor = context.getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("extra", true);
                                        editor.apply();
                                        editor.commit();

                                        AppConfig.extraContentEnabled = true;
                                    }

                                    context.startActivity(i);
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else if (result.getStatus().equalsIgnoreCase("request")) {
                            // Do request...
                            submitRequest(item);
                            // Returns before the overlay is hidden at the end, because
                            // submitRequest has just shown it again and hides it when its own call
                            // finishes.
                            return;
                        } else {
                            // Error
                            new Toaster(context).showError(result.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    // Non-200 responses give one fixed message, whatever the server body says.
                    new Toaster(context).showError("Erro ao exibir informações");
                }

                ((MainActivity) context).loadingLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Follows the same encrypt, post, decrypt and two-layer status flow as checkCatalog, but it
     * sends the item's full description and no origin.
     */
    private void submitRequest(MediaItem item) {
        // Send a request to add the item to the catalog

        ((MainActivity) this.context).loadingLayout.setVisibility(View.VISIBLE);

        String json = "";
        AppDatabase db = new AppDatabase(context);
        RequestApi apiService = RetrofitProvider.getClient(this.context)
                .create(RequestApi.class);

        try {
            // Create a JSON object to hold the parameters.
            JSONObject jsonParams = new JSONObject();
            // The same item id that checkCatalog sends as "id" goes out here under "tmdb_id".
            jsonParams.put("tmdb_id", item.getId());
            jsonParams.put("type", item.getType());

            jsonParams.put("title", item.getTitle());
            jsonParams.put("original_title", item.getOriginalTitle());
            jsonParams.put("release", item.getRelease());
            jsonParams.put("sinopse", item.getSynopsis());

            jsonParams.put("thumbnail_url", item.getThumbnailUrl());
            jsonParams.put("user_id", db.getUser().getUserId());
            jsonParams.put("user_token", db.getUser().getToken());
            // is_adult is put as a boolean, while every other value here comes from the item or
            // user getters unchanged.
            jsonParams.put("is_adult", item.isAdult());

            // Now encrypt it
            ApiResult encryptedPayload = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, jsonParams.toString());
            if (encryptedPayload.isError()) {
                ((MainActivity) this.context).loadingLayout.setVisibility(View.GONE);
                return;
            }
            json = encryptedPayload.getData();

        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) this.context).loadingLayout.setVisibility(View.GONE);
            return;
        }

        // The API key again travels beside the encrypted payload; the endpoint differs from
        // checkCatalog.
        Call call = apiService.submitRequest(AppConfig.API_KEY, json);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();

                ((MainActivity) context).loadingLayout.setVisibility(View.GONE);
                // Erro na chamada
                new Toaster(context).showError(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    // Same outer envelope check as in checkCatalog: only "success" leads to
                    // decryption.
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {

                        ApiResult decryptedPayload = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (decryptedPayload.isError()) {
                            new Toaster(context).showError(decryptedPayload.getError());
                            ((MainActivity) context).loadingLayout.setVisibility(View.GONE);
                            return;
                        }
                        String decryptedData = decryptedPayload.getData();

                        Gson parser = new Gson();
                        ApiResponse2 result = parser.fromJson(decryptedData, ApiResponse2.class);

                        // Here the inner status "success" means the request was stored. Its
                        // message is shown as a success toast and the app navigates home.
                        if (result.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(result.getMessage());
                            // Needs the context to be an Activity, which the MainActivity casts
                            // elsewhere already require.
                            HomeNavigator.openHome((Activity) context);

                        } else {
                            // Error
                            new Toaster(context).showError(result.getMessage());
                        }

                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }
                } else {
                    new Toaster(context).showError("Erro ao exibir informações");
                }

                ((MainActivity) context).loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills one recycled row from the item at listPosition. A null item returns without touching
     * the holder, so a recycled row keeps whatever it showed before.
     */
    public void bindItem(final ViewHolder holder, int listPosition) {
        MediaItem item = (MediaItem) items.get(listPosition);
        if (item == null) {
            return;
        }

        // Rank is 1-based: index 0 shows "1#" and index 9 shows "10#".
        holder.positionView.setText((listPosition + 1) + "#");
        holder.titleView.setText(item.getTitle());

        // getOriginalTitle must not be null here. An empty value only hides the view, because the
        // text is still set below, so showing it again later needs no rebind of that text.
        if (item.getOriginalTitle().isEmpty()) {
            holder.originalTitleView.setVisibility(View.GONE);
        } else {
            holder.originalTitleView.setVisibility(View.VISIBLE);
        }

        holder.originalTitleView.setText("( " + item.getOriginalTitle() + " )");
        holder.synopsisView.setText(item.getSynopsis());

        holder.releaseView.setText(item.getRelease());

        // With an empty URL Picasso is not called and the ImageView is left as it was. Otherwise
        // fit() scales to the view's size, and the same placeholder covers both loading and load
        // errors.
        if (!item.getThumbnailUrl().isEmpty()) {
            Picasso.get()
                    .load(item.getThumbnailUrl())
                    .fit()
                    .error(R.drawable.cast_album_art_placeholder)
                    .placeholder(R.drawable.cast_album_art_placeholder)
                    .into(holder.posterView);
        }

        // The card colour is recomputed from AppHelper.getPlanColor on every bind, not once per
        // holder.
        holder.backgroundCard.setCardBackgroundColor(AppHelper.getPlanColor(context));

        // Only "0" and "1" are matched; any other status, including null-free unknown codes, gets
        // the accepted icon. The my_requests tap handler instead requires exactly "2" to open
        // details.
        if (item.getStatus().equalsIgnoreCase("0")) {
            // Refused
            holder.statusIcon.setImageResource(R.drawable.ic_close);
        } else if (item.getStatus().equalsIgnoreCase("1")) {
            // Pending
            holder.statusIcon.setImageResource(R.drawable.baseline_more_horiz_24);
        } else {
            // Accepted
            holder.statusIcon.setImageResource(R.drawable.baseline_check_24);
        }


        // The focus change drives the scale animations used when the list is navigated by focus,
        // as on a D-pad. setFillAfter keeps the row at its final scale once the animation ends
        // instead of snapping back.
        holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                    holder.rootView.startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                } else {
                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                    holder.rootView.startAnimation(myAnim);
                    myAnim.setFillAfter(true);
                }
            }
        });

        // A new listener is set on each bind, so it always holds the item currently shown in this
        // recycled row.
        holder.rootView.setOnClickListener(new ItemClickListener(item));

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it.
                Toast.makeText(context, item.getTitle(), Toast.LENGTH_LONG).show();

                return true;
            }
        });

    }

    /**
     * viewType is ignored: the layout depends only on origin. "search" and "requests" have their
     * own layouts, and every other origin uses the my-request layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (origin.equalsIgnoreCase("search")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_search, parent, false);

        } else if (origin.equalsIgnoreCase("requests")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_request, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_my_request, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, listPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever the list is reordered or
        // items are inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return this.items.size();
    }

    /**
     * The three item layouts are read through the same view ids. bindItem calls methods on every
     * looked-up view except cardView, so each layout used must contain all of these ids or binding
     * fails with a NullPointerException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public CardView cardView;
        public CardView backgroundCard;
        public TextView titleView;
        public TextView originalTitleView;
        public TextView synopsisView;
        public TextView releaseView;
        public TextView positionView;
        public ImageView posterView;
        public ImageView statusIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.cardView = (CardView) itemView.findViewById(R.id.card);
            this.backgroundCard = (CardView) itemView.findViewById(R.id.area);

            this.titleView = (TextView) itemView.findViewById(R.id.name);
            this.originalTitleView = (TextView) itemView.findViewById(R.id.original_name);
            this.synopsisView = (TextView) itemView.findViewById(R.id.sinopse);
            this.positionView = (TextView) itemView.findViewById(R.id.position);
            this.releaseView = (TextView) itemView.findViewById(R.id.release);
            this.posterView = (ImageView) itemView.findViewById(R.id.image);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.status);
        }
    }

    /**
     * Holds the item bound to a row and acts on a tap according to the adapter's origin. An origin
     * matching none of the three branches makes the tap do nothing.
     */
    class ItemClickListener implements View.OnClickListener {

        MediaItem item;

        ItemClickListener(MediaItem item) {
            this.item = item;
        }

        public void onClick(View v) {

            if (origin.equalsIgnoreCase("search")) {
                // Check whether the item is already in the catalog before requesting it

                if (((MainActivity) context).loadingLayout.getVisibility() == View.VISIBLE) {
                    // A visible overlay means a catalog or request call is already running, so
                    // this tap is dropped to avoid sending a duplicate.
                    return;
                }

                checkCatalog(item);
            } else if (origin.equalsIgnoreCase("requests")) {
                // In the requests list the user confirms first. The busy check runs only when
                // "Sim" is pressed, since a call may have started while the dialog was open.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Deseja fazer a solicitação para adicionar este conteúdo também?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (((MainActivity) context).loadingLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }

                        checkCatalog(item);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (origin.equalsIgnoreCase("my_requests")) {

                // "2" opens details with the item's own id, "1" shows a please-wait message, and
                // any other status is reported as refused.
                if (item.getStatus().equalsIgnoreCase("2")) {
                    // Accepted, go to detail screen.

                    Intent i = new Intent(context, DetailsActivity.class);
                    i.putExtra("id", item.getId());
                    i.putExtra("vType", item.getType());
                    context.startActivity(i);
                } else if (item.getStatus().equalsIgnoreCase("1")) {
                    new Toaster(context).showInfo("Ainda estamos adicionando o seu pedido, por favor aguarde...");
                } else {
                    new Toaster(context).showError("Seu pedido não foi aceito pela nossa equipe, tente falar com o suporte para verificar o motivo");
                }
            }

        }
    }
}
