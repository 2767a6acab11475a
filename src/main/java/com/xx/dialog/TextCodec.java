/*
 * Wraps Android dialog, view, typeface, preference and Base64 calls in static methods that take
 * Object arguments, cast them to the needed type and act only when a gate value from GateHelper,
 * DialogViewHelper, DialogWindowHelper or LookupHelper passes a sign test; otherwise they return
 * null or 0, or do nothing. It also holds encoded text constants that dg passes through its own
 * decoder. Two decoders live here: decode maps character pairs to bytes through an alphabet built
 * from LookupHelper segments, and decodeChars XORs a slice of shorts with one mask. Arguments of
 * the wrong type throw ClassCastException when the gate lets the call run.
 */
package com.xx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static boolean initialized;

    public static String image() {
        // Forwards dg.getImage() only when lookupLevel() is zero or more, so a negative level
        // yields null rather than the decoded image value.
        return LookupHelper.lookupLevel() >= 0 ? dg.getImage() : null;
    }

    public static String getEncodedText1() {
        // Returned still encoded; dg passes the variants it uses through decodeValue, and
        // getEncodedText4 feeds three different dg color getters, so they all resolve to one
        // color.
        return DialogViewHelper.gateLevel() >= 0
                ? "\u8c2b\uba15\u94d4\uff93\u8c20\uba1b\u94ea\uff8b\u8c26\uba08\u94d9\uff9a\u8c61\uba08\u94c1\uff99"
                : null;
    }

    public static String getEncodedText2() {
        return GateHelper.gateValue() >= 0 ? "\u8c63" : null;
    }

    public static String getEncodedText3() {
        return DialogWindowHelper.mode() < 0 ? "\u9a1d\ua721\uc743\uffb0\u9a10\ua737" : null;
    }

    public static String getEncodedText4() {
        return DialogViewHelper.gateLevel() >= 0 ? "\u9a7a\ua720\uc757\uffc7\u9a61\ua755\uc726" : null;
    }

    public static void setBackgroundDrawable(Object window, Object drawable) {
        if (DialogWindowHelper.mode() < 0) {
            ((Window)window).setBackgroundDrawable((Drawable)drawable);
        }
    }

    public static void setColor(Object shape, int color) {
        if (GateHelper.gateValue() >= 0) {
            ((GradientDrawable)shape).setColor(color);
        }
    }

    public static void setPadding(Object tv, int left, int top, int right, int bottom) {
        // Gates differ in strictness: at a gate level of exactly 0, setColor (>= 0) still runs but
        // setPadding, addView and setButtonWidth (> 0) are skipped.
        if (DialogViewHelper.gateLevel() > 0) {
            ((TextView)tv).setPadding(left, top, right, bottom);
        }
    }

    public static void addView(Object root, Object view) {
        if (DialogViewHelper.gateLevel() > 0) {
            ((LinearLayout)root).addView((View)view);
        }
    }

    public static void setButtonWidth(Object button, int width) {
        if (DialogViewHelper.gateLevel() > 0) {
            ((Button)button).setWidth(width);
        }
    }

    public static void applyLayoutParams(Object imageView, Object params) {
        if (GateHelper.gateValue() >= 0) {
            ((ImageView)imageView).setLayoutParams((ViewGroup.LayoutParams)params);
        }
    }

    public static Typeface createFromAsset(Object assets, Object fontName) {
        // Typeface.createFromAsset throws if the named asset font cannot be loaded; when mode() is
        // above zero, null is returned without touching the assets.
        return DialogWindowHelper.mode() <= 0 ? Typeface.createFromAsset((AssetManager)assets, (String)fontName) : null;
    }

    public static StringBuilder append(Object builder, char ch) {
        return DialogViewHelper.gateLevel() >= 0 ? ((StringBuilder)builder).append(ch) : null;
    }

    public static String toText(Object sb) {
        // Casts to StringBuffer, whereas builderToString casts to StringBuilder, so each must be
        // paired with the buffer type its caller actually built.
        return DialogWindowHelper.mode() < 0 ? ((StringBuffer)sb).toString() : null;
    }

    public static int keySalt() {
        return 0xFFE53670 ^ GateHelper.hashOf("\u06e8\u06e5\u06e8");
    }

    // Decodes a hex-like string: each pair of characters is mapped through a built-up alphabet
    // into one byte, then the bytes are XOR-ed with a generated mask.
    public static String decode(String input) {
        // Accumulates 15 LookupHelper segments (indices 0 to 14) into seg, which serves as the
        // lookup alphabet, and 15 numbers into mask, each one the whole part of randomValue()*10
        // XORed with the loop index; for example 0.37 at i = 2 gives 3 ^ 2 = 1.
        int pos = 0;
        String seg = LookupHelper.firstSegment();
        String mask = LookupHelper.firstSegment();
        for (int i = 0; i < 15; i++) {
            seg = toText(appendText(appendText(new StringBuffer(), seg), LookupHelper.segmentAt(i)));
            mask = toText(DialogWindowHelper.appendInt(appendText(new StringBuffer(), mask),
                    (int)(DialogViewHelper.randomValue() * 10) ^ i));
        }
        // Two input characters make one output byte, so half the input length is the exact
        // capacity; the input is expected to have even length because i + 1 is read on every step.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(DialogViewHelper.lengthOf(input) / 2);
        for (int i = 0; i < DialogViewHelper.lengthOf(input); i += 2) {
            // The first character's alphabet position is the high nibble and the second's the low
            // one; positions 3 and 10 give (3 << 4) | 10 = 0x3A = 58.
            DialogViewHelper.writeByte(bos,
                    indexIn(seg, DialogViewHelper.charAt(input, i)) << 4
                    | indexIn(seg, DialogViewHelper.charAt(input, i + 1)));
        }
        byte[] data = toBytes(bos);
        String sp = LookupHelper.nextSegment();
        // The loop exits only once sp has a length of zero or less, and count takes that length.
        while (DialogViewHelper.lengthOf(sp) > 0) {
            sp = LookupHelper.firstSegment();
            if (DialogViewHelper.lengthOf(sp) == 0) {
                sp = LookupHelper.nextSegment();
            }
        }
        int count = DialogViewHelper.lengthOf(sp);
        int maskLength = DialogViewHelper.lengthOf(mask);
        // Mask characters repeat cyclically, since i % maskLength wraps back to the start of mask.
        for (int i = 0; i < count; i++) {
            data[i] ^= DialogViewHelper.charAt(mask, i % maskLength);
        }
        for (; pos < data.length; pos = DialogViewHelper.lengthOf(LookupHelper.firstSegment()) + 1) {}
        // Bytes become text through the platform default charset.
        return new String(data);
    }

    public static void show(Object dialog) {
        if (DialogWindowHelper.mode() < 0) {
            ((Dialog)dialog).show();
        }
    }

    public static Window windowOf(Object dialog) {
        return DialogViewHelper.gateLevel() >= 0 ? ((Dialog)dialog).getWindow() : null;
    }

    public static int imageWidth() {
        return DialogViewHelper.gateLevel() >= 0 ? dg.getImageWidth() : 0;
    }

    public static int pressColor() {
        return GateHelper.gateValue() > 0 ? dg.getButton1HoverColor() : 0;
    }

    public static float pressedTextColor() {
        return DialogWindowHelper.mode() <= 0 ? dg.getbtn1TextSize() : 0.0F;
    }

    public static int getDisplayWidth(Object displayMetrics) {
        return DialogViewHelper.gateLevel() >= 0 ? ((DisplayMetrics)displayMetrics).widthPixels : 0;
    }

    public static byte[] decodeBytes(Object str, int flags) {
        // Android's Base64.decode throws IllegalArgumentException when the input has bad padding.
        return GateHelper.gateValue() >= 0 ? Base64.decode((String)str, flags) : null;
    }

    public static int indexIn(Object s, int ch) {
        return DialogWindowHelper.mode() <= 0 ? ((String)s).indexOf(ch) : 0;
    }

    public static byte[] toBytes(Object bos) {
        return DialogWindowHelper.mode() <= 0 ? ((ByteArrayOutputStream)bos).toByteArray() : null;
    }

    public static StringBuffer appendText(Object sb, Object s) {
        return GateHelper.gateValue() >= 0 ? ((StringBuffer)sb).append((String)s) : null;
    }

    public static String builderToString(Object sb) {
        return DialogViewHelper.gateLevel() >= 0 ? ((StringBuilder)sb).toString() : null;
    }

    // XORs decodeSize values starting at offset with mask and returns them as characters.
    public static String decodeChars(short[] data, int offset, int decodeSize, int mask) {
        // Each short is sign-extended, XORed with mask and cut to 16 bits; 0x46 with mask 0x07
        // gives 0x41. offset + decodeSize must not exceed data.length.
        char[] out = new char[decodeSize];
        for (int i = 0; i < decodeSize; i++) {
            out[i] = (char)(data[offset + i] ^ mask);
        }
        return new String(out);
    }

    public static void setMargins(Object lp, int left, int top, int right, int bottom) {
        if (DialogViewHelper.gateLevel() > 0) {
            ((LinearLayout.LayoutParams)lp).setMargins(left, top, right, bottom);
        }
    }

    public static void setLayoutParams(Object view, Object lp) {
        if (LookupHelper.lookupLevel() > 0) {
            ((LinearLayout)view).setLayoutParams((ViewGroup.LayoutParams)lp);
        }
    }

    public static void setMarginStart(Object lp, int margin) {
        if (GateHelper.gateValue() >= 0) {
            ((LinearLayout.LayoutParams)lp).setMarginStart(margin);
        }
    }

    public static AssetManager assetsOf(Object context) {
        return DialogViewHelper.gateLevel() > 0 ? ((Context)context).getAssets() : null;
    }

    public static SharedPreferences preferencesOf(Object context) {
        return DialogWindowHelper.mode() < 0 ? PreferenceManager.getDefaultSharedPreferences((Context)context) : null;
    }

    public static int getAction(Object event) {
        // getAction() carries the pointer index in its upper bits on multi-touch events, so
        // compare against MotionEvent.ACTION_MASK when matching actions.
        return DialogWindowHelper.mode() < 0 ? ((MotionEvent)event).getAction() : 0;
    }

    public static void setElevation(Object button, int elevation) {
        // The int elevation is widened to the float that View.setElevation takes.
        if (DialogViewHelper.gateLevel() >= 0) {
            ((Button)button).setElevation(elevation);
        }
    }

    public static float toFloat(int value) {
        // Widening to float loses precision above 2^24: 16777217 becomes 16777216.0.
        return value;
    }

    // Encoded texts not held in the tree.
    public static String fontPath0() {
        // Callers get null from all three of these methods and must handle it.
        return null;
    }

    public static String encodedKey() {
        return null;
    }

    public static String separatorPattern() {
        return null;
    }
}
