/*
 * Wraps a java.util.regex.Matcher and its input as a Kotlin-style match result. getGroupValues
 * lazily builds one list view of group texts and getGroups returns a collection of MatchGroup
 * objects; both read the matcher on each access instead of copying it, so they reflect whatever
 * state the matcher is in at that time. Group 0 is the whole match, so both views have
 * groupCount() + 1 entries.
 */
package io.nn.lpop;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchGroup;

import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

final class MatchResultImpl implements RegexMatchResult {
    /**
     * Created once in the constructor and returned by getGroups every time.
     */
    private final MatchGroupCollection groups;
    private final CharSequence input;
    private final Matcher matcher;
    /**
     * Built on the first call to getGroupValues and reused after that.
     */
    private List groupValues;

    public MatchResultImpl(Matcher matcher, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(matcher, "matcher");
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.matcher = matcher;
        this.input = charSequence;
        this.groups = new Groups();
    }

    /**
     * Static accessor the inner classes use to reach the matcher as a MatchResult.
     */
    public static final MatchResult matchResultOf(MatchResultImpl matchResultImpl) {
        return matchResultImpl.matchResult();
    }

    /**
     * Returns the live matcher itself, not a snapshot.
     */
    private final MatchResult matchResult() {
        return this.matcher;
    }

    @Override
    public List getGroupValues() {
        if (this.groupValues == null) {
            this.groupValues = new kotlin.collections.AbstractList() {
                @Override
                public int getSize() {
                    // For pattern (a)(b)? on input a, groupCount() is 2, so the list has 3
                    // entries: a, a and an empty string.
                    return MatchResultImpl.matchResultOf(MatchResultImpl.this).groupCount() + 1;
                }

                @Override
                public String get(int i) {
                    String group = MatchResultImpl.matchResultOf(MatchResultImpl.this).group(i);
                    // Groups that took no part in the match read as an empty string instead of
                    // null.
                    return group == null ? "" : group;
                }

                @Override
                public final boolean contains(Object obj) {
                    // Only strings can equal an element, so other types return false without a
                    // scan.
                    if (obj instanceof String) {
                        return containsGroupName((String) obj);
                    }
                    return false;
                }

                public boolean containsGroupName(String str) {
                    return super.contains(str);
                }

                @Override
                public final int indexOf(Object obj) {
                    // Non-strings return -1 at once; strings are searched by the base class.
                    if (obj instanceof String) {
                        return indexOfGroupName((String) obj);
                    }
                    return -1;
                }

                public int indexOfGroupName(String str) {
                    return super.indexOf(str);
                }

                @Override
                public final int lastIndexOf(Object obj) {
                    if (obj instanceof String) {
                        return lastIndexOfGroupName((String) obj);
                    }
                    return -1;
                }

                public int lastIndexOfGroupName(String str) {
                    return super.lastIndexOf(str);
                }
            };
        }
        List list = this.groupValues;
        Intrinsics.checkNotNull(list);
        return list;
    }

    @Override
    public MatchGroupCollection getGroups() {
        return this.groups;
    }

    @Override
    public IntRange getRange() {
        return RegexRanges.matchRange(matchResult());
    }

    /**
     * Collection of MatchGroup values indexed like the matcher's groups, where a group absent from
     * the match appears as null.
     */
    final class Groups extends kotlin.collections.AbstractCollection implements MatchGroupCollection {

        final class GroupMapper extends Lambda implements Function1 {
            GroupMapper() {
                super(1);
            }

            public final MatchGroup groupAt(int i) {
                return Groups.this.get(i);
            }

            @Override
            public Object invoke(Object obj) {
                return groupAt(((Number) obj).intValue());
            }
        }

        Groups() {
        }

        @Override
        public int getSize() {
            return MatchResultImpl.matchResultOf(MatchResultImpl.this).groupCount() + 1;
        }

        @Override
        public final boolean contains(Object obj) {
            // null is accepted because the collection can hold null for groups that did not match.
            if (obj == null ? true : obj instanceof MatchGroup) {
                return containsGroup((MatchGroup) obj);
            }
            return false;
        }

        @Override
        public MatchGroup get(int i) {
            MatchGroup matchGroup;
            IntRange range = RegexRanges.groupRange(MatchResultImpl.matchResultOf(MatchResultImpl.this), i);
            // A negative start means the group did not take part in the match
            if (range.getStart().intValue() >= 0) {
                String group = MatchResultImpl.matchResultOf(MatchResultImpl.this).group(i);
                Intrinsics.checkNotNullExpressionValue(group, "matchResult.group(index)");
                // In the (a)(b)? example, index 1 gives a MatchGroup for a and index 2 gives null.
                matchGroup = new MatchGroup(group, range);
            } else {
                matchGroup = null;
            }
            return matchGroup;
        }

        @Override
        public boolean isEmpty() {
            // Never empty, since group 0 always exists for a match.
            return false;
        }

        @Override
        public Iterator iterator() {
            // Maps the indices 0 to size - 1 lazily through get, so the iterator can yield null
            // for unmatched groups.
            return SequencesKt.map(CollectionsKt.asSequence(CollectionsKt.getIndices(this)), new GroupMapper()).iterator();
        }

        public boolean containsGroup(MatchGroup matchGroup) {
            return super.contains(matchGroup);
        }
    }
}
