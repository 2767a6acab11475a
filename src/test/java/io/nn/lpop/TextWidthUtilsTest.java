package io.nn.lpop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.widget.TextView;

import io.noties.markwon.core.spans.TextViewSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextWidthUtilsTest {

    @Test
    public void widthComesFromTheViewElseTheCanvas() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 10, Bitmap.Config.ARGB_8888));
        assertEquals(300, TextWidthUtils.measureWidth(canvas, "texto"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setPadding(10, 0, 15, 0);
        view.layout(0, 0, 200, 50);
        SpannableString text = new SpannableString("texto");
        TextViewSpan.applyTo(text, view);
        assertEquals(175, TextWidthUtils.measureWidth(canvas, text));
    }
}
