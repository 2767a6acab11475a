package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.selrenex.ProfileEditActivity;
import com.br.selrenex.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photos of one category on the edit screen; a tap makes the photo the edited profile's photo and closes the picker.
 */
public class EditPhotoAdapter extends RecyclerView.Adapter<EditPhotoAdapter.EditPhotoViewHolder> {

    private final Context context;
    private final List<CategoryItem.Photo> photos;

    public static class EditPhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;

        public EditPhotoViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
        }
    }

    public EditPhotoAdapter(Context context, List<CategoryItem.Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public EditPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(EditPhotoViewHolder holder, int position) {
        final CategoryItem.Photo photo = photos.get(position);
        Glide.with(context).load(photo.getUrl()).placeholder(R.drawable.ic_account_circle_black).into(holder.photo);
        holder.itemView.setOnClickListener(view -> {
            ProfileEditActivity activity = (ProfileEditActivity) context;
            activity.photoId = photo.getId();
            activity.defaultPhotoLayout.setVisibility(View.GONE);
            activity.photoView.setVisibility(View.VISIBLE);
            Glide.with(context).load(photo.getUrl()).placeholder(R.drawable.ic_account_circle_black).into(activity.photoView);
            activity.photoDialog.dismiss();
        });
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
