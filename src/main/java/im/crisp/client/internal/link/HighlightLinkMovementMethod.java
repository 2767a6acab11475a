package im.crisp.client.internal.link;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Link movement method that also drives the pressed state of the view's foreground during a touch.
 */
final class HighlightLinkMovementMethod extends LinkMovementMethod {
    private final View view;

    private int[] pressedState;

    HighlightLinkMovementMethod(View view) {
        this.view = view;

        // Makes the view clickable and focusable so it receives the touches this class reacts to.
        view.setClickable(true);
        view.setFocusable(true);

        Context context = view.getContext();

        // We get a Drawable from the theme resolving the attribute
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolves the theme's selectable item background to use as a foreground.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int id = value.resourceId;
        // An id of 0 means the attribute gave no resource, so the foreground is left as it was.
        if (id != 0) {
            view.setForeground(ResourcesCompat.getDrawable(context.getResources(), id, theme));
        }
    }

    private void restoreForeground() {
        Drawable foreground = view.getForeground();
        foreground.setState(pressedState);
    }

    private void pressForeground() {
        Drawable foreground = view.getForeground();
        // Keeps the state from before the press so restoreForeground can put it back on release or
        // cancel.
        pressedState = foreground.getState();
        foreground.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Other actions, such as moves, leave the foreground state alone.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressForeground();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                restoreForeground();
                break;
            }
        }

        // Always delegates so link spans are still clicked and focused as usual.
        return super.onTouchEvent(widget, buffer, event);
    }
}
