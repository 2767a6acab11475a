package io.nn.lpop;

import java.util.regex.MatchResult;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Index ranges of a java.util.regex match: end exclusive in the matcher, inclusive in IntRange.
 */
abstract class RegexRanges {
    static IntRange matchRange(MatchResult result) {
        return RangesKt.until(result.start(), result.end());
    }

    static IntRange groupRange(MatchResult result, int group) {
        return RangesKt.until(result.start(group), result.end(group));
    }
}
