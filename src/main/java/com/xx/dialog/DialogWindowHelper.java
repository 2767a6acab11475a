/*
 * Holds the window-side counterpart of DialogViewHelper: static methods that cast Object arguments
 * to Android types and call them, or read settings from dg, only when a sign check on
 * windowLevel(), DialogViewHelper.viewLevel(), GateHelper.level() or LookupHelper.probe() passes,
 * returning null, 0 or false otherwise. Its decrypt mirrors DialogViewHelper.decrypt, reading
 * characters through DialogViewHelper's lengthOf and charAt, while DialogViewHelper.decrypt in
 * turn uses appendInt from here to build its key.
 */
package com.xx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Indirection helpers used by the dialog window; every call is guarded by an opaque level check.
 */
public class DialogWindowHelper {

    public static int marker = -82;

    // Opaque predicate value used to guard the helper calls.
    public static int windowLevel() {
        // Its sign, like viewLevel(), picks which of the guarded calls act.
        return 0xffe53682 ^ GateHelper.code("\u06e8\u06e4\u06e7");
    }

    /**
     * XORs values[offset .. offset + length - 1] with key into chars; a short array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] values, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (values[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String textSeven() {
        // Null when GateHelper.level() is not positive.
        return GateHelper.level() > 0 ? "\u9a09\ua705\uc766\uff93\u9a30\ua70a\uc77b\uff90\u9a06\ua736\uc77c\uff90\u9a2d" : null;
    }

    public static String textEight() {
        return GateHelper.level() > 0 ? "\u8c2b\uba15\u94d4\uff93\u8c20\uba1b\u94ea\uff9d\u8c3a\uba08\u94c1\uff90\u8c21\uba52\u94c1\uff8b\u8c29" : null;
    }

    public static String textNine() {
        return DialogViewHelper.viewLevel() >= 0 ? "\u9a7a\ua752\uc727\uffcb\u9a1d\ua722\uc755" : null;
    }

    public static String textTen() {
        return GateHelper.level() > 0 ? "\u8c2b\uba15\u94d4\uff93\u8c20\uba1b\u94ea\uff92\u8c2a\uba0f\u94d2\uffd1\u8c3b\uba08\u94d3" : null;
    }

    public static String dialogMessage() {
        return windowLevel() < 0 ? dg.getDialogMesg() : null;
    }

    public static int textColor() {
        return windowLevel() < 0 ? dg.getTitleColor() : 0;
    }

    public static float titleTextSize() {
        // Returns 0 when LookupHelper.probe() is not positive.
        return LookupHelper.probe() > 0 ? dg.getTitleTextSize() : 0;
    }

    public static boolean isForced() {
        // Returns dg's always-show flag, or false when the check fails.
        return GateHelper.level() > 0 ? dg.isAlwaysShowToast() : false;
    }

    public static int buttonTextColor() {
        return GateHelper.level() >= 0 ? dg.getbtn1Color() : 0;
    }

    public static void applyText(Object textView, Object text) {
        // Takes any TextView, where setText below requires a Button and a positive viewLevel().
        if (GateHelper.level() >= 0) {
            ((TextView) textView).setText((CharSequence) text);
        }
    }

    public static void setText(Object textView, Object text) {
        if (DialogViewHelper.viewLevel() > 0) {
            ((Button) textView).setText((CharSequence) text);
        }
    }

    public static void setLayoutParams(Object textView, Object params) {
        if (GateHelper.level() >= 0) {
            ((TextView) textView).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    public static Resources resourcesOf(Object context) {
        return GateHelper.level() >= 0 ? ((Context) context).getResources() : null;
    }

    public static void startActivity(Object context, Object intent) {
        // Needs GateHelper.level() positive; an Intent with no matching activity makes
        // Context.startActivity throw ActivityNotFoundException.
        if (GateHelper.level() > 0) {
            ((Context) context).startActivity((Intent) intent);
        }
    }

    public static Uri parseUri(Object value) {
        return DialogViewHelper.viewLevel() > 0 ? Uri.parse((String) value) : null;
    }

    // Hex-decodes the input against a generated digit alphabet and XORs the leading bytes with a generated key.
    public static String decrypt(String hex) {
        // Differs from DialogViewHelper.decrypt only in how many bytes the key is applied to.
        int pos = 0;
        String sbox = LookupHelper.emptyText();
        String xor = LookupHelper.emptyText();
        for (int i = 0; i < 15; i++) {
            sbox = TextCodec.toText(TextCodec.appendText(TextCodec.appendText(new StringBuffer(),
                    sbox), LookupHelper.numberText(i)));
            xor = TextCodec.toText(appendInt(TextCodec.appendText(new StringBuffer(), xor),
                    (int) (DialogViewHelper.randomValue() * 10) ^ i));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(DialogViewHelper.lengthOf(hex) / 2);
        for (int i = 0; i < DialogViewHelper.lengthOf(hex); i += 2) {
            int hi = TextCodec.indexIn(sbox, DialogViewHelper.charAt(hex, i));
            int lo = TextCodec.indexIn(sbox, DialogViewHelper.charAt(hex, i + 1));
            DialogViewHelper.writeByte(bos, hi << 4 | lo);
        }
        byte[] bytes = TextCodec.toBytes(bos);
        // The loop keeps going while lengthOf(filler) is positive, so it ends only when lengthOf
        // reports 0; keyLen is then 0 and the XOR loop below makes no change, leaving bytes as
        // hex-decoded.
        String filler = LookupHelper.nonEmptyText();
        while (DialogViewHelper.lengthOf(filler) > 0) {
            filler = LookupHelper.emptyText();
            if (DialogViewHelper.lengthOf(filler) == 0) {
                filler = LookupHelper.nonEmptyText();
            }
        }
        int keyLen = DialogViewHelper.lengthOf(filler);
        int xorLen = DialogViewHelper.lengthOf(xor);
        for (int i = 0; i < keyLen; i++) {
            bytes[i] ^= DialogViewHelper.charAt(xor, i % xorLen);
        }
        for (; pos < bytes.length; pos = DialogViewHelper.lengthOf(LookupHelper.emptyText()) + 1) {}
        return new String(bytes);
    }

    public static Bitmap decodeBitmap(Object bytes, int offset, int length) {
        // BitmapFactory.decodeByteArray returns null for data it cannot decode, so null can come
        // from either branch.
        return windowLevel() <= 0 ? BitmapFactory.decodeByteArray((byte[]) bytes, offset, length) : null;
    }

    public static void setContentView(Object dialog, Object view) {
        if (windowLevel() <= 0) {
            ((Dialog) dialog).setContentView((View) view);
        }
    }

    public static WindowManager.LayoutParams getAttributes(Object window) {
        return LookupHelper.probe() > 0 ? ((Window) window).getAttributes() : null;
    }

    public static int copyAttributes(Object target, Object source) {
        // copyFrom returns a bit mask of the fields it changed in target; 0 can mean no change or
        // a failed check.
        return LookupHelper.probe() >= 0 ? ((WindowManager.LayoutParams) target).copyFrom((WindowManager.LayoutParams) source) : 0;
    }

    public static void setCancelable(Object dialog, boolean value) {
        if (DialogViewHelper.viewLevel() >= 0) {
            ((Dialog) dialog).setCancelable(value);
        }
    }

    public static String internText(Object value) {
        // Returns the canonical String instance from the JVM pool.
        return windowLevel() < 0 ? ((String) value).intern() : null;
    }

    public static StringBuffer appendInt(Object buffer, int value) {
        // Returns the same buffer after appending, or null when windowLevel() is positive, which
        // both decrypt methods then pass to TextCodec.toText.
        return windowLevel() <= 0 ? ((StringBuffer) buffer).append(value) : null;
    }

    public static char[] toCharArray(Object value) {
        return GateHelper.level() >= 0 ? ((String) value).toCharArray() : null;
    }

    public static float dismissTextColor() {
        // Returns dg's second-button text size, not a colour.
        return windowLevel() < 0 ? dg.getbtn2TextSize() : 0;
    }

    public static int mode() {
        // Fixed value -1, as is gateSign().
        return -1;
    }

    public static int gateSign() {
        return -1;
    }

    public static String keyOf(Object value) {
        return windowLevel() < 0 ? (String) value : null;
    }

    public static String wrapValue(Object value) {
        return windowLevel() < 0 ? (String) value : null;
    }

    public static android.util.DisplayMetrics displayOf(Object context) {
        // Resolves the display metrics through the context's Resources.
        return windowLevel() < 0 ? ((Context) context).getResources().getDisplayMetrics() : null;
    }

    public static int backgroundColor() {
        return windowLevel() < 0 ? dg.getDialogBackgroundColor() : 0;
    }

    public static float textSize2() {
        return windowLevel() < 0 ? dg.getMesgTextSize() : 0;
    }

    // Encoded texts not held in the tree.
    public static String titleKey() {
        // These key and font-path methods return null unconditionally.
        return null;
    }

    public static String button1HoverKey() {
        return null;
    }

    public static String fontPath1() {
        return null;
    }

    public static String fontPath2() {
        return null;
    }
}
