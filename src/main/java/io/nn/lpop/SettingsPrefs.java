package io.nn.lpop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.ItemMovieActivity;
import com.br.selrenex.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The genre grid's adapter: one card per genre (a ListItem with the genre's id, name and image);
 * a tap lists the genre's titles.
 */
public class SettingsPrefs extends RecyclerView.Adapter<SettingsPrefs.GenreHolder> {

    private final Context context;
    private final List items;
    private final String type;

    public SettingsPrefs(Context context, List items, String type, String layout) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    static class GenreHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        GenreHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        ListItem genre = (ListItem) items.get(position);
        holder.name.setText(genre.getTitle());
        Picasso.get().load(genre.getPosterUrl()).fit().placeholder(R.drawable.cast_album_art_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ItemMovieActivity.class);
            intent.putExtra("id", genre.getId());
            intent.putExtra("type", type);
            intent.putExtra("title", genre.getTitle());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
