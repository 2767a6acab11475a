/*
 * Gives the second dialog button press feedback by recoloring its background drawable on down, up
 * and cancel events. It uses its own pair of colors, separate from Button1PressListener's. The
 * drawable and the button are read through static getters gated on DialogWindowHelper.gateSign(),
 * and each getter yields null when its check fails.
 */
package com.xx.dialog;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class Button2PressListener implements View.OnTouchListener {

    private final GradientDrawable background;

    private final Button button;

    Button2PressListener(GradientDrawable background, Button button) {
        this.background = background;
        this.button = button;
    }

    /**
     * Uses the same index-modulo-4 scheme as Button1PressListener: three positions are XORed with
     * their own keys and the fourth is complemented, then each result is cast to char.
     */
    private static String decrypt(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = DialogWindowHelper.toCharArray(encrypted);

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x10cd3));
                    break;
                case 1:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x313425e));
                    break;
                case 2:
                    TextCodec.append(builder, (char)(chars[i] ^ 0xff5bbda5));
                    break;
                default:
                    TextCodec.append(builder, (char) ~chars[i]);
                    break;
            }
        }

        return TextCodec.builderToString(builder);
    }

    /**
     * Returns the drawable when gateSign() is zero or below, whereas getButton needs it to be
     * strictly negative.
     */
    public static GradientDrawable getBackground(Object instance) {
        return DialogWindowHelper.gateSign() <= 0
                ? ((Button2PressListener) instance).background
                : null;
    }

    public static Button getButton(Object instance) {
        return DialogWindowHelper.gateSign() < 0
                ? ((Button2PressListener) instance).button
                : null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN sets the press color. UP and a cancelled gesture restore the release color.
        if (TextCodec.getAction(event) == MotionEvent.ACTION_DOWN) {
            TextCodec.setColor(getBackground(this), LookupHelper.pressColor2());
            LookupHelper.setButtonBackground(getButton(this), getBackground(this));
        } else if (TextCodec.getAction(event) == MotionEvent.ACTION_UP
                || TextCodec.getAction(event) == MotionEvent.ACTION_CANCEL) {
            // releaseColor2 is also the fill that CheckInDialog gives this drawable at setup, so
            // the button goes back to its idle look after a press.
            TextCodec.setColor(getBackground(this), LookupHelper.releaseColor2());
            LookupHelper.setButtonBackground(getButton(this), getBackground(this));
        }
        // Returning false lets the button still receive the click that runs its UrlClickListener.
        return false;
    }
}
