package io.nn.lpop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class Code93WriterTest {

    @Test
    public void encodesTextLikeTheZxingWriter() {
        boolean[] bits = new Code93Writer().encode("CODE 93-X");
        // start, 9 symbols, 2 check symbols, stop (9 modules each) and the final bar
        assertEquals((9 + 4) * 9 + 1, bits.length);
        assertArrayEquals(new com.google.zxing.oned.Code93Writer().encode("CODE 93-X"), bits);
    }

    @Test
    public void rendersCode93IntoAMatrix() {
        BitMatrix matrix = new Code93Writer().encode("AB", BarcodeFormat.CODE_93, 0, 5, null);
        BitMatrix expected = new com.google.zxing.oned.Code93Writer().encode("AB", BarcodeFormat.CODE_93, 0, 5, null);
        assertEquals(expected, matrix);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void refusesACharacterOutsideTheAlphabet() {
        new Code93Writer().encode("AB#");
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnotherFormat() {
        new Code93Writer().encode("AB", BarcodeFormat.CODE_128, 0, 5, null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesTextOver80Characters() {
        new Code93Writer().encode(new String(new char[81]).replace('\0', 'A'));
    }

    @Test
    public void bitPatternElementAppendsItsLowBitsHighestFirst() {
        BitPatternElement element = new BitPatternElement(null, 5, 4);
        BitArray bits = new BitArray();
        element.appendTo(bits, null);
        assertEquals(4, bits.getSize());
        assertTrue(!bits.get(0) && bits.get(1) && !bits.get(2) && bits.get(3));
        assertEquals("<0101>", element.toString());
    }
}
