/*
 * A closed long range with step 1, built on LongProgression. It is empty when first is greater
 * than last, and every empty range equals every other empty range. hashCode folds each 64-bit
 * bound to 32 bits by XOR-ing its halves and combines the two with a factor of 31.
 */
package math.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LongRange extends LongProgression {
    private static final LongRange EMPTY = new LongRange(1, 0);
    public static final Companion Companion = new Companion(null);

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            // When both ranges are empty the bounds aren't compared, so 9..2 equals 1..0.
            if (!isEmpty() || !((LongRange) obj).isEmpty()) {
                if (getFirst() != ((LongRange) obj).getFirst() || getLast() != ((LongRange) obj).getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Empty ranges hash to -1. 2..5 gives 31*2+5 = 67, because small non-negative values have
        // zero high halves.
        return isEmpty() ? -1 : (int) ((31 * (getFirst() ^ (getFirst() >>> 32))) + (getLast() ^ (getLast() >>> 32)));
    }

    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public boolean contains(long value) {
        // Always false for an empty range.
        return getFirst() <= value && value <= getLast();
    }

    @Override // java.lang.Object
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
