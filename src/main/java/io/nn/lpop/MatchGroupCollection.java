package io.nn.lpop;

import java.util.Collection;

import kotlin.text.MatchGroup;

/**
 * The groups of one match, by group number; a group that took no part in the match is null.
 */
interface MatchGroupCollection extends Collection {
    MatchGroup get(int index);
}
