/*
 * Binds a list of MediaItem search results into clickable cards. bindItem fills in text, a
 * classification badge, a rating, a type icon chosen by the type string ("-1", "0" or "1"), a
 * poster loaded with Picasso, and a language or season label. It then replaces the card's focus,
 * click and long-click listeners with new ones that capture that item. A click opens
 * DetailsActivity with a vType extra matching the type plus the item id, and focus changes play
 * scale-in or scale-out animations.
 */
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
import com.br.selrenex.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import per.wsj.library.AndRatingBar;

public class SearchAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The constructor replaces this with the caller's list as is, not a copy, so changes the
     * caller makes to that list are seen by getItemCount and bindItem.
     */
    private List<MediaItem> items = new ArrayList();

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public CardView cardView;
        public TextView nameText;
        public CardView classificationCard;
        public TextView indicationText;
        public View languageLayout;
        public TextView descriptionText;
        public TextView releaseDateText;
        public ImageView posterImage;
        public AndRatingBar ratingBar;
        public ImageView typeIcon;
        public TextView languageText;

        public SearchViewHolder(View view) {
            super(view);
            root = view;
            cardView = (CardView) view.findViewById(R.id.card);
            nameText = (TextView) view.findViewById(R.id.name);
            classificationCard = (CardView) view.findViewById(R.id.classification);
            indicationText = (TextView) view.findViewById(R.id.indication);
            languageLayout = view.findViewById(R.id.language_include);
            descriptionText = (TextView) view.findViewById(R.id.description);
            releaseDateText = (TextView) view.findViewById(R.id.release_date_tv);
            posterImage = (ImageView) view.findViewById(R.id.image);

            ratingBar = (AndRatingBar) view.findViewById(R.id.rating_star_indicator);
            typeIcon = (ImageView) view.findViewById(R.id.item_type);
            languageText = (TextView) view.findViewById(R.id.lang_text);
        }
    }

    public SearchAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null item leaves the recycled holder with its previous content and listeners; a null type
     * string throws NullPointerException at the first equalsIgnoreCase call.
     */
    public void bindItem(SearchViewHolder holder, int position) {
        final MediaItem mediaItem = items.get(position);
        if (mediaItem != null) {
            holder.nameText.setText(mediaItem.getTitle());
            holder.descriptionText.setText(mediaItem.getDescription());
            holder.releaseDateText.setText(mediaItem.getReleaseDate());

            AppHelper.setClassificationBadge(context, holder.classificationCard, holder.indicationText, mediaItem.getClassification());

            try {
                // A null or empty rating gives 0 and "7.5" gives 7.5; a non-numeric value such as
                // "abc" throws NumberFormatException, which the catch turns into 0.
                if (mediaItem.getRating() != null && !mediaItem.getRating().equalsIgnoreCase("")) {
                    holder.ratingBar.setRating(Float.parseFloat(mediaItem.getRating()));
                } else {
                    holder.ratingBar.setRating(Float.parseFloat("0.0"));
                }
            } catch (Exception e) {
                holder.ratingBar.setRating(Float.parseFloat("0.0"));
            }

            // Type: -1 live TV, 0 movie, 1 series
            if (mediaItem.getType().equalsIgnoreCase("-1")) {
                holder.typeIcon.setBackground(context.getResources().getDrawable(R.drawable.outline_live_tv_24));
            } else if (mediaItem.getType().equalsIgnoreCase("0")) {
                holder.typeIcon.setBackground(context.getResources().getDrawable(R.drawable.outline_movie_24));
            } else if (mediaItem.getType().equalsIgnoreCase("1")) {
                holder.typeIcon.setBackground(context.getResources().getDrawable(R.drawable.outline_local_movies_24));
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);

            if (!AppConfig.showPosters || sharedPreferences.getBoolean("copyright", false)) {
                com.squareup.picasso.Picasso.get().load(mediaItem.getPosterUrl()).fit().transform(new BlurTransformation(context, 25, 3)).error(R.drawable.cast_album_art_placeholder).placeholder(R.drawable.cast_album_art_placeholder).into(holder.posterImage);
            } else {
                com.squareup.picasso.Picasso.get().load(mediaItem.getPosterUrl()).fit().error(R.drawable.cast_album_art_placeholder).placeholder(R.drawable.cast_album_art_placeholder).into(holder.posterImage);
            }

            if (mediaItem.getType().equalsIgnoreCase("0")) {
                holder.languageLayout.setVisibility(View.VISIBLE);
                // A movie that is neither dubbed nor subtitled gets empty text.
                if (mediaItem.isDubbed() && mediaItem.isSubtitled()) {
                    holder.languageText.setText("DUB/LEG");
                } else if (mediaItem.isDubbed() && !mediaItem.isSubtitled()) {
                    holder.languageText.setText("Dublado");
                } else if (!mediaItem.isDubbed() && mediaItem.isSubtitled()) {
                    holder.languageText.setText("Legendado");
                } else {
                    holder.languageText.setText("");
                }
            } else if (mediaItem.getType().equalsIgnoreCase("1")) {
                holder.languageLayout.setVisibility(View.VISIBLE);
                // Only a count above 1 takes the plural, so 3 gives "3 Temporadas" while 1 and 0
                // both use the singular, as in "0 Temporada".
                holder.languageText.setText(mediaItem.getSeasonCount() > 1 ? mediaItem.getSeasonCount() + " Temporadas" : mediaItem.getSeasonCount() + " Temporada");
            } else {
                // Live TV and unknown types hide the label row.
                holder.languageLayout.setVisibility(View.GONE);
            }

            // Setting the listeners on every bind replaces those left from the holder's previous
            // item, so focus, click and long click act on the item bound last.
            holder.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        Animation animation = AnimationUtils.loadAnimation(SearchAdapter.getContext(SearchAdapter.this), R.anim.scale_in_tv);
                        holder.root.startAnimation(animation);
                        // Fill-after keeps the view at the animation's final scale when it ends,
                        // instead of snapping back.
                        animation.setFillAfter(true);
                        return;
                    }

                    Animation animation = AnimationUtils.loadAnimation(SearchAdapter.getContext(SearchAdapter.this), R.anim.scale_out_tv);
                    holder.root.startAnimation(animation);
                    animation.setFillAfter(true);

                }
            });

            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SearchAdapter.getContext(SearchAdapter.this), DetailsActivity.class);
                    // An unknown type adds no vType extra, but id is still added.
                    if (mediaItem.getType().equalsIgnoreCase("-1")) {
                        intent.putExtra("vType", "tv");
                    } else if (mediaItem.getType().equalsIgnoreCase("0")) {
                        intent.putExtra("vType", "movie");
                    } else if (mediaItem.getType().equalsIgnoreCase("1")) {
                        intent.putExtra("vType", "tvseries");
                    }
                    intent.putExtra("id", mediaItem.getId());
                    SearchAdapter.getContext(SearchAdapter.this).startActivity(intent);
                }
            });

            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    Toast.makeText(SearchAdapter.getContext(SearchAdapter.this), mediaItem.getTitle(), Toast.LENGTH_LONG).show();
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView adds the
        // view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_item, parent, false);

        return new SearchViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the list is reordered.
        return (long) position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchViewHolder) holder, position);
    }

    /**
     * Static accessor that the anonymous listeners use to reach the private context.
     */
    static Context getContext(SearchAdapter searchAdapter) {
        return searchAdapter.context;
    }
}
