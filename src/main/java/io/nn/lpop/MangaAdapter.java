/*
 * RecyclerView adapter that shows one image per list item: onCreateViewHolder inflates
 * R.layout.manga and finds its image view, and onBindViewHolder hands the MangaPage at that
 * position to bindItem, which loads the page's image URL with Glide. The list is held by
 * reference, so changes to it show only after the adapter is notified.
 */
package io.nn.lpop;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;

import java.util.List;

public class MangaAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Raw list; every element is expected to be a MangaPage or null, since bindItem casts it.
     */
    private List items;

    public class MangaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MangaViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageview);
        }
    }

    public MangaAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem(MangaViewHolder viewHolder, int i) {
        MangaPage page = (MangaPage) this.items.get(i);
        // Null entries are skipped, so no load starts for that position.
        if (page != null) {
            com.bumptech.glide.Glide.with(this.context).load(Uri.parse(page.getImageUrl())).into(viewHolder.imageView);
        }
    }

    @Override
    public MangaViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the layout's params be applied.
        return new MangaViewHolder(LayoutInflater.from(context).inflate(R.layout.manga, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((MangaViewHolder) holder, i);
    }
}
