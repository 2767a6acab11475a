package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchResultImplTest {

    private static MatchResultImpl match(String regex, String input) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        assertTrue(matcher.find());
        return new MatchResultImpl(matcher, input);
    }

    @Test
    public void groupValuesCountGroupZeroAndReadUnmatchedGroupsAsEmpty() {
        MatchResultImpl result = match("(a+)(b)?(c)", "xxaac");

        assertEquals(Arrays.asList("aac", "aa", "", "c"), new ArrayList<>(result.getGroupValues()));
        assertTrue(result.getGroupValues().contains("aa"));
        assertEquals(3, result.getGroupValues().indexOf("c"));
        assertFalse(result.getGroupValues().contains(1));
    }

    @Test
    public void rangesAreInclusiveAndUnmatchedGroupsAreNull() {
        MatchResultImpl result = match("(a+)(b)?(c)", "xxaac");

        assertEquals(new IntRange(2, 4), result.getRange());
        MatchGroupCollection groups = result.getGroups();
        assertEquals(4, groups.size());
        MatchGroup first = groups.get(1);
        assertEquals("aa", first.getValue());
        assertEquals(new IntRange(2, 3), first.getRange());
        assertNull(groups.get(2));
        assertTrue(groups.contains(null));
        assertTrue(groups.contains(new MatchGroup("c", new IntRange(4, 4))));

        List<Object> seen = new ArrayList<>();
        for (Iterator it = groups.iterator(); it.hasNext(); ) {
            seen.add(it.next());
        }
        assertEquals(4, seen.size());
        assertNull(seen.get(2));
        assertEquals(new IntRange(4, 4), ((MatchGroup) seen.get(3)).getRange());
    }

    @Test
    public void viewsFollowTheLiveMatcher() {
        Matcher matcher = Pattern.compile("(\\d)").matcher("1 2");
        assertTrue(matcher.find());
        MatchResultImpl result = new MatchResultImpl(matcher, "1 2");
        assertTrue(matcher.find());

        assertEquals("2", result.getGroupValues().get(1));
        assertEquals(new IntRange(2, 2), result.getRange());
    }
}
