/*
 * A public entry point that forwards each call unchanged to the package-private
 * RangesKt___RangesKt. Callers outside the package reach the clamping and range helpers through
 * it, and they get exactly the helpers' results and exceptions.
 */
package math.ranges;

import kotlin.ranges.IntProgression;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static int coerceAtLeast(int value, int minimum) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimum);
    }

    public static int coerceAtMost(int value, int maximum) {
        return RangesKt___RangesKt.coerceAtMost(value, maximum);
    }

    public static long coerceAtMost(long value, long maximum) {
        return RangesKt___RangesKt.coerceAtMost(value, maximum);
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt___RangesKt.coerceIn(value, minimum, maximum);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt___RangesKt.coerceIn(value, minimum, maximum);
    }

    /**
     * Returns kotlin's IntProgression, while until returns this package's IntRange.
     */
    public static IntProgression downTo(int start, int end) {
        return RangesKt___RangesKt.downTo(start, end);
    }

    public static IntRange until(int start, int end) {
        return RangesKt___RangesKt.until(start, end);
    }
}
