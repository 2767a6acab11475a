package io.nn.lpop;

import com.google.android.exoplayer2.Timeline;

/**
 * A child of a ConcatenatedTimeline: its uid and its timeline.
 */
interface UidTimelinePair {

    Object getUid();

    Timeline getTimeline();
}
