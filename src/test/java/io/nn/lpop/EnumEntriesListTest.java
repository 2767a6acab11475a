package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnumEntriesListTest {

    enum Color { RED, GREEN, BLUE }

    enum Size { SMALL, LARGE }

    @Test
    public void listsTheConstantsInOrderAndFetchesThemOnce() {
        AtomicInteger calls = new AtomicInteger();
        EnumEntriesList list = new EnumEntriesList((Function0) () -> {
            calls.incrementAndGet();
            return Color.values();
        });

        assertEquals(3, list.size());
        assertSame(Color.GREEN, list.get(1));
        assertEquals(2, list.indexOf(Color.BLUE));
        assertEquals(0, list.lastIndexOf(Color.RED));
        assertTrue(list.contains(Color.RED));
        assertEquals(1, calls.get());
    }

    @Test
    public void constantsOfAnotherEnumOrOtherTypesAreNotElements() {
        EnumEntriesList list = new EnumEntriesList((Function0) Color::values);

        assertFalse(list.contains(Size.SMALL));
        assertFalse(list.contains("RED"));
        assertEquals(-1, list.indexOf(Size.LARGE));
        assertEquals(-1, list.lastIndexOf("BLUE"));
    }

    @Test
    public void indexOutsideTheListThrows() {
        EnumEntriesList list = new EnumEntriesList((Function0) Color::values);
        try {
            list.get(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
