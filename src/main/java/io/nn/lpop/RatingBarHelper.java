package io.nn.lpop;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Reads a rating bar's progress drawable and keeps the bitmap of its star tile.
 */
final class RatingBarHelper {

    private final ProgressBar view;
    private Bitmap tileBitmap;

    RatingBarHelper(ProgressBar view) {
        this.view = view;
    }

    void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                new int[] {android.R.attr.progressDrawable}, defStyleAttr, 0);
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        tileBitmap = firstBitmap(drawable);
    }

    Bitmap getTileBitmap() {
        return tileBitmap;
    }

    private static Bitmap firstBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                Bitmap bitmap = firstBitmap(layers.getDrawable(i));
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        return null;
    }
}
