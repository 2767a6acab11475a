/*
 * Joins several child WJ0 timelines, each paired with a uid taken from an Ra0 element, into one
 * BaseTimeline whose u() and n() are the sums of the children's. The constructor walks the
 * children once, recording for each child how many u() and n() units come before it in
 * windowOffsets and periodOffsets, and maps each uid to its child position. The overridden hooks
 * then index these arrays by child position. cloneWithShuffleOrder builds a new instance over
 * wrapped children with the same uids and a different ShuffleOrder2.
 */
package io.nn.lpop;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class ConcatenatedTimeline2 extends BaseTimeline {
    private final WJ0[] timelines;
    /**
     * Parallel arrays indexed by child position; for children whose u() values are 1, 2 and 3,
     * windowOffsets becomes [0, 1, 3] and totalWindows becomes 6.
     */
    private final int[] periodOffsets;
    private final int[] windowOffsets;
    private final Object[] uids;
    /**
     * Maps each uid to its child position; with duplicate uids the later put wins, so a lookup
     * returns the last matching child.
     */
    private final HashMap uidToIndex;
    private final int totalWindows;
    private final int totalPeriods;

    /**
     * Reads the collection twice, once per helper, so the timeline and uid arrays line up only if
     * the collection iterates in the same order both times.
     */
    public ConcatenatedTimeline2(Collection collection, ShuffleOrder2 shuffleOrder) {
        this(timelinesOf(collection), uidsOf(collection), shuffleOrder);
    }

    private ConcatenatedTimeline2(WJ0[] timelineArr, Object[] uidArr, ShuffleOrder2 shuffleOrder) {
        super(false, shuffleOrder);
        int length = timelineArr.length;
        int windowCount = 0;
        int periodCount = 0;
        this.timelines = timelineArr;
        this.periodOffsets = new int[length];
        this.windowOffsets = new int[length];
        this.uids = uidArr;
        this.uidToIndex = new HashMap<>();
        int timelineIndex = 0;
        for (WJ0 timeline : timelineArr) {
            this.timelines[timelineIndex] = timeline;
            this.windowOffsets[timelineIndex] = windowCount;
            this.periodOffsets[timelineIndex] = periodCount;
            windowCount += this.timelines[timelineIndex].u();
            periodCount += this.timelines[timelineIndex].n();
            this.uidToIndex.put(uidArr[timelineIndex], Integer.valueOf(timelineIndex));
            timelineIndex++;
        }
        this.totalWindows = windowCount;
        this.totalPeriods = periodCount;
    }

    /**
     * Casts each element to Ra0 and takes its b(); an element of any other type throws
     * ClassCastException.
     */
    private static WJ0[] timelinesOf(Collection collection) {
        WJ0[] timelines = new WJ0[collection.size()];
        Iterator it = collection.iterator();
        int index = 0;
        while (it.hasNext()) {
            timelines[index] = ((Ra0) it.next()).b();
            index++;
        }
        return timelines;
    }

    private static Object[] uidsOf(Collection collection) {
        Object[] uids = new Object[collection.size()];
        Iterator it = collection.iterator();
        int index = 0;
        while (it.hasNext()) {
            uids[index] = ((Ra0) it.next()).a();
            index++;
        }
        return uids;
    }

    @Override // io.nn.lpop.BaseTimeline
    protected Object getUidOfPeriod(int periodIndex) {
        return this.uids[periodIndex];
    }

    @Override // io.nn.lpop.BaseTimeline
    protected int getPeriodOffset(int windowIndex) {
        return this.periodOffsets[windowIndex];
    }

    @Override // io.nn.lpop.BaseTimeline
    protected int getWindowOffset(int windowIndex) {
        return this.windowOffsets[windowIndex];
    }

    @Override // io.nn.lpop.BaseTimeline
    protected WJ0 getTimelineAt(int windowIndex) {
        return this.timelines[windowIndex];
    }

    /**
     * Wraps each child in a fresh ForwardingTimeline2 that post-processes the results of l, and
     * shares this instance's uids array rather than copying it; only the shuffle order differs
     * from this instance.
     */
    public ConcatenatedTimeline2 cloneWithShuffleOrder(ShuffleOrder2 shuffleOrder) {
        WJ0[] clonedTimelines = new WJ0[this.timelines.length];
        for (int index = 0; index < clonedTimelines.length; index++) {
            clonedTimelines[index] = new ForwardingTimeline2(this.timelines[index]) {
                // One scratch WJ0.d per wrapper, reused by every l call on that wrapper instead of
                // being allocated per call.
                private final WJ0.d window = new WJ0.d();

                @Override // io.nn.lpop.ForwardingTimeline2
                public WJ0.b l(int periodIndex, WJ0.b period, boolean setIds) {
                    WJ0.b result = super.l(periodIndex, period, setIds);
                    if (super.s(result.f, this.window).i()) {
                        result.x(period.d, period.e, period.f, period.g, period.h, d2.j, true);
                    } else {
                        result.i = true;
                    }
                    return result;
                }
            };
        }
        return new ConcatenatedTimeline2(clonedTimelines, this.uids, shuffleOrder);
    }

    /**
     * Fixed-size list backed by the timelines array, so set on the list writes through to this
     * instance.
     */
    List timelinesList() {
        return Arrays.asList(this.timelines);
    }

    @Override // io.nn.lpop.BaseTimeline
    public int n() {
        return this.totalPeriods;
    }

    @Override // io.nn.lpop.BaseTimeline
    public int u() {
        return this.totalWindows;
    }

    @Override // io.nn.lpop.BaseTimeline
    protected int getIndexOfUid(Object uid) {
        Integer index = (Integer) this.uidToIndex.get(uid);
        // An unknown uid yields -1 rather than an exception.
        if (index == null) {
            return -1;
        }
        return index.intValue();
    }

    @Override // io.nn.lpop.BaseTimeline
    protected int getPeriodIndexForWindow(int windowIndex) {
        return AQ0.h(this.periodOffsets, windowIndex + 1, false, false);
    }

    @Override // io.nn.lpop.BaseTimeline
    protected int getWindowIndexForPeriod(int periodIndex) {
        return AQ0.h(this.windowOffsets, periodIndex + 1, false, false);
    }
}
