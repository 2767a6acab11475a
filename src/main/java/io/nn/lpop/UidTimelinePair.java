package io.nn.lpop;

import com.google.android.exoplayer2.Timeline;

/**
 * A child of a ConcatenatedTimeline: a() gives its uid, b() its timeline.
 */
interface UidTimelinePair {

    Object a();

    Timeline b();
}
