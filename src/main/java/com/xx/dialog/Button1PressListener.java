/*
 * Recolors a button's background drawable while it is held. A down event fills the drawable with
 * the press color and assigns it to the button again, and an up or cancel event restores the
 * release color. Both fields are read through static getters that return them only when a gate
 * value passes, and return null otherwise.
 */
package com.xx.dialog;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class Button1PressListener implements View.OnTouchListener {

    private final GradientDrawable background;

    private final Button button;

    Button1PressListener(GradientDrawable background, Button button) {
        this.background = background;
        this.button = button;
    }

    /**
     * Rebuilds a string one char at a time, choosing the step by index modulo 4. Indexes 0, 1 and
     * 2 are XORed with three separate int keys, and index 3 is bitwise-complemented. Each result
     * is cast to char, so only its low 16 bits are kept; index 6, for example, uses the third key.
     */
    private static String decrypt(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = DialogWindowHelper.toCharArray(encrypted);

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x25c8f));
                    break;
                case 1:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x56a0cca8));
                    break;
                case 2:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x4599c92a));
                    break;
                default:
                    TextCodec.append(builder, (char) ~chars[i]);
                    break;
            }
        }

        return TextCodec.builderToString(builder);
    }

    /**
     * The argument is cast, so it must be a Button1PressListener; the button is returned only when
     * GateHelper.gateValue() is zero or more.
     */
    public static Button getButton(Object instance) {
        return GateHelper.gateValue() >= 0
                ? ((Button1PressListener) instance).button
                : null;
    }

    /**
     * Unlike getButton, this needs DialogWindowHelper.gateSign() to be strictly below zero before
     * it returns the drawable.
     */
    public static GradientDrawable getBackground(Object instance) {
        return DialogWindowHelper.gateSign() < 0
                ? ((Button1PressListener) instance).background
                : null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN, UP and CANCEL change the color. Other actions leave the last color
        // in place.
        if (TextCodec.getAction(event) == MotionEvent.ACTION_DOWN) {
            // The same drawable that CheckInDialog attached is recolored in place and then set
            // again as the button's background.
            TextCodec.setColor(getBackground(this), TextCodec.pressColor());
            LookupHelper.setButtonBackground(getButton(this), getBackground(this));
        } else if (TextCodec.getAction(event) == MotionEvent.ACTION_UP
                || TextCodec.getAction(event) == MotionEvent.ACTION_CANCEL) {
            TextCodec.setColor(getBackground(this), DialogViewHelper.releaseColor());
            LookupHelper.setButtonBackground(getButton(this), getBackground(this));
        }
        // Returning false leaves the touch unconsumed, so the button's own handling still runs,
        // including the click listener that CheckInDialog registers.
        return false;
    }
}
