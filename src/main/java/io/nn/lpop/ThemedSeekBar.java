package io.nn.lpop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

/**
 * {@link SeekBar} whose drawables are handled by a {@link SeekBarTintHelper}.
 */
public class ThemedSeekBar extends SeekBar {

    private final SeekBarTintHelper tintHelper;

    public ThemedSeekBar(Context context, AttributeSet attrs) {
        // Uses seekBarStyle as the default style attribute.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public ThemedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Check the theme of the view's context
        ThemeUtils.checkAppCompatTheme(this, getContext());

        // Load the tint helper which will handle our tinting
        tintHelper = new SeekBarTintHelper(this);
        // Reads the tint attributes with the same default style attribute that was passed to
        // super.
        tintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // The super call comes first, so the helper sees the updated drawable state.
        tintHelper.drawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        tintHelper.jumpDrawablesToCurrentState();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Tick marks are drawn after super.onDraw, so they appear on top of the bar.
        tintHelper.drawTickMarks(canvas);
    }
}
