/*
 * Joins an ordered collection of child timelines, each paired with a uid, into one timeline whose
 * windows and periods run through the children in turn. The constructor stores, for each child,
 * the global index of its first window and first period as running totals, and builds a
 * uid-to-child map. The protected overrides hand these tables to the base class, which uses them
 * to translate between global and child-local indices. wrapChildTimelines builds a second timeline
 * over the same uids whose children report every period as a placeholder.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {

  private final Timeline[] timelines;
  private final Object[] uids;
  private final HashMap<Object, Integer> uidToIndex;
  private final int[] firstPeriodIndices;
  private final int[] firstWindowIndices;
  private final int periodCount;
  private final int windowCount;

  private ConcatenatedTimeline(
      Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
    // The first argument marks the concatenation as non-atomic, so the base class steps between
    // children using the given shuffle order.
    super(false, shuffleOrder);
    int[] firstPeriodIndices = new int[timelines.length];
    int[] firstWindowIndices = new int[timelines.length];
    this.timelines = timelines;
    this.firstPeriodIndices = firstPeriodIndices;
    this.firstWindowIndices = firstWindowIndices;
    this.uids = uids;
    uidToIndex = new HashMap<>();
    int windowCount = 0;
    int periodCount = 0;
    // Running totals give each child its global start. For example, children with 1/2, 0/0 and 2/3
    // windows/periods give window starts [0,1,1], period starts [0,2,2], and totals of 3 windows
    // and 5 periods.
    for (int index = 0; index < timelines.length; index++) {
      Timeline timeline = timelines[index];
      this.timelines[index] = timeline;
      firstWindowIndices[index] = windowCount;
      firstPeriodIndices[index] = periodCount;
      windowCount += this.timelines[index].getWindowCount();
      periodCount += this.timelines[index].getPeriodCount();
      // If two children share a uid, the later index replaces the earlier one in the map.
      uidToIndex.put(uids[index], index);
    }
    this.windowCount = windowCount;
    this.periodCount = periodCount;
  }

  public ConcatenatedTimeline(
      Collection<UidTimelinePair> timelineList, ShuffleOrder shuffleOrder) {
    this(getTimelines(timelineList), getUids(timelineList), shuffleOrder);
  }

  @Override
  public int getWindowCount() {
    return windowCount;
  }

  @Override
  public int getPeriodCount() {
    return periodCount;
  }

  @Override
  protected int getChildIndexByPeriodIndex(int periodIndex) {
    // Searching for periodIndex + 1 non-inclusively returns the last child whose first period
    // index is at most periodIndex, so empty children (repeated starts) are skipped. With starts
    // [0,2,2], period 2 searches 3 and gives child 2; period 1 searches 2, matches, and steps
    // before the first match to child 0.
    return Util.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByWindowIndex(int windowIndex) {
    // Same search over the window start indices.
    return Util.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByChildUid(Object childUid) {
    Integer index = uidToIndex.get(childUid);
    // An unknown uid yields -1 rather than throwing.
    return index == null ? -1 : index;
  }

  @Override
  protected Timeline getTimelineByChildIndex(int childIndex) {
    return timelines[childIndex];
  }

  @Override
  protected int getFirstPeriodIndexByChildIndex(int childIndex) {
    return firstPeriodIndices[childIndex];
  }

  @Override
  protected int getFirstWindowIndexByChildIndex(int childIndex) {
    return firstWindowIndices[childIndex];
  }

  @Override
  protected Object getChildUidByChildIndex(int childIndex) {
    return uids[childIndex];
  }

  /**
   * Returns a new timeline with the given shuffle order that shares this one's uid array; this
   * timeline and its children are left unchanged.
   */
  public ConcatenatedTimeline wrapChildTimelines(ShuffleOrder shuffleOrder) {
    // Wrap every child so that all of its periods are reported as placeholders.
    Timeline[] forwardingTimelines = new Timeline[timelines.length];
    for (int i = 0; i < forwardingTimelines.length; i++) {
      Timeline childTimeline = timelines[i];
      forwardingTimelines[i] =
          new ForwardingTimeline(childTimeline) {
            // One Window per wrapper is reused across getPeriod calls to look up the period's
            // window.
            private final Timeline.Window window = new Timeline.Window();

            @Override
            public Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
              Timeline.Period childPeriod = super.getPeriod(periodIndex, period, setIds);
              // For a live window the period is rewritten with its own id, uid, window index,
              // duration and position but with AdPlaybackState.NONE, which drops any ad state;
              // otherwise only the placeholder flag is set.
              if (super.getWindow(childPeriod.windowIndex, window).isLive()) {
                childPeriod.set(
                    period.id,
                    period.uid,
                    period.windowIndex,
                    period.durationUs,
                    period.positionInWindowUs,
                    AdPlaybackState.NONE,
                    /* isPlaceholder= */ true);
              } else {
                childPeriod.isPlaceholder = true;
              }
              return childPeriod;
            }
          };
    }

    return new ConcatenatedTimeline(forwardingTimelines, uids, shuffleOrder);
  }

  /**
   * Returns the timelines for this concatenated timeline.
   *
   * @return The timelines for this concatenated timeline.
   */
  List<Timeline> getTimelineList() {
    // Arrays.asList gives a fixed-size list backed by the internal array.
    return Arrays.asList(timelines);
  }

  /**
   * Fills the array in iteration order, so index i here matches index i in getUids as long as the
   * collection iterates in the same order both times.
   */
  private static Timeline[] getTimelines(Collection<UidTimelinePair> timelineList) {
    Timeline[] timelines = new Timeline[timelineList.size()];
    Iterator<UidTimelinePair> iterator = timelineList.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      timelines[index++] = iterator.next().getTimeline();
    }
    return timelines;
  }

  /**
   * Must iterate in the same order as getTimelines so each uid lines up with its timeline.
   */
  private static Object[] getUids(Collection<UidTimelinePair> timelineList) {
    Object[] uids = new Object[timelineList.size()];
    Iterator<UidTimelinePair> iterator = timelineList.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      uids[index++] = iterator.next().getUid();
    }
    return uids;
  }
}
