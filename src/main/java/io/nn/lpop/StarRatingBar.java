/*
 * Rating bar whose drawing setup is handed to RatingBarHelper, which loads the XML attributes at
 * construction; onMeasure then widens the view so one tile fits per star.
 */
package io.nn.lpop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

public class StarRatingBar extends RatingBar {

  private final RatingBarHelper renderer;

  public StarRatingBar(Context context, AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.ratingBarStyle);
  }

  public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Checks that the context uses an AppCompat theme before the helper reads themed attributes.
    ThemeUtils.checkAppCompatTheme(this, this.getContext());

    renderer = new RatingBarHelper(this);
    renderer.loadAttributes(attrs, defStyleAttr);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Widen the view so that every star tile fits, keeping the measured height.
    Bitmap b = renderer.getTileBitmap();

    if (b != null) {
      int numStars = getNumStars();
      // With a 24-pixel tile and 5 stars the wanted width is 120; resolveSizeAndState keeps that
      // width unless the width spec limits or fixes the size.
      int minimumWidth = b.getWidth() * numStars;

      setMeasuredDimension(
          resolveSizeAndState(minimumWidth, widthMeasureSpec, 0), getMeasuredHeight());
    }
  }
}
