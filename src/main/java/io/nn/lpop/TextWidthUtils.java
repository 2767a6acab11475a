/*
 * Chooses the width for laying out text. A Spanned text's attached Layout wins; otherwise the
 * attached view's width minus left and right padding is used. Plain text, or a Spanned with
 * neither attachment, falls back to the canvas width.
 */
package io.nn.lpop;

import io.noties.markwon.core.spans.TextLayoutSpan;
import io.noties.markwon.core.spans.TextViewSpan;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

public abstract class TextWidthUtils {


	public static int measureWidth(Canvas canvas, CharSequence text) {
		if (text instanceof Spanned) {
			Spanned spanned = (Spanned) text;
			Layout layout = TextLayoutSpan.layoutOf(spanned);
			if (layout != null) {
				return layout.getWidth();
			}
			View view = TextViewSpan.textViewOf(spanned);
			if (view != null) {
				return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
			}
		}
		return canvas.getWidth();
	}

}
