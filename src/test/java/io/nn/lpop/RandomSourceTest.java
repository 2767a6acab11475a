package io.nn.lpop;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomSourceTest {

    @Test
    public void valuesStayInsideTheirBounds() {
        RandomSource random = new RandomSource();
        for (int i = 0; i < 500; i++) {
            int bounded = random.nextInt(7);
            assertTrue(bounded >= 0 && bounded < 7);
            int bits = random.nextBits(3);
            assertTrue(bits >= 0 && bits < 8);
            int ranged = random.nextInt(5, 10);
            assertTrue(ranged >= 5 && ranged < 10);
        }
    }

    @Test
    public void nonPositiveBoundIsRefused() {
        RandomSource random = new RandomSource();
        try {
            random.nextInt(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
