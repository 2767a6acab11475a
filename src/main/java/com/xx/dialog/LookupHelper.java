package com.xx.dialog;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Levels, guarded wrappers and value getters used by the dialog. The encoded texts and decoder
 * pieces it would supply are not in the tree, so those return null.
 */
public class LookupHelper {

    public static int probe() {
        return 1;
    }

    public static int lookupLevel() {
        return 1;
    }

    // 0 sends CheckInDialog.decryptOrNull down its null path, as the encoded texts are absent.
    public static int flagValue() {
        return 0;
    }

    public static int versionThreshold() {
        return probe() > 0 ? dg.getShowCount() : 0;
    }

    // Encoded texts and decoder alphabet pieces: not held in the tree.
    public static String linkKey() {
        return null;
    }

    public static String imageKey() {
        return null;
    }

    public static String prefsKey() {
        return null;
    }

    public static String strokeColorKey() {
        return null;
    }

    public static String emptyText() {
        return null;
    }

    public static String nonEmptyText() {
        return null;
    }

    public static String numberText(int index) {
        return null;
    }

    public static String firstSegment() {
        return null;
    }

    public static String nextSegment() {
        return null;
    }

    public static String segmentAt(int index) {
        return null;
    }

    public static String[] splitOn(Object pattern, Object text) {
        return probe() > 0 ? ((String) text).split((String) pattern) : null;
    }

    public static int parseColor(Object color) {
        return probe() > 0 ? Color.parseColor((String) color) : 0;
    }

    public static void setImageBitmap(Object imageView, Object bitmap) {
        if (probe() > 0) {
            ((ImageView) imageView).setImageBitmap((Bitmap) bitmap);
        }
    }

    public static void setTypeface(Object textView, Object typeface) {
        if (lookupLevel() > 0) {
            ((TextView) textView).setTypeface((Typeface) typeface);
        }
    }

    public static void setGravity(Object textView, int gravity) {
        if (probe() >= 0) {
            ((TextView) textView).setGravity(gravity);
        }
    }

    public static void setBackgroundDrawable(Object layout, Object drawable) {
        if (lookupLevel() >= 0) {
            ((LinearLayout) layout).setBackground((Drawable) drawable);
        }
    }

    public static void setButtonBackground(Object button, Object drawable) {
        if (probe() > 0) {
            ((Button) button).setBackground((Drawable) drawable);
        }
    }

    public static void setTextColor(Object button, int color) {
        if (lookupLevel() > 0) {
            ((Button) button).setTextColor(color);
        }
    }

    public static void apply(Object editor) {
        if (probe() > 0) {
            ((SharedPreferences.Editor) editor).apply();
        }
    }

    public static int secondaryTextColor() {
        return probe() > 0 ? dg.getMesgColor() : 0;
    }

    public static int secondaryBackground() {
        return probe() > 0 ? dg.getDialogBackgroundColor() : 0;
    }

    public static int buttonTextColor() {
        return lookupLevel() > 0 ? dg.getbtn2Color() : 0;
    }

    public static int secondaryBorderColor() {
        return lookupLevel() > 0 ? dg.getbtn2Radius() : 0;
    }

    public static int releaseColor2() {
        return probe() > 0 ? dg.getbtn2BackColor() : 0;
    }

    public static int pressColor2() {
        return probe() > 0 ? dg.getButton2HoverColor() : 0;
    }

    public static int dialogFillColor() {
        return lookupLevel() > 0 ? dg.getDialogBackgroundColor() : 0;
    }
}
