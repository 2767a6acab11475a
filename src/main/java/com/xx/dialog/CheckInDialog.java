/*
 * Builds and shows a modal dialog entirely in code, either from this Activity's onCreate or from
 * any Context through the static showDialog. showDialog reads a show counter from
 * SharedPreferences and builds the dialog only when it is forced or the count is under a
 * threshold. The dialog has a header with an image and a title, a message line, and a row of two
 * equally weighted buttons; their press colors come from Button1PressListener and
 * Button2PressListener. The first button dismisses the dialog through DismissListener, and the
 * second gets a UrlClickListener. After showing the dialog, showDialog saves the incremented count
 * and sizes the window to 70% of the display width.
 */
package com.xx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckInDialog extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the Activity itself as the Context, so the dialog is attached to this Activity's
        // window.
        showDialog(this);
    }

    // Shows the dialog when forced or while the stored show count is below the threshold.
    public static void showDialog(final Context context) {
        final SharedPreferences preferences = TextCodec.preferencesOf(context);
        // A missing key reads as 0, so a first run always counts as under the threshold. The key
        // string is produced by decryptOrNull and then passed through keyOf.
        int showCount = DialogViewHelper.getInt(preferences, DialogWindowHelper.keyOf(decryptOrNull(LookupHelper.prefsKey())), 0);
        final boolean forced = DialogWindowHelper.isForced();
        int threshold = LookupHelper.versionThreshold();
        // For example, with a count of 2 and a threshold of 3, the dialog is shown and 3 is
        // stored; on the next call 3 < 3 is false, so nothing is shown unless the call is forced.
        boolean shouldShow = forced || showCount < threshold;
        // The body runs at most once because it ends in return; when shouldShow is false the
        // method does nothing.
        while(shouldShow) {
            // The three typefaces are loaded from the context's assets before any view exists,
            // using asset paths that go through decryptOrNull.
            final Typeface titleTypeface = TextCodec.createFromAsset(TextCodec.assetsOf(context), DialogWindowHelper.keyOf(decryptOrNull(TextCodec.fontPath0())));

            final Typeface messageTypeface = TextCodec.createFromAsset(TextCodec.assetsOf(context), DialogWindowHelper.keyOf(decryptOrNull(DialogWindowHelper.fontPath1())));

            final Typeface buttonTypeface = TextCodec.createFromAsset(TextCodec.assetsOf(context), DialogWindowHelper.keyOf(decryptOrNull(DialogWindowHelper.fontPath2())));
            final Dialog dialog = new Dialog(context);

            DialogViewHelper.requestWindowFeature(dialog, 1);
            DialogWindowHelper.setCancelable(dialog, false);

            final LinearLayout rootLayout = new LinearLayout(context);
            DialogViewHelper.setOrientation(rootLayout, 1);
            // In LinearLayout.LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and a
            // gravity of 1 is CENTER_HORIZONTAL. The same values recur below.
            final LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -2);
            rootParams.gravity = 1;
            DialogViewHelper.applyMarginEnd(rootParams, 20);
            TextCodec.setMarginStart(rootParams, 20);
            TextCodec.setLayoutParams(rootLayout, rootParams);
            final LinearLayout headerLayout = new LinearLayout(context);
            DialogViewHelper.setOrientation(headerLayout, 1);
            final LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
            headerParams.gravity = 1;
            headerParams.topMargin = 0;
            TextCodec.setLayoutParams(headerLayout, headerParams);
            DialogViewHelper.setLayoutBackground(headerLayout, DialogViewHelper.surfaceColor());
            final ImageView imageView = new ImageView(context);
            final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(TextCodec.imageWidth(), DialogViewHelper.imageHeight());
            imageParams.gravity = 1;
            imageParams.topMargin = 30;
            // The decoded key string is split on a separator pattern, and only the second piece
            // (index 1) holds the image data. If the string has no separator, indexing [1] throws.
            byte[] imageBytes = TextCodec.decodeBytes(LookupHelper.splitOn(TextCodec.separatorPattern(), DialogWindowHelper.keyOf(decryptOrNull(TextCodec.encodedKey())))[1], 2);
            // The bitmap is decoded from the whole byte array, from offset 0 to imageBytes.length.
            LookupHelper.setImageBitmap(imageView, DialogWindowHelper.decodeBitmap(imageBytes, 0, imageBytes.length));
            TextCodec.applyLayoutParams(imageView, imageParams);
            TextCodec.addView(headerLayout, imageView);

            final TextView titleView = new TextView(context);

            final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
            titleParams.gravity = 1;
            titleParams.topMargin = 20;
            titleParams.bottomMargin = 20;
            DialogViewHelper.setTextColor(titleView, DialogWindowHelper.textColor());
            LookupHelper.setTypeface(titleView, titleTypeface);
            DialogViewHelper.setBackgroundColor(titleView, DialogWindowHelper.backgroundColor());
            DialogWindowHelper.setLayoutParams(titleView, titleParams);
            DialogViewHelper.applyTextSize(titleView, DialogWindowHelper.titleTextSize());
            LookupHelper.setGravity(titleView, 1);

            TextCodec.addView(headerLayout, titleView);
            // The header is added to the root only once it holds both the image and the title,
            // which keeps the image above the title.
            TextCodec.addView(rootLayout, headerLayout);
            final TextView messageView = new TextView(context);
            final LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-1, -2);
            messageParams.gravity = 1;
            messageParams.topMargin = 20;
            TextCodec.setMarginStart(messageParams, 10);
            DialogViewHelper.applyMarginEnd(messageParams, 10);
            messageParams.bottomMargin = 10;
            DialogViewHelper.setTextColor(messageView, LookupHelper.secondaryTextColor());
            LookupHelper.setTypeface(messageView, messageTypeface);

            DialogViewHelper.setBackgroundColor(messageView, LookupHelper.secondaryBackground());
            DialogWindowHelper.setLayoutParams(messageView, messageParams);
            DialogViewHelper.applyTextSize(messageView, DialogWindowHelper.textSize2());
            LookupHelper.setGravity(messageView, 1);
            TextCodec.setPadding(messageView, 20, 0, 20, 0);
            TextCodec.addView(rootLayout, messageView);
            final LinearLayout buttonLayout = new LinearLayout(context);

            DialogViewHelper.setOrientation(buttonLayout, 0);

            final LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            // A gravity of 80 is Gravity.BOTTOM, which sets the button row at the bottom of the
            // root layout.
            buttonLayoutParams.gravity = 80;
            buttonLayoutParams.topMargin = 10;
            buttonLayoutParams.bottomMargin = 10;
            TextCodec.setLayoutParams(buttonLayout, buttonLayoutParams);
            LookupHelper.setBackgroundDrawable(buttonLayout, new GradientDrawable());
            DialogViewHelper.setPadding(buttonLayout, 20, 20, 20, 20);
            final Button button1 = new Button(context);

            DialogWindowHelper.setText(button1, DialogViewHelper.button1Text());
            // A width of 0 with a weight of 2.0 makes the row split its width by weight; both
            // buttons use 2.0, so each gets half of the space left after margins.
            ViewGroup.LayoutParams button1Params = new LinearLayout.LayoutParams(0, -2, 2.0f);
            // The outer margins are 30 and the inner ones 15, mirrored on button2, so the gap
            // between the buttons is 30, matching the edges.
            TextCodec.setMargins(button1Params, 30, 10, 15, 10);
            // The fixed height of 110 px replaces the WRAP_CONTENT height passed to the
            // constructor.
            button1Params.height = 110;
            DialogViewHelper.setButtonLayoutParams(button1, button1Params);
            TextCodec.setElevation(button1, 0);
            final GradientDrawable button1Background = new GradientDrawable();
            DialogViewHelper.setStrokeColor(button1Background, DialogViewHelper.buttonBorderColor());

            DialogViewHelper.setTypeface(button1, buttonTypeface);
            DialogViewHelper.setButtonTextColor(button1, TextCodec.pressedTextColor());
            // The release fill is set before the drawable is attached, so the button shows its
            // idle color before any touch.
            TextCodec.setColor(button1Background, DialogViewHelper.releaseColor());
            LookupHelper.setButtonBackground(button1, button1Background);
            DialogViewHelper.setStroke(button1Background, 0, LookupHelper.parseColor(DialogWindowHelper.keyOf(decryptOrNull(LookupHelper.strokeColorKey()))));
            LookupHelper.setTextColor(button1, DialogWindowHelper.buttonTextColor());
            // The listener gets this exact drawable instance; a fresh GradientDrawable would not
            // change what the button shows.
            DialogViewHelper.setOnTouchListener(button1, new Button1PressListener(button1Background, button1));

            TextCodec.addView(buttonLayout, button1);
            final Button button2 = new Button(context);
            DialogWindowHelper.setText(button2, DialogViewHelper.button2Text());
            final ViewGroup.LayoutParams button2Params = new LinearLayout.LayoutParams(0, -2, 2.0f);
            TextCodec.setMargins(button2Params, 15, 10, 30, 0);
            button2Params.height = 110;
            DialogViewHelper.setButtonLayoutParams(button2, button2Params);
            TextCodec.setElevation(button2, 0);
            final GradientDrawable button2Background = new GradientDrawable();
            DialogViewHelper.setStrokeColor(button2Background, LookupHelper.secondaryBorderColor());
            // Uses releaseColor2, the same color Button2PressListener restores on up or cancel.
            TextCodec.setColor(button2Background, LookupHelper.releaseColor2());
            LookupHelper.setButtonBackground(button2, button2Background);
            DialogViewHelper.setTypeface(button2, buttonTypeface);

            DialogViewHelper.setButtonTextColor(button2, DialogWindowHelper.dismissTextColor());
            LookupHelper.setTextColor(button2, LookupHelper.buttonTextColor());
            DialogViewHelper.setOnTouchListener(button2, new Button2PressListener(button2Background, button2));

            TextCodec.addView(buttonLayout, button2);
            TextCodec.addView(rootLayout, buttonLayout);
            // setContentView runs only after every child view has been added to rootLayout.
            DialogWindowHelper.setContentView(dialog, rootLayout);
            DialogViewHelper.setOnClickListener(button1, new DismissListener(dialog));
            DialogViewHelper.setOnClickListener(button2, new UrlClickListener(context));
            TextCodec.show(dialog);
            // The count is saved on every show, forced ones included, so a forced show still uses
            // up one of the threshold's slots.
            int newCount = showCount + 1;
            final SharedPreferences.Editor editor = DialogViewHelper.edit(preferences);
            DialogViewHelper.putInt(editor, DialogWindowHelper.keyOf(decryptOrNull(LookupHelper.prefsKey())), newCount);
            LookupHelper.apply(editor);

            final GradientDrawable windowBackground = new GradientDrawable();
            TextCodec.setColor(windowBackground, LookupHelper.dialogFillColor());
            DialogViewHelper.setStrokeColor(windowBackground, DialogViewHelper.dialogBorderColor());
            // The window background and size are set after show(), on the dialog's live window.
            TextCodec.setBackgroundDrawable(TextCodec.windowOf(dialog), windowBackground);
            final ViewGroup.LayoutParams windowParams = new WindowManager.LayoutParams();
            // Copying the current attributes first means only the width and height below differ
            // from the window's existing settings.
            DialogWindowHelper.copyAttributes(windowParams, DialogWindowHelper.getAttributes(TextCodec.windowOf(dialog)));

            // The display width is converted to float and scaled by 0.7, then truncated; for
            // example, 1080 px gives 756 px.
            windowParams.width = (int) (TextCodec.toFloat(TextCodec.getDisplayWidth(DialogWindowHelper.displayOf(context))) * 0.7);
            // A height of -2 (WRAP_CONTENT) lets the window fit the height of the built layout.
            windowParams.height = -2;
            DialogViewHelper.setWindowAttributes(TextCodec.windowOf(dialog), windowParams);
            return;
        }
    }

    /**
     * Uses the same per-index scheme as the listeners, with this class's own three XOR keys and a
     * complement on every fourth char.
     */
    private static String decrypt(final String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = DialogWindowHelper.toCharArray(encrypted);

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x48c4f));
                    break;
                case 1:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x588fba7c));
                    break;
                case 2:
                    TextCodec.append(builder, (char)(chars[i] ^ 0xef3b94b5));
                    break;
                default:
                    TextCodec.append(builder, (char) ~chars[i]);
                    break;
            }
        }

        return TextCodec.builderToString(builder);
    }

    public static String decryptOrNull(Object encrypted) {
        // The cast runs only when flagValue() is positive; otherwise the method returns null
        // without touching the argument, and that null is what callers pass on to keyOf.
        return LookupHelper.flagValue() > 0 ? decrypt((String) encrypted) : null;
    }
}
