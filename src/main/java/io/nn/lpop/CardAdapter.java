package io.nn.lpop;

import android.content.Context;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.AppConfig;
import com.br.selrenex.DetailsActivity;
import com.br.selrenex.LoginActivity;
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import per.wsj.library.AndRatingBar;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller passed it; bindViewHolder casts each element to ListItem, so any other
     * element type fails with a ClassCastException there.
     */
    private List items;
    private Context context;
    private int selectedPosition = -1;
    private boolean enabled = true;
    private final int maxItems = 2;

    /**
     * Looks up the card's child views once per inflated view, so each rebind only sets values and
     * never searches the hierarchy again.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView languageText;
        public ImageView posterImage;
        public TextView releaseDateText;
        public View languageInclude;
        public CardView classificationCard;
        public TextView indicationText;
        public AndRatingBar ratingBar;
        public CardView cardContainer;
        public View cardRoot;


        public CardViewHolder(View itemView) {
            super(itemView);

            cardRoot = itemView;
            cardContainer = (CardView) itemView.findViewById(R.id.card);
            posterImage = (ImageView) itemView.findViewById(R.id.image);
            titleText = (TextView) itemView.findViewById(R.id.name);

            languageInclude = itemView.findViewById(R.id.language_include);

            classificationCard = (CardView) itemView.findViewById(R.id.classification);
            indicationText = (TextView) itemView.findViewById(R.id.indication);
            releaseDateText = (TextView) itemView.findViewById(R.id.release_date_tv);
            ratingBar = (AndRatingBar) itemView.findViewById(R.id.rating_star_indicator);
            languageText = (TextView) itemView.findViewById(R.id.lang_text);

        }
    }

    /**
     * The caller's list is assigned directly, and getItemCount reads its size on every call.
     */
    public CardAdapter(Context context, List item) {
        new ArrayList<>();
        this.items = item;
        this.context = context;
    }

    /**
     * Sends the item's type and id; autoplay is true whenever the item has any watch progress,
     * even if that progress is zero.
     */
    private void startDetailsActivity(ListItem item) {

        Intent intent = new Intent(context, DetailsActivity.class);

        intent.putExtra("vType", item.getVideoType());
        intent.putExtra("id", item.getId());

        intent.putExtra("autoplay", item.getWatchProgress() != null);

        context.startActivity(intent);

    }

    /**
     * Holders are recycled, so every view and listener is set again here to avoid showing the
     * previous item's state.
     */
    public void bindViewHolder(final CardViewHolder holder, int position) {

        final ListItem item = (ListItem) items.get(position);

        SharedPreferences pref = context.getSharedPreferences("push", Context.MODE_PRIVATE);

        holder.releaseDateText.setText(item.getReleaseDate());
        holder.titleText.setText(item.getTitle());

        AppHelper.setClassificationBadge(context, holder.classificationCard, holder.indicationText, item.getClassification());

        // A rating of "4.5" shows 4.5 stars; a null or empty rating shows 0; a non-numeric value
        // such as "abc" throws inside parseFloat and is caught, which also shows 0.
        try {
            if (item.getRating()!= null && ! item.getRating().equalsIgnoreCase("")) {
                holder.ratingBar.setRating(Float.parseFloat(item.getRating()));
            } else {
                holder.ratingBar.setRating(Float.parseFloat("0.0"));
            }
        } catch (Exception e) {
            holder.ratingBar.setRating(Float.parseFloat("0.0"));
        }

        // Resets the badge first, so an item that matches neither branch below never keeps a
        // recycled holder's text.
        holder.languageInclude.setVisibility(View.GONE);
        holder.languageText.setText("");

        if(item.getVideoType().equalsIgnoreCase("movie")) {

            holder.languageInclude.setVisibility(View.VISIBLE);

            // Both flags give "DUB/LEG", only one gives that language, and neither hides the badge
            // again.
            if (item.isDubbed() && item.isSubtitled()){
                holder.languageText.setText("DUB/LEG");
            }
            else if (item.isDubbed() && !item.isSubtitled()){
                holder.languageText.setText("Dublado");
            }
            else if (!item.isDubbed() && item.isSubtitled()){
                holder.languageText.setText("Legendado");
            }
            else {
                holder.languageInclude.setVisibility(View.GONE);
            }

        } else if(item.getVideoType().equalsIgnoreCase("tvseries")) {

            holder.languageInclude.setVisibility(View.VISIBLE);

            // A count of 2 gives "2 Temporadas"; counts of 1 or less use the singular, e.g. "1
            // Temporada" or "0 Temporada".
            holder.languageText.setText(
                    item.getSeasonCount() > 1 ?
                            item.getSeasonCount() + " Temporadas" :
                            item.getSeasonCount() + " Temporada"
            );

        }


        if (AppConfig.showPosters && !pref.getBoolean("copyright", false)) {

            com.squareup.picasso.Picasso
                    .get()
                    .load(item.getPosterUrl())
                    .fit()
                    .placeholder(R.drawable.cast_album_art_placeholder)
                    .error(R.drawable.cast_album_art_placeholder)
                    .into(holder.posterImage);

        } else {

            com.squareup.picasso.Picasso
                    .get()
                    .load(item.getPosterUrl())
                    .fit()
                    .transform(new BlurTransformation(context, 25, 3))
                    .placeholder(R.drawable.cast_album_art_placeholder)
                    .error(R.drawable.cast_album_art_placeholder)
                    .into(holder.posterImage);

        }

        // Setting new listeners on each bind replaces those of the previous item, so each closure
        // captures the item now shown.
        holder.cardRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Animation anim;

                if (hasFocus) {
                    anim = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                } else {
                    anim = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                }
                holder.cardRoot.startAnimation(anim);
                // Fill-after keeps the card at its final scale when the animation ends, so it
                // stays enlarged while focused and shrunk after focus is lost.
                anim.setFillAfter(true);
            }
        });

        holder.cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The login state is checked only when the session settings require a login;
                // otherwise the details screen opens at once.
                if (SessionUtils.isLoginRequired(context)) {
                    if (SessionUtils.isLoggedIn(context))
                    {
                        startDetailsActivity(item);
                    }
                    else
                    {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } else {
                    startDetailsActivity(item);
                }

            }
        });

        holder.cardRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Toast.makeText(context, item.getTitle(), Toast.LENGTH_LONG).show();

                // Returning true consumes the long press, so no click is fired after the toast.
                return true;
            }
        });

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view, parent, false);
        return new CardViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CardViewHolder) holder, position);
    }
}
