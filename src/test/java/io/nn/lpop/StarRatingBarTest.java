package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarRatingBarTest {

    @Test
    public void measuredWidthFitsOneTilePerStar() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.br.selrenex.R.style.AppThemeDark);
        StarRatingBar bar = new StarRatingBar(context, null);
        bar.setNumStars(4);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bar.measure(unspecified, unspecified);

        RatingBarHelper helper = new RatingBarHelper(bar);
        helper.loadAttributes(null, androidx.appcompat.R.attr.ratingBarStyle);
        Bitmap tile = helper.getTileBitmap();
        assertNotNull(tile);
        assertEquals(tile.getWidth() * 4, bar.getMeasuredWidth());
    }
}
