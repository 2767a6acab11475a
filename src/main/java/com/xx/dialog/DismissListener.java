/*
 * Dismisses the dialog it was built with when its view is clicked. CheckInDialog attaches it to
 * the first button. The dialog is read through the static getDialog, which returns it only when
 * LookupHelper.flagValue() is positive.
 */
package com.xx.dialog;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Uses the same index-modulo-4 scheme as the other classes: three XOR keys, then a complement
     * for every fourth char.
     */
    private static String decrypt(String encrypted) {
        StringBuilder builder = new StringBuilder();
        char[] chars = DialogWindowHelper.toCharArray(encrypted);

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x3c379));
                    break;
                case 1:
                    TextCodec.append(builder, (char)(chars[i] ^ 0x58487287));
                    break;
                case 2:
                    TextCodec.append(builder, (char)(chars[i] ^ 0xfda2eae));
                    break;
                default:
                    TextCodec.append(builder, (char) ~chars[i]);
                    break;
            }
        }

        return TextCodec.builderToString(builder);
    }

    public static Dialog getDialog(Object instance) {
        // The instance is cast to DismissListener; the method returns null when the flag is zero
        // or below.
        return LookupHelper.flagValue() > 0
                ? ((DismissListener) instance).dialog
                : null;
    }

    @Override
    public void onClick(View v) {
        DialogViewHelper.dismiss(getDialog(this));
    }
}
