/*
 * Binds a list of ListItem entries to home-screen cards in a RecyclerView: it loads posters with
 * Picasso and fills in the rating, the language or season text, the release date and the
 * watch-progress bar. It also wires focus, click and long-click handlers on each card. A click
 * opens DetailsActivity, except that a logged-in user without an active plan is sent to
 * PurchasePlanActivity. A long click on an item with watch progress opens the confirmation dialog
 * from buildDeleteDialog, whose delete button calls deleteVideoRequest. That method sends an
 * encrypted delete request and, on a decrypted success, removes matching entries from the items
 * list and refreshes the adapter.
 */
package io.nn.lpop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.PurchasePlanActivity;
import com.br.selrenex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import per.wsj.library.AndRatingBar;

public class HomeAdapter
        extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list reference, so deleteVideoRequest removes entries
     * from the same list the caller holds. Entries are cast to ListItem on bind and on delete.
     */
    private List items;
    private int lastPosition = -1;
    private boolean scrolling = true;
    private final Context context;
    private final int spanCount = 2;

    public HomeAdapter(Context context, List items) {
        new ArrayList<>();
        this.items = items;
        this.context = context;
    }

    /**
     * Shows a confirmation dialog for removing one continue-watching entry. The close and
     * not-delete buttons only dismiss it, while the delete button passes the dialog to
     * deleteVideoRequest, which dismisses it once an HTTP response arrives.
     */
    private void buildDeleteDialog(String name, String videoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_continue_watching, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Back presses and outside taps don't close the dialog, so the user must press one of its
        // three buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        Button continueDeleteButton = (Button) view.findViewById(R.id.continue_delete);
        Button continueNotDeleteButton = (Button) view.findViewById(R.id.continue_not_delete);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.close_iv);

        String title = titleView.getText().toString();
        // The title text comes from the layout and every %name% in it is replaced by the item
        // title; for example, a layout text "Remove %name%?" with name "Alpha" becomes "Remove
        // Alpha?".
        titleView.setText(title.replace("%name%", name));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        continueDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideoRequest(videoId, dialog);
            }
        });

        continueNotDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a JSON object with the user token, profile id and video id. It encrypts the object
     * with AppConfig.ENCRYPTION_KEY and posts the result with AppConfig.API_KEY. If the encryption
     * result reports an error, the method returns before enqueueing, so nothing is sent and the
     * dialog stays open.
     */
    private void deleteVideoRequest(String videoId, AlertDialog dialog) {
        AppDatabase db = new AppDatabase(context);
        ApiService apiService = RetrofitProvider.getClient(context).create(ApiService.class);

        String data = "";
        try {
            JSONObject object = new JSONObject();
            object.put("user_token", db.getUser().getToken());
            object.put("profile_id", db.getProfile().getId());
            object.put("video_id", videoId);
            ApiResult apiResult = ApiResult.encrypt(AppConfig.ENCRYPTION_KEY, object.toString());
            if (apiResult.isError()) {
                return;
            }
            data = apiResult.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call call = apiService.requestDelete(AppConfig.API_KEY, data);
        // The callback runs asynchronously after the request completes; the body is read as
        // ApiResponse2, whose data field is itself encrypted.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 responses are examined; any other code shows no message but still
                // reaches the dismiss below, and onFailure only shows an error toast.
                if (response.code() == 200) {
                    if (((ApiResponse2) response.body()).getStatus().equalsIgnoreCase("success")) {
                        // Success is checked twice: first on the outer envelope, then on the
                        // decrypted payload parsed again as ApiResponse2. The success toast shows
                        // the outer envelope's message.
                        ApiResult apiResult = ApiResult.decrypt(AppConfig.ENCRYPTION_KEY, ((ApiResponse2) response.body()).getData());
                        if (apiResult.isError()) {
                            new Toaster(context).showError(apiResult.getError());
                            return;
                        }
                        ApiResponse2 apiResponse = new Gson().fromJson(apiResult.getData(), ApiResponse2.class);
                        if (apiResponse.getStatus().equalsIgnoreCase("success")) {
                            new Toaster(context).showSuccess(((ApiResponse2) response.body()).getMessage());
                            // Remove the item from the list
                            for (int i = 0; i < items.size(); i++) {
                                // Ids are compared ignoring case, and decrementing i after a
                                // removal re-checks the index the next element shifted into. For
                                // example, ids [a, b, b, c] with videoId b: at i=1 the first b is
                                // removed and i steps back, then index 1 is checked again and the
                                // second b goes, leaving [a, c].
                                if (((ListItem) items.get(i)).getId().equalsIgnoreCase(videoId)) {
                                    items.remove(i--);
                                }
                            }
                            // A full refresh is used because removal shifts the positions of all
                            // later items.
                            notifyDataSetChanged();
                        } else {
                            new Toaster(context).showError(apiResponse.getMessage());
                        }
                    } else {
                        new Toaster(context).showError(((ApiResponse2) response.body()).getMessage());
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                new Toaster(context).showError("Ocorreu um erro, tente novamente mais tarde");
            }
        });
    }

    /**
     * Fills one recycled card from the item at the given position. A null item leaves every view
     * with whatever an earlier bind set.
     */
    public void bindItem(final CardHolder holder, final int position) {
        final ListItem item = (ListItem) this.items.get(position);
        if (item != null) {
            holder.titleText.setText(item.getTitle());

            SharedPreferences pref = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            if (AppConfig.showPosters && !pref.getBoolean("copyright", false)) {
                Picasso.get()
                        .load(item.getPosterUrl())
                        .fit()
                        .placeholder(R.drawable.cast_album_art_placeholder)
                        .error(R.drawable.cast_album_art_placeholder)
                        .into(holder.posterImage);
            } else {
                Picasso.get()
                        .load(item.getPosterUrl())
                        .fit()
                        .transform(new BlurTransformation(context, 25, 3))
                        .placeholder(R.drawable.cast_album_art_placeholder)
                        .error(R.drawable.cast_album_art_placeholder)
                        .into(holder.posterImage);
            }

            AppHelper.setClassificationBadge(context, holder.classificationCard, holder.indicationText, item.getClassification());

            // A null, empty or unparseable rating shows zero stars; for example, "7.5" sets 7.5,
            // while "abc" throws NumberFormatException and falls through to 0.
            try {
                if (item.getRating() != null && !item.getRating().equalsIgnoreCase("")) {
                    holder.ratingBar.setRating(Float.parseFloat(item.getRating()));
                } else {
                    holder.ratingBar.setRating(Float.parseFloat("0.0"));
                }
            } catch (Exception ex) {
                holder.ratingBar.setRating(Float.parseFloat("0.0"));
            }

            // Types match ignoring case. For a movie with neither dub nor subtitles, the language
            // text is empty.
            if (item.getVideoType().equalsIgnoreCase("movie")) {
                holder.languageLayout.setVisibility(View.VISIBLE);
                if (item.isDubbed() && item.isSubtitled()) {
                    holder.languageText.setText("DUB/LEG");
                } else if (item.isDubbed() && !item.isSubtitled()) {
                    holder.languageText.setText("Dublado");
                } else if (!item.isDubbed() && item.isSubtitled()) {
                    holder.languageText.setText("Legendado");
                } else {
                    holder.languageText.setText("");
                }
            } else if (item.getVideoType().equalsIgnoreCase("tvseries")) {
                holder.languageLayout.setVisibility(View.VISIBLE);
                // The count picks the singular or plural word: 3 gives "3 Temporadas", while 1 and
                // 0 both give the singular, as in "1 Temporada".
                holder.languageText.setText(item.getSeasonCount() > 1 ? item.getSeasonCount() + " Temporadas" : item.getSeasonCount() + " Temporada");
            } else {
                // Any type other than movie or tvseries hides the language badge entirely.
                holder.languageLayout.setVisibility(View.GONE);
            }

            holder.releaseDateText.setText(item.getReleaseDate());

            // A null watch progress resets and hides the bar. Any fraction is dropped by the int
            // cast.
            try {
                if (item.getWatchProgress() != null) {
                    holder.progressBar.setProgress((int) item.getWatchProgress().getValue());
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.GONE);
                }
                // The tint follows the plan color; any exception in this block is swallowed so the
                // rest of the card still binds.
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(AppHelper.getPlanColor(context)));
            } catch (Exception ex) {}

            // The card scales up when it gains focus and back down when it loses it. setFillAfter
            // keeps the card at the animation's end scale instead of snapping back.
            holder.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Animation scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                        holder.root.startAnimation(scaleUpAnimation);
                        scaleUpAnimation.setFillAfter(true);
                    } else {
                        Animation scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                        holder.root.startAnimation(scaleDownAnimation);
                        scaleDownAnimation.setFillAfter(true);
                    }
                }
            });

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users also go straight to the details screen. The autoplay extra
                    // is true whenever the item has watch progress, and FLAG_ACTIVITY_NEW_TASK
                    // allows starting the activity from a non-Activity context.
                    if (SessionUtils.isLoggedIn(context)) {
                        if (SessionUtils.hasActivePlan(context)) {
                            Intent intent = new Intent(context, DetailsActivity.class);
                            intent.putExtra("vType", item.getVideoType());
                            intent.putExtra("id", item.getId());
                            intent.putExtra("autoplay", item.getWatchProgress() != null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PurchasePlanActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, DetailsActivity.class);
                        intent.putExtra("vType", item.getVideoType());
                        intent.putExtra("id", item.getId());
                        intent.putExtra("autoplay", item.getWatchProgress() != null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }
            });

            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only items with watch progress offer deletion; others just toast their
                    // title. Returning true consumes the long press, so no click fires afterwards.
                    if (item.getWatchProgress() != null) {
                        buildDeleteDialog(item.getTitle(), item.getId());
                    } else {
                        Toast.makeText(context, item.getTitle(), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are removed.
        return position;
    }

    /**
     * Every view type inflates the same card layout and is wrapped in a CardHolder.
     */
    @Override
    public HomeAdapter.CardHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_home_view, parent, false);
        HomeAdapter.CardHolder cardHolder = new HomeAdapter.CardHolder(v);
        return cardHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        // Any scroll-state change, whether starting or stopping, sets the scrolling flag to false.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrolling = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(rv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // All holders come from onCreateViewHolder, so the cast to CardHolder holds.
        bindItem((HomeAdapter.CardHolder) holder, position);
    }

    /**
     * Looks up each card subview once when the holder is created, so bindItem reuses the same
     * references on every bind. root is the whole item view and receives the focus, click and
     * long-click listeners.
     */
    public class CardHolder
            extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView posterImage;
        public TextView titleText;
        public AndRatingBar ratingBar;
        public TextView languageText;
        public TextView releaseDateText;
        public CardView classificationCard;
        public TextView indicationText;
        public View languageLayout;
        public View root;
        public ProgressBar progressBar;

        public CardHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.cardView = (CardView) itemView.findViewById(R.id.card);
            this.posterImage = (ImageView) itemView.findViewById(R.id.image);
            this.titleText = (TextView) itemView.findViewById(R.id.name);
            this.languageLayout = itemView.findViewById(R.id.language_include);
            this.classificationCard = itemView.findViewById(R.id.classification);
            this.indicationText = itemView.findViewById(R.id.indication);
            this.releaseDateText = itemView.findViewById(R.id.release_date_tv);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.ratingBar = (AndRatingBar) itemView.findViewById(R.id.rating_star_indicator);
            this.languageText = itemView.findViewById(R.id.lang_text);
        }
    }
}
