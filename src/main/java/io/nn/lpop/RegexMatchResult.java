package io.nn.lpop;

import java.util.List;

import kotlin.ranges.IntRange;

/**
 * The views of one regex match that MatchResultImpl gives: group values, groups and the range.
 */
interface RegexMatchResult {
    List getGroupValues();

    MatchGroupCollection getGroups();

    IntRange getRange();
}
