/*
 * Turns text emoticons into smiley images. Each constant carries a Gson name, a resource key, a
 * regex and a canonical text form. getSmiledString calls getSmileySpans, which scans the string
 * once per type in getList order. For each match it makes an ImageSpan covering only the emoticon
 * characters, using a bitmap decoded once per type, and the builder then applies the spans. A
 * smiley that fills the whole string is drawn at the large size; all others are drawn small.
 */
package im.crisp.client.internal.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import im.crisp.client.internal.util.ResourceHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum SmileyType {
    @SerializedName("angry")
    ANGRY("angry"),
    @SerializedName("blushing")
    BLUSHING("blushing"),
    @SerializedName("confused")
    CONFUSED("confused"),
    @SerializedName("cool")
    COOL("cool"),
    @SerializedName("crying")
    CRYING("crying"),
    @SerializedName("embarrased")
    EMBARRASED("embarrased"),
    @SerializedName("heart")
    HEART("heart"),
    @SerializedName("laughing")
    LAUGHING("laughing"),
    @SerializedName("sad")
    SAD("sad"),
    @SerializedName("sick")
    SICK("sick"),
    @SerializedName("big-smile")
    BIG_SMILE("bigsmile"),
    @SerializedName("small-smile")
    SMALL_SMILE("smallsmile"),
    @SerializedName("surprised")
    SURPRISED("surprised"),
    @SerializedName("thumbs-up")
    THUMBS_UP("thumbsup"),
    @SerializedName("tongue")
    TONGUE("tongue"),
    @SerializedName("winking")
    WINKING("winking"),
    @SerializedName("none")
    NONE("none");

    /**
     * Passed to ImageSpan as the vertical alignment: 2 is DynamicDrawableSpan.ALIGN_CENTER,
     * available from Android Q (API 29); older versions use 0, ALIGN_BOTTOM.
     */
    private static final int ALIGN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 2 : 0;

    /**
     * Every pattern has the same shape. Group 1 needs the start of the string, whitespace or "("
     * before the emoticon. Group 2 is the emoticon, usually ":" or "=" eyes with an optional "-".
     * Group 3, inside a lookahead, needs the end, whitespace or ")" after it without consuming it.
     * So "hi :-) x" matches with group 2 ":-)", while "a:)" does not match. Letters are
     * case-sensitive: ":p" is not TONGUE.
     */
    private static final Pattern REGEX_ANGRY = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?@)(?=($|\\s|\\)))");
    private static final Pattern REGEX_BLUSHING = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?\\$)(?=($|\\s|\\)))");
    private static final Pattern REGEX_CONFUSED = Pattern.compile("(^|\\s|\\()(x(?:-)?\\))(?=($|\\s|\\)))");
    private static final Pattern REGEX_COOL = Pattern.compile("(^|\\s|\\()(8(?:-)?\\))(?=($|\\s|\\)))");
    private static final Pattern REGEX_CRYING = Pattern.compile("(^|\\s|\\()((?:=|:)(?:'|’)(?:-)?\\()(?=($|\\s|\\)))");
    private static final Pattern REGEX_EMBARRASED = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?\\/)(?=($|\\s|\\)))");
    private static final Pattern REGEX_HEART = Pattern.compile("(^|\\s|\\()(<3)(?=($|\\s|\\)))");
    private static final Pattern REGEX_LAUGHING = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?(?:'|’)D)(?=($|\\s|\\)))");
    private static final Pattern REGEX_SAD = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?(?:\\(|\\|))(?=($|\\s|\\)))");
    private static final Pattern REGEX_SICK = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?S)(?=($|\\s|\\)))");
    private static final Pattern REGEX_BIG_SMILE = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?D)(?=($|\\s|\\)))");
    private static final Pattern REGEX_SMALL_SMILE = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?\\))(?=($|\\s|\\)))");
    private static final Pattern REGEX_SURPRISED = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?o)(?=($|\\s|\\)))");
    private static final Pattern REGEX_THUMBS_UP = Pattern.compile("(^|\\s|\\()(\\+1)(?=($|\\s|\\)))");
    private static final Pattern REGEX_TONGUE = Pattern.compile("(^|\\s|\\()((?:=|:)(?:-)?P)(?=($|\\s|\\)))");
    private static final Pattern REGEX_WINKING = Pattern.compile("(^|\\s|\\()(;(?:-)?\\))(?=($|\\s|\\)))");

    /**
     * The size is passed to ResourceHelper.dpToPx, and the result is used as the square bitmap's
     * edge in pixels.
     */
    private enum SmileySize {
        SMALL(16),
        LARGE(32);

        private final int size;

        SmileySize(int size) {
            this.size = size;
        }
    }

    /**
     * Builds the drawable name "crisp_smiley_" + key, which can differ from the Gson name; for
     * example BIG_SMILE uses "bigsmile" while its JSON name is "big-smile".
     */
    private final String key;

    SmileyType(String key) {
        this.key = key;
    }

    /**
     * Returns null when getDrawableResId gives 0 or decoding fails. Otherwise it scales the
     * decoded image to size by size without filtering.
     */
    private Bitmap getDrawable(Context context, SmileySize smileySize) {
        int drawableResId = getDrawableResId(context);
        if (drawableResId == 0) {
            return null;
        }

        int size = ResourceHelper.dpToPx(context, smileySize.size);
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        return image != null ? Bitmap.createScaledBitmap(image, size, size, false) : null;
    }

    /**
     * The order sets the scan order in getSmileySpans. NONE is left out, which keeps getRegex from
     * returning null there.
     */
    public static List<SmileyType> getList() {
        return Arrays.asList(
                SmileyType.ANGRY,
                SmileyType.BIG_SMILE,
                SmileyType.BLUSHING,
                SmileyType.CONFUSED,
                SmileyType.COOL,
                SmileyType.CRYING,
                SmileyType.EMBARRASED,
                SmileyType.LAUGHING,
                SmileyType.SAD,
                SmileyType.SICK,
                SmileyType.SMALL_SMILE,
                SmileyType.SURPRISED,
                SmileyType.TONGUE,
                SmileyType.WINKING,
                SmileyType.THUMBS_UP,
                SmileyType.HEART
        );
    }

    private Pattern getRegex() {
        switch (this) {
            case ANGRY:
                return REGEX_ANGRY;
            case BIG_SMILE:
                return REGEX_BIG_SMILE;
            case BLUSHING:
                return REGEX_BLUSHING;
            case CONFUSED:
                return REGEX_CONFUSED;
            case COOL:
                return REGEX_COOL;
            case CRYING:
                return REGEX_CRYING;
            case EMBARRASED:
                return REGEX_EMBARRASED;
            case HEART:
                return REGEX_HEART;
            case LAUGHING:
                return REGEX_LAUGHING;
            case SAD:
                return REGEX_SAD;
            case SICK:
                return REGEX_SICK;
            case SMALL_SMILE:
                return REGEX_SMALL_SMILE;
            case SURPRISED:
                return REGEX_SURPRISED;
            case THUMBS_UP:
                return REGEX_THUMBS_UP;
            case TONGUE:
                return REGEX_TONGUE;
            case WINKING:
                return REGEX_WINKING;
            default:
                return null;
        }
    }

    /**
     * Passing the full length as the reference means only a smiley spanning the whole string gets
     * the large size.
     */
    public static SpannableStringBuilder getSmiledString(Context context, String rawString) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawString);
        List<SmileySpan> smileySpans = getSmileySpans(context, rawString, rawString.length());

        for (SmileySpan smileySpan : smileySpans) {
            spannableStringBuilder.setSpan(smileySpan.getSpan(), smileySpan.getStart(), smileySpan.getEnd(), smileySpan.getFlags());
        }
        return spannableStringBuilder;
    }

    /**
     * @param translatedRefString Total length of the string. This is used to check if smileys are alone in the text.
     */
    public static List<SmileySpan> getSmileySpans(Context context, String string, int translatedRefString) {
        // Spans are grouped by type in getList order and are left to right within a type, not
        // sorted across types.
        List<SmileySpan> smileySpans = new ArrayList<>();

        for (SmileyType s : getList()) {
            Pattern regexS = s.getRegex();
            Matcher matcherS = regexS.matcher(string);
            // The bitmap is created at the first match and reused for later matches of the same
            // type, so the size picked for that first match applies to all of them.
            Bitmap drawableBitmap = null;

            while (matcherS.find()) {
                // This is the match length from the preceding character through the lookahead
                // character. For ":)" alone, start() is 0 and end(3) is 2, which equals the length
                // 2, so LARGE. For "hi :)", start() is 2 and end(3) is 5, so the length 3 against
                // 5 gives SMALL.
                int lengthS = matcherS.end(3) - matcherS.start();
                // The span covers group 2 only, so a consumed leading space or "(" stays as plain
                // text.
                int start = matcherS.start(2);
                int end = matcherS.end(2);

                if (drawableBitmap == null) {
                    drawableBitmap = s.getDrawable(context, lengthS == translatedRefString ? SmileySize.LARGE : SmileySize.SMALL);
                }

                // Without a bitmap the emoticon stays as text, and getDrawable is tried again at
                // the next match of this type.
                if (drawableBitmap != null) {
                    smileySpans.add(
                            new SmileySpan(
                                    new ImageSpan(context, drawableBitmap, ALIGN),
                                    start,
                                    end
                            )
                    );
                }
            }
        }
        return smileySpans;
    }

    /**
     * For example, THUMBS_UP looks up "crisp_smiley_thumbsup"; getDrawable treats a result of 0 as
     * no image.
     */
    public final int getDrawableResId(Context context) {
        return ResourceHelper.getDrawableId(context, "crisp_smiley_" + key);
    }

    /**
     * Each non-NONE result matches its own type's pattern when it stands alone, for example ":'("
     * for CRYING. NONE gives an empty string.
     */
    public final String toText() {
        switch (this) {
            case ANGRY:
                return ":@";
            case BIG_SMILE:
                return ":D";
            case BLUSHING:
                return ":$";
            case CONFUSED:
                return "x)";
            case COOL:
                return "8)";
            case CRYING:
                return ":'(";
            case EMBARRASED:
                return ":/";
            case HEART:
                return "<3";
            case LAUGHING:
                return ":'D";
            case SAD:
                return ":(";
            case SICK:
                return ":S";
            case SMALL_SMILE:
                return ":)";
            case SURPRISED:
                return ":o";
            case THUMBS_UP:
                return "+1";
            case TONGUE:
                return ":P";
            case WINKING:
                return ";)";
            default:
                return "";
        }
    }
}
