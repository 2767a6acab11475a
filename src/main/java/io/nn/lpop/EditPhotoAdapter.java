package io.nn.lpop;

import android.content.Context;
import android.view.View;

import com.br.selrenex.ProfileEditActivity;
import com.br.selrenex.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photos of one category on the edit screen; a tap makes the photo the edited profile's photo and closes the picker.
 */
public class EditPhotoAdapter extends PhotoAdapter {

    public EditPhotoAdapter(Context context, List<CategoryItem.Photo> photos) {
        super(context, photos);
    }

    @Override
    protected void choose(CategoryItem.Photo photo) {
        ProfileEditActivity activity = (ProfileEditActivity) context;
        activity.photoId = photo.getId();
        activity.defaultPhotoLayout.setVisibility(View.GONE);
        activity.photoView.setVisibility(View.VISIBLE);
        Glide.with(context).load(photo.getUrl()).placeholder(R.drawable.ic_account_circle_black).into(activity.photoView);
        activity.photoDialog.dismiss();
    }
}
