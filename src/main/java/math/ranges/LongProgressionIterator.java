/*
 * Iterates a long progression from first to last in steps of step, returning each value once.
 * Emptiness depends on the sign of step. nextLong stops when it reaches exactly last, which relies
 * on last being first plus whole steps, as LongProgression arranges through
 * getProgressionLastElement.
 */
package math.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    private final long step;
    private final long end;
    private boolean hasRemaining;
    private long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasRemaining = notEmpty;
        // An empty progression starts at end with hasRemaining false, so the first nextLong
        // throws.
        this.next = notEmpty ? first : end;
    }

    @Override // collections.LongIterator
    public long nextLong() {
        long value = this.next;
        // Example: first 10, last 4, step -3 yields 10, 7, then 4, which clears hasRemaining.
        // Because the end is tested before stepping, a last of Long.MAX_VALUE doesn't overflow.
        if (value == this.end) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasRemaining;
    }
}
