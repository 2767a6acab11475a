package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.ProfileCreateActivity;
import com.br.selrenex.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photos of one category on the create screen; a tap makes the photo the new profile's photo and closes the picker.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    protected final Context context;
    private final List<CategoryItem.Photo> photos;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;

        public PhotoViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
        }
    }

    public PhotoAdapter(Context context, List<CategoryItem.Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final CategoryItem.Photo photo = photos.get(position);
        Glide.with(context).load(photo.getUrl()).placeholder(R.drawable.ic_account_circle_black).into(holder.photo);
        holder.itemView.setOnClickListener(view -> choose(photo));
    }

    /** Makes the photo the new profile's photo and closes the picker. */
    protected void choose(CategoryItem.Photo photo) {
        ProfileCreateActivity activity = (ProfileCreateActivity) context;
        activity.selectedIndex = photo.getId();
        activity.defaultPhotoLayout.setVisibility(View.GONE);
        activity.photoImage.setVisibility(View.VISIBLE);
        Glide.with(context).load(photo.getUrl()).placeholder(R.drawable.ic_account_circle_black).into(activity.photoImage);
        activity.photoDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
