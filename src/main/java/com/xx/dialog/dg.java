/*
 * Supplies a dialog's settings: fixed numbers for show count, image size, text sizes and corner
 * radii, and strings and colors recovered from encoded texts. Each string getter takes an encoded
 * text from a helper key method or TextCodec, passes it to decodeValue and then
 * DialogWindowHelper.wrapValue; color getters further hand that text to LookupHelper.parseColor.
 * decodeValue decodes only when DialogWindowHelper.mode() is negative, otherwise null travels on
 * into wrapValue and parseColor. Several getters share one key, so they always yield the same
 * value.
 */
package com.xx.dialog;

public class dg {

    /**是否一直显示*/
    public static boolean isAlwaysShowToast(){
        return false;
    }

    public static int getShowCount() {
        return 3;
    }

    public static String getLink() {
        return DialogWindowHelper.wrapValue(decodeValue(LookupHelper.linkKey()));
    }

    public static String getImage() {
        return DialogWindowHelper.wrapValue(decodeValue(LookupHelper.imageKey()));
    }

    public static int getImageWidth() {
        return 180;
    }

    public static int getImageHeight() {
        return 180;
    }

    public static String getDialogTitle() {
        return DialogWindowHelper.wrapValue(decodeValue(DialogWindowHelper.titleKey()));
    }

    public static String getDialogMesg() {
        return DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.messageKey()));
    }

    public static float getMesgTextSize() {
        return 15;
    }

    public static int getMesgColor() {
        // getMesgColor, getTopBackgroundColor and getbtn1Color all read getEncodedText4, so
        // changing that text recolors all three.
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(TextCodec.getEncodedText4())));
    }


    public static int getDialogRadius() {
        return 26;
    }

    public static int getTopBackgroundColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(TextCodec.getEncodedText4())));
    }

    public static int getTitleColor() {
        // colorKey feeds the title, dialog background and both button backgrounds; these four
        // colors cannot differ while they share it.
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.colorKey())));
    }

    public static float getTitleTextSize() {
        return 20;
    }

    public static int getDialogBackgroundColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.colorKey())));
    }

    public static int getButton1HoverColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogWindowHelper.button1HoverKey())));
    }

    public static String getbtn1Title() {
        return DialogWindowHelper.wrapValue(decodeValue(TextCodec.getEncodedText3()));
    }

    public static float getbtn1TextSize() {
        return 15;
    }

    public static int getbtn1Radius() {
        return 17;
    }

    public static int getbtn1BackColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.colorKey())));
    }

    public static int getbtn1Color() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(TextCodec.getEncodedText4())));
    }

    public static String getbtn2Title() {
        return  DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.btn2TitleKey()));
    }

    public static float getbtn2TextSize() {
        return 15;
    }

    public static int getbtn2Radius() {
        return 17;
    }

    public static int getbtn2BackColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.colorKey())));
    }

    public static int getbtn2Color() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.btn2ColorKey())));
    }

    public static int getButton2HoverColor() {
        return LookupHelper.parseColor(DialogWindowHelper.wrapValue(decodeValue(DialogViewHelper.button2HoverKey())));
    }

    public static String decodeValue(Object o) {
        return DialogWindowHelper.mode() < 0 ? decodeConfig((String) o) : null;
    }

    private static String decodeConfig(String encoded) {
        // Character position modulo 4 selects one of three XOR constants or a bitwise complement,
        // so the pattern restarts every four characters; index 5 uses case 1.
        StringBuilder sb = new StringBuilder();
        char[] chars = DialogWindowHelper.toCharArray(encoded);
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // The char cast keeps only the low 16 bits, so these constants act as 0x9A59,
                    // 0xA764 and 0xC713; a 0x0000 input at position 0 becomes 0x9A59.
                    TextCodec.append(sb, (char) (chars[i] ^ 0x49A59));
                    break;
                case 1:
                    TextCodec.append(sb, (char) (chars[i] ^ 0x59C2A764));
                    break;
                case 2:
                    TextCodec.append(sb, (char) (chars[i] ^ 0x463BC713));
                    break;
                default:
                    // The complement is taken on the int-promoted char and cut back to 16 bits:
                    // 0x0041 becomes 0xFFBE.
                    TextCodec.append(sb, (char) ~chars[i]);
                    break;
            }
        }
        // If DialogViewHelper.gateLevel() is negative, nothing was appended above and this returns
        // null.
        return TextCodec.builderToString(sb);
    }


}
