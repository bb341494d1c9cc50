/*
 * Clamps ints and longs to bounds, and builds descending progressions and end-exclusive ranges.
 * The coerceAtLeast and coerceAtMost overloads apply a single bound with no checks. The coerceIn
 * overloads require minimum <= maximum and throw otherwise.
 */
package math.ranges;

import kotlin.ranges.IntProgression;

abstract class RangesKt___RangesKt {
    public static int coerceAtLeast(int value, int minimum) {
        // coerceAtLeast(3, 5) returns 5, and coerceAtLeast(8, 5) returns 8.
        return value < minimum ? minimum : value;
    }

    public static int coerceAtMost(int value, int maximum) {
        return value > maximum ? maximum : value;
    }

    public static long coerceAtMost(long value, long maximum) {
        return value > maximum ? maximum : value;
    }

    /**
     * coerceIn(15, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0. coerceIn(5, 10, 0) throws
     * even though no value could satisfy the range.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum <= maximum) {
            if (value < minimum) {
                return minimum;
            }
            return value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        if (minimum <= maximum) {
            if (value < minimum) {
                return minimum;
            }
            return value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }

    public static IntProgression downTo(int start, int end) {
        // 5 downTo 2 gives 5, 4, 3, 2. A start below the end gives an empty progression.
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }

    public static IntRange until(int start, int end) {
        // The end is exclusive, so until(0, 3) is 0..2 and until(3, 3) is the empty 3..2. An end
        // of Integer.MIN_VALUE would wrap end - 1 to Integer.MAX_VALUE, so the shared empty range
        // is returned instead.
        return end <= Integer.MIN_VALUE ? IntRange.Companion.getEmpty() : new IntRange(start, end - 1);
    }
}
