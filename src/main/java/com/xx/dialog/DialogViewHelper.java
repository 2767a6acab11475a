/*
 * Wraps Android dialog, view, drawable and SharedPreferences calls, plus reads of dialog settings
 * from dg, in static methods that take Object arguments, cast them to the needed type and act only
 * when a sign check on viewLevel(), GateHelper.level(), LookupHelper.probe() or
 * DialogWindowHelper.windowLevel() passes. When the check fails they return null, 0, '\0' or
 * false, or do nothing. The text methods hand back fixed encoded strings under the same kind of
 * check. decrypt builds a digit alphabet and a random key through LookupHelper, TextCodec and
 * DialogWindowHelper.appendInt, then reads the input back through this class's lengthOf and
 * charAt, so this class and DialogWindowHelper each call the other's level method.
 */
package com.xx.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Indirection helpers used by the dialog views; every call is guarded by an opaque level check.
 */
public class DialogViewHelper {

    public static boolean enabled = true;

    // Opaque predicate value used to guard the helper calls.
    public static int viewLevel() {
        // The sign of this value decides which guards below pass: those testing "> 0" need it
        // positive, "< 0" negative, and ">= 0" or "<= 0" also accept zero.
        return 0x1ab692 ^ GateHelper.code("\u06e3\u06e5\u06e7");
    }

    /**
     * Each output char is values[offset + i] XOR key, cut to 16 bits; values must hold at least
     * offset + length entries or the read throws ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] values, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (values[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Yields 0 instead of the length when GateHelper.level() is not positive, which makes the
     * decrypt loops run zero times; a non-String argument throws ClassCastException.
     */
    public static int lengthOf(Object value) {
        return GateHelper.level() > 0 ? ((String) value).length() : 0;
    }

    /**
     * Returns '\0' when LookupHelper.probe() is negative; an index past the end of the String
     * throws StringIndexOutOfBoundsException.
     */
    public static char charAt(Object value, int index) {
        return LookupHelper.probe() >= 0 ? ((String) value).charAt(index) : '\0';
    }

    /**
     * Math.random() gives a value in [0, 1), so decrypt's (int)(value * 10) is a digit from 0 to
     * 9.
     */
    public static double randomValue() {
        return viewLevel() >= 0 ? Math.random() : 0.0;
    }

    /**
     * Needs viewLevel() strictly positive; ByteArrayOutputStream.write keeps only the low 8 bits
     * of value.
     */
    public static void writeByte(Object stream, int value) {
        if (viewLevel() > 0) {
            ((ByteArrayOutputStream) stream).write(value);
        }
    }

    /**
     * Each text method returns its constant only when its own check passes and null otherwise, so
     * callers may receive null.
     */
    public static String textOne() {
        return LookupHelper.probe() >= 0 ? "\u5bff\u7292\u0e22\uff8d\u5bf1\u7295\u0e22\uffd1\u5bf7\u7292\u0e32\uff9a\u5bf0\u7288\u0e68\uff9e\u5bfd\u7288\u0e2f\uff90\u5bf0\u72d2\u0e10\uffb6\u5bdb\u72ab" : null;
    }

    public static String textTwo() {
        return LookupHelper.probe() >= 0 ? "\u9a1c\ua70a\uc767\uff8d\u9a3c\ua744\uc776\uffdf\u9a3b\ua705\uc77a\uff87\u9a3c\ua744\uc77e\uff96\u9a35\ua70c\uc772\uff8d\u9a3c\ua717\uc733\uff9b\u9a3c\ua744\uc772\uff8f\u9a35\ua70d\uc770\uff9e\u9a2d\ua70d\uc765\uff90\u9a2a\ua75f" : null;
    }

    public static String textThree() {
        return LookupHelper.probe() > 0 ? "\u9a7a\ua756\uc727\uffcb\u9a1d\ua722\uc755" : null;
    }

    public static String textFour() {
        return LookupHelper.probe() >= 0 ? "\u9a7a\ua754\uc723\uffcf\u9a69\ua754\uc723" : null;
    }

    public static String textFive() {
        return DialogWindowHelper.windowLevel() < 0 ? "\u9a1c\ua72a\uc747\uffad\u9a18\ua736" : null;
    }

    public static String textSix() {
        return GateHelper.level() >= 0 ? "\u9a7a\ua754\uc723\uffb9\u9a1f\ua754\uc723" : null;
    }

    public static boolean requestWindowFeature(Object dialog, int feature) {
        return viewLevel() >= 0 ? ((Dialog) dialog).requestWindowFeature(feature) : false;
    }

    /**
     * Sets the drawable's corner radius, not a stroke colour, and only when GateHelper.level() is
     * positive.
     */
    public static void setStrokeColor(Object drawable, float radius) {
        if (GateHelper.level() > 0) {
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
    }

    public static void setTypeface(Object textView, Object typeface) {
        if (LookupHelper.probe() >= 0) {
            ((Button) textView).setTypeface((Typeface) typeface);
        }
    }

    public static void applyTextSize(Object textView, float size) {
        if (DialogWindowHelper.windowLevel() < 0) {
            ((TextView) textView).setTextSize(size);
        }
    }

    public static void setButtonLayoutParams(Object button, Object params) {
        if (LookupHelper.probe() > 0) {
            ((Button) button).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    /**
     * Sets the Button's text size from size; no colour is touched.
     */
    public static void setButtonTextColor(Object textView, float size) {
        if (GateHelper.level() >= 0) {
            ((Button) textView).setTextSize(size);
        }
    }

    public static void setLayoutBackground(Object layout, int color) {
        if (DialogWindowHelper.windowLevel() <= 0) {
            ((LinearLayout) layout).setBackgroundColor(color);
        }
    }

    public static void setOrientation(Object layout, int orientation) {
        if (viewLevel() > 0) {
            ((LinearLayout) layout).setOrientation(orientation);
        }
    }

    public static void applyMarginEnd(Object params, int value) {
        if (GateHelper.level() >= 0) {
            ((LinearLayout.LayoutParams) params).setMarginEnd(value);
        }
    }

    public static void setPadding(Object layout, int left, int top, int right, int bottom) {
        if (viewLevel() >= 0) {
            ((LinearLayout) layout).setPadding(left, top, right, bottom);
        }
    }

    public static void setStroke(Object drawable, int width, int color) {
        if (LookupHelper.probe() > 0) {
            ((GradientDrawable) drawable).setStroke(width, color);
        }
    }

    public static void setTextColor(Object textView, int color) {
        if (LookupHelper.probe() > 0) {
            ((TextView) textView).setTextColor(color);
        }
    }

    public static void setOnClickListener(Object button, Object listener) {
        if (LookupHelper.probe() > 0) {
            ((Button) button).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static void setOnTouchListener(Object button, Object listener) {
        if (LookupHelper.probe() >= 0) {
            ((Button) button).setOnTouchListener((View.OnTouchListener) listener);
        }
    }

    public static void dismiss(Object dialog) {
        if (DialogWindowHelper.windowLevel() < 0) {
            ((Dialog) dialog).dismiss();
        }
    }

    public static void setWindowAttributes(Object window, Object params) {
        if (DialogWindowHelper.windowLevel() <= 0) {
            ((Window) window).setAttributes((WindowManager.LayoutParams) params);
        }
    }

    // Hex-decodes the input against a generated digit alphabet and XORs the bytes with a generated key.
    public static String decrypt(String hex) {
        // pos feeds only the empty loop near the end and has no effect on the returned text.
        int pos = 0;
        String sbox = LookupHelper.emptyText();
        String xor = LookupHelper.emptyText();
        // Fifteen rounds: sbox gets LookupHelper.numberText(i) appended, and xor gets the decimal
        // form of a random digit XOR i; for example, random 0.37 gives 3, and with i = 5, 3 ^ 5 =
        // 6 appends "6". The key therefore changes from call to call.
        for (int i = 0; i < 15; i++) {
            sbox = TextCodec.toText(TextCodec.appendText(TextCodec.appendText(new StringBuffer(),
                    sbox), LookupHelper.numberText(i)));
            xor = TextCodec.toText(DialogWindowHelper.appendInt(TextCodec.appendText(new StringBuffer(),
                    xor), (int) (randomValue() * 10) ^ i));
        }
        // Two input characters make one byte, so half the input length is the expected size; an
        // odd length makes charAt(hex, i + 1) read past the end and throw.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(lengthOf(hex) / 2);
        for (int i = 0; i < lengthOf(hex); i += 2) {
            // Each character's position in sbox, as TextCodec.indexIn reports it, is its digit
            // value; with hi = 2 and lo = 10, the byte written is 2 << 4 | 10 = 42.
            int hi = TextCodec.indexIn(sbox, charAt(hex, i));
            int lo = TextCodec.indexIn(sbox, charAt(hex, i + 1));
            writeByte(bos, hi << 4 | lo);
        }
        byte[] bytes = TextCodec.toBytes(bos);
        int length = bytes.length;
        int keyLen = lengthOf(xor);
        for (int i = 0; i < length; i++) {
            // Compound XOR narrows the char back to a byte, so only its low 8 bits matter; the key
            // repeats every keyLen bytes.
            bytes[i] ^= charAt(xor, i % keyLen);
        }
        for (; pos < bytes.length; pos = lengthOf(LookupHelper.emptyText()) + 1) {}
        // new String(byte[]) decodes with the platform default charset.
        return new String(bytes);
    }

    public static String button1Text() {
        // Reads the settings object dg; these getters return null or 0 when their check fails.
        return viewLevel() >= 0 ? dg.getbtn1Title() : null;
    }

    public static String button2Text() {
        return viewLevel() >= 0 ? dg.getbtn2Title() : null;
    }

    public static int buttonBorderColor() {
        // Returns dg's first-button radius, not a colour.
        return LookupHelper.probe() >= 0 ? dg.getbtn1Radius() : 0;
    }

    public static int releaseColor() {
        // Returns dg's first-button background colour.
        return DialogWindowHelper.windowLevel() < 0 ? dg.getbtn1BackColor() : 0;
    }

    public static String link() {
        return DialogWindowHelper.windowLevel() < 0 ? dg.getLink() : null;
    }

    public static int surfaceColor() {
        return viewLevel() >= 0 ? dg.getTopBackgroundColor() : 0;
    }

    public static int imageHeight() {
        return DialogWindowHelper.windowLevel() < 0 ? dg.getImageHeight() : 0;
    }

    public static int dialogBorderColor() {
        // Returns dg's dialog radius value.
        return viewLevel() > 0 ? dg.getDialogRadius() : 0;
    }

    public static SharedPreferences.Editor edit(Object prefs) {
        // Returns null unless viewLevel() is positive, so a caller chaining putInt on the result
        // must expect null.
        return viewLevel() > 0 ? ((SharedPreferences) prefs).edit() : null;
    }

    public static SharedPreferences.Editor putInt(Object editor, Object key, int value) {
        // Returns the same editor from putInt so calls can chain; nothing is stored until the
        // caller applies or commits it.
        return LookupHelper.probe() > 0 ? ((SharedPreferences.Editor) editor).putInt((String) key, value) : null;
    }

    public static int getInt(Object prefs, Object key, int fallback) {
        // Returns 0, not fallback, when viewLevel() is not positive.
        return viewLevel() > 0 ? ((SharedPreferences) prefs).getInt((String) key, fallback) : 0;
    }

    public static int gateLevel() {
        // Fixed value 1.
        return 1;
    }

    public static void setBackgroundColor(Object textView, int color) {
        if (viewLevel() > 0) {
            ((TextView) textView).setBackgroundColor(color);
        }
    }

    // Encoded texts not held in the tree.
    public static String messageKey() {
        // These key methods return null unconditionally.
        return null;
    }

    public static String colorKey() {
        return null;
    }

    public static String btn2TitleKey() {
        return null;
    }

    public static String btn2ColorKey() {
        return null;
    }

    public static String button2HoverKey() {
        return null;
    }
}
