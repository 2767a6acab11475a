package io.nn.lpop;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {

  private final Timeline3[] timelines;
  private final Object[] uids;
  private final HashMap<Object, Integer> uidToIndex;
  private final int[] firstPeriodIndices;
  private final int[] firstWindowIndices;
  private final int periodCount;
  private final int windowCount;

  private ConcatenatedTimeline(
      Timeline3[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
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
    for (int index = 0; index < timelines.length; index++) {
      Timeline3 timeline = timelines[index];
      this.timelines[index] = timeline;
      firstWindowIndices[index] = windowCount;
      firstPeriodIndices[index] = periodCount;
      windowCount += this.timelines[index].getWindowCount();
      periodCount += this.timelines[index].getPeriodCount();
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
    return ArrayUtil.binarySearch(firstPeriodIndices, periodIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByWindowIndex(int windowIndex) {
    return ArrayUtil.binarySearch(firstWindowIndices, windowIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByChildUid(Object childUid) {
    Integer index = uidToIndex.get(childUid);
    return index == null ? -1 : index;
  }

  @Override
  protected Timeline3 getTimelineByChildIndex(int childIndex) {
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

  public ConcatenatedTimeline wrapChildTimelines(ShuffleOrder shuffleOrder) {
    // Wrap every child so that all of its periods are reported as placeholders.
    Timeline3[] forwardingTimelines = new Timeline3[timelines.length];
    for (int i = 0; i < forwardingTimelines.length; i++) {
      Timeline3 childTimeline = timelines[i];
      forwardingTimelines[i] =
          new ForwardingTimeline(childTimeline) {
            private final Timeline3.Window window = new Timeline3.Window();

            @Override
            public Timeline3.Period getPeriod(int periodIndex, Timeline3.Period period, boolean setIds) {
              Timeline3.Period childPeriod = super.getPeriod(periodIndex, period, setIds);
              if (super.getWindow(childPeriod.windowIndex, window).isLive()) {
                childPeriod.setPeriod(
                    period.id,
                    period.uid,
                    period.windowIndex,
                    period.durationUs,
                    period.positionInWindowUs,
                    Constants3.DEFAULT,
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
  List<Timeline3> getTimelineList() {
    return Arrays.asList(timelines);
  }

  private static Timeline3[] getTimelines(Collection<UidTimelinePair> timelineList) {
    Timeline3[] timelines = new Timeline3[timelineList.size()];
    Iterator<UidTimelinePair> iterator = timelineList.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      timelines[index++] = iterator.next().b();
    }
    return timelines;
  }

  private static Object[] getUids(Collection<UidTimelinePair> timelineList) {
    Object[] uids = new Object[timelineList.size()];
    Iterator<UidTimelinePair> iterator = timelineList.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      uids[index++] = iterator.next().a();
    }
    return uids;
  }
}
