package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackBlurTest {

    private static Bitmap halfBlackHalfWhite() {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                bitmap.setPixel(x, y, x < 4 ? Color.argb(128, 0, 0, 0) : Color.argb(128, 255, 255, 255));
            }
        }
        return bitmap;
    }

    @Test
    public void blursTheEdgeIntoACopyKeepingAlpha() {
        Bitmap source = halfBlackHalfWhite();
        Bitmap blurred = StackBlur.blurBitmap(source, 2, false);

        assertNotSame(source, blurred);
        assertEquals(0, Color.red(source.getPixel(3, 1)));
        int left = Color.red(blurred.getPixel(3, 1));
        int right = Color.red(blurred.getPixel(4, 1));
        assertTrue("left of the edge brightens: " + left, left > 0 && left < 128);
        assertTrue("right of the edge darkens: " + right, right > 128 && right < 255);
        assertEquals(0, Color.red(blurred.getPixel(0, 1)));
        assertEquals(255, Color.blue(blurred.getPixel(7, 2)));
        assertEquals(128, Color.alpha(blurred.getPixel(3, 1)));
    }

    @Test
    public void blursInPlaceWhenAsked() {
        Bitmap source = halfBlackHalfWhite();
        assertSame(source, StackBlur.blurBitmap(source, 1, true));
        assertTrue(Color.green(source.getPixel(3, 0)) > 0);
    }

    @Test
    public void radiusBelowOneGivesNull() {
        assertNull(StackBlur.blurBitmap(halfBlackHalfWhite(), 0, false));
    }
}
