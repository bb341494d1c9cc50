package math.ranges;

import kotlin.collections.LongIterator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.internal.ProgressionUtilKt;

/**
 * Holds a long progression as first, last and step, and is iterated through
 * LongProgressionIterator. The constructor rejects a step of 0 or Long.MIN_VALUE. It also replaces
 * the requested end with the last value the steps actually reach, so the iterator's equality check
 * always terminates.
 */
public abstract class LongProgression implements Iterable, KMappedMarker {
    private final long first;
    private final long last;
    private final long step;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LongProgression(long start, long endInclusive, long step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // Start 1, end 10, step 4 gives last 9, because the values are 1, 5 and 9.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getLast() {
        return this.last;
    }

    @Override // java.lang.Iterable
    public LongIterator iterator() {
        // Each call creates a new iterator, so separate iterations don't share their position.
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
