/*
 * Shows each CategoryItem as a titled row that holds its own nested grid RecyclerView of photos.
 * Rows are inflated in onCreateViewHolder and filled in bindViewHolder. bindViewHolder picks
 * EditPhotoAdapter when mode equals "edit", ignoring case, and PhotoAdapter otherwise, and builds
 * a new inner adapter on every bind.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.R;

import java.util.List;

public class PhotoCategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<CategoryItem> items;
    private final String mode;

    public class PhotoCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Built once per holder, with 8 columns if the device is in landscape when the holder is
         * created and 4 otherwise, and reused for every later bind.
         */
        GridLayoutManager layoutManager;
        EditPhotoAdapter editAdapter;
        PhotoAdapter viewAdapter;
        RecyclerView recyclerView;
        TextView photoName;

        public PhotoCategoryViewHolder(View view) {
            super(view);
            photoName = (TextView) view.findViewById(R.id.photo_name);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // Wider grid in landscape
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                layoutManager = new GridLayoutManager(context, 8);
            else
                layoutManager = new GridLayoutManager(context, 4);
        }
    }

    public PhotoCategoryAdapter(Context context, List<CategoryItem> items, String mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    /**
     * A null item leaves the recycled holder showing whatever it showed before; a null mode throws
     * at the equalsIgnoreCase call.
     */
    public void bindViewHolder(PhotoCategoryViewHolder holder, int position) {
        final CategoryItem categoryItem = items.get(position);
        if (categoryItem != null) {
            holder.photoName.setText(categoryItem.getName());

            if (mode.equalsIgnoreCase("edit")) {
                holder.editAdapter = new EditPhotoAdapter(context, categoryItem.getPhotos());
                holder.editAdapter.setHasStableIds(true);
            } else {
                holder.viewAdapter = new PhotoAdapter(context, categoryItem.getPhotos());
                holder.viewAdapter.setHasStableIds(true);
            }

            holder.recyclerView.setHasFixedSize(false);
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setItemAnimator(null);
            // The holder's single GridLayoutManager is set again on every bind. The adapter chosen
            // on the next line matches the branch above, because mode is tested the same way.
            holder.recyclerView.setLayoutManager(holder.layoutManager);
            holder.recyclerView.setAdapter(mode.equalsIgnoreCase("edit") ? holder.editAdapter : holder.viewAdapter);
        }
    }

    @Override
    public PhotoCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.layout_photos_category_item, parent, false);

        return new PhotoCategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PhotoCategoryViewHolder) holder, position);
    }

    /**
     * Static accessor to the private context field.
     */
    static Context getContext(PhotoCategoryAdapter photoCategoryAdapter) {
        return photoCategoryAdapter.context;
    }
}
