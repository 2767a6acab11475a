package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConcatenatedTimelineTest {

    private static UidTimelinePair pair(Object uid, Timeline timeline) {
        return new UidTimelinePair() {
            @Override
            public Object getUid() {
                return uid;
            }

            @Override
            public Timeline getTimeline() {
                return timeline;
            }
        };
    }

    private static Timeline single(long durationUs, boolean live) {
        return new SinglePeriodTimeline(durationUs, true, false, live, null, MediaItem.fromUri("file:///v" + durationUs));
    }

    /** Children: a two-window timeline (uid "a") and a live single-window one (uid "b"). */
    private static ConcatenatedTimeline playlist() {
        ConcatenatedTimeline first = new ConcatenatedTimeline(Arrays.asList(
                pair("a1", single(1000, false)), pair("a2", single(2000, false))),
                new ShuffleOrder.UnshuffledShuffleOrder(2));
        return new ConcatenatedTimeline(Arrays.asList(pair("a", first), pair("b", single(3000, true))),
                new ShuffleOrder.UnshuffledShuffleOrder(2));
    }

    @Test
    public void windowsAndPeriodsMapToTheirChild() {
        ConcatenatedTimeline timeline = playlist();
        assertEquals(3, timeline.getWindowCount());
        assertEquals(3, timeline.getPeriodCount());
        Timeline.Period period = new Timeline.Period();
        for (int i = 0; i < 3; i++) {
            timeline.getPeriod(i, period, true);
            assertEquals(i, period.windowIndex);
            assertEquals(1000 * (i + 1), period.durationUs);
            assertEquals(i, timeline.getIndexOfPeriod(period.uid));
        }
        assertEquals(1, timeline.getNextWindowIndex(0, com.google.android.exoplayer2.Player.REPEAT_MODE_OFF, false));
        assertEquals(-1, timeline.getIndexOfPeriod("c"));
        assertEquals(2, timeline.getTimelineList().size());
    }

    @Test
    public void wrappedChildrenReportPlaceholderPeriods() {
        ConcatenatedTimeline timeline = playlist();
        Timeline.Period period = new Timeline.Period();
        assertFalse(timeline.getPeriod(2, period).isPlaceholder);
        ConcatenatedTimeline wrapped = timeline.wrapChildTimelines(new ShuffleOrder.UnshuffledShuffleOrder(2));
        assertEquals(3, wrapped.getWindowCount());
        assertTrue(wrapped.getPeriod(0, period).isPlaceholder);
        assertTrue(wrapped.getPeriod(2, period).isPlaceholder);
        assertEquals(2, period.windowIndex);
        assertEquals(3000, period.durationUs);
    }
}
