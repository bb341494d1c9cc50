/*
 * A closed int range with step 1, built on IntProgression; it is empty when first is greater than
 * last. Equality and hashing treat all empty ranges as one value, so 5..3 equals 1..0. A shared
 * EMPTY instance is reachable through getEMPTY or Companion.getEmpty, and until returns it.
 */
package math.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    private static final IntRange EMPTY = new IntRange(1, 0);
    public static final Companion Companion = new Companion(null);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final IntRange getEMPTY() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges skip the bounds comparison and are equal. If only one is empty,
            // their bounds differ, because first > last in one and not in the other.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                if (getFirst() != ((IntRange) obj).getFirst() || getLast() != ((IntRange) obj).getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ranges all hash to -1, which matches equals. 2..5 hashes to 31*2+5 = 67.
        return isEmpty() ? -1 : (31 * getFirst()) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public boolean contains(int value) {
        // An empty range contains nothing, because no value can be both at least first and at most
        // a smaller last.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public String toString() {
        // Empty ranges print with their raw bounds, for example "5..3".
        return getFirst() + ".." + getLast();
    }

    public Integer getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    public Integer getStart() {
        return Integer.valueOf(getFirst());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final IntRange getEmpty() {
            return IntRange.getEMPTY();
        }
    }
}
