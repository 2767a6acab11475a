/*
 * Encodes text as a Code 93 barcode: a module array holding a start symbol, one symbol per
 * character, two check symbols, a stop symbol and a final bar. expandPattern unpacks a table entry
 * into nine 0/1 modules, and fillBits copies them into the output at a running offset. The first
 * check value is weighted with a cycle of 20 over the text; the second uses a cycle of 15 over the
 * text plus the first check character. The bitmap overload accepts only the CODE_93 format and
 * leaves layout to the base writer.
 */
package io.nn.lpop;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.OneDimensionalCodeWriter;

import java.util.Map;

public class Code93Writer extends OneDimensionalCodeWriter {
    private static int fillBits(boolean[] bits, int i, int[] pattern) {
        for (int i2 : pattern) {
            bits[i] = i2 != 0;
            i++;
        }
        // Always 9 because every Code 93 symbol is nine modules wide; callers add this to their
        // offset.
        return 9;
    }

    /**
     * Weights run from the last character leftward, starting at 1 and resetting after i. For "AB"
     * with i=20: B (index 11) times 1 plus A (index 10) times 2 gives 31, and 31 mod 47 = 31,
     * which is 'V'.
     */
    private static int computeChecksum(String str, int i) {
        int length = str.length() - 1;
        int i2 = 0;
        int i3 = 1;
        while (length >= 0) {
            i2 += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(str.charAt(length)) * i3;
            i3++;
            if (i3 > i) {
                i3 = 1;
            }
            length--;
        }
        return i2 % 47;
    }

    /**
     * Takes the low nine bits of i, most significant first: bit 8 becomes pattern[0] and bit 0
     * becomes pattern[8].
     */
    private static void expandPattern(int i, int[] pattern) {
        for (int i2 = 0; i2 < 9; i2++) {
            pattern[i2] = (i & (1 << (8 - i2))) != 0 ? 1 : 0;
        }
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int i, int i2, Map map) {
        if (format == BarcodeFormat.CODE_93) {
            return super.encode(str, format, i, i2, map);
        }
        throw new IllegalArgumentException("Can only encode CODE_93, but got " + format);
    }

    @Override
    public boolean[] encode(String str) {
        int length = str.length();
        if (length > 80) {
            throw new IllegalArgumentException("Requested contents should be less than 80 digits long, but got ".concat(String.valueOf(length)));
        }
        int[] pattern = new int[9];
        // Text length plus start, two checks and stop, nine modules each, plus one terminating
        // bar; "AB" gives (2+3+1)*9+1 = 55.
        int length2 = (((str.length() + 3) + 1) * 9) + 1;
        expandPattern(Code93Table.ENCODINGS[47], pattern);
        boolean[] bits = new boolean[length2];
        int fillBits = fillBits(bits, 0, pattern);
        for (int i = 0; i < length; i++) {
            // A character outside the alphabet gives index -1, which makes the table lookup below
            // throw.
            int indexOf = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(str.charAt(i));
            expandPattern(Code93Table.ENCODINGS[indexOf], pattern);
            fillBits += fillBits(bits, fillBits, pattern);
        }
        int computeChecksum = computeChecksum(str, 20);
        int[] encodings = Code93Table.ENCODINGS;
        expandPattern(encodings[computeChecksum], pattern);
        int fillBits2 = fillBits + fillBits(bits, fillBits, pattern);
        // The second check is computed over the text with the first check character appended, so
        // it must follow the first.
        expandPattern(encodings[computeChecksum(str + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".charAt(computeChecksum), 15)], pattern);
        int fillBits3 = fillBits2 + fillBits(bits, fillBits2, pattern);
        expandPattern(encodings[47], pattern);
        // The stop symbol ends one position before the array's end, and that last slot is set as
        // the terminating bar.
        bits[fillBits3 + fillBits(bits, fillBits3, pattern)] = true;
        return bits;
    }
}
