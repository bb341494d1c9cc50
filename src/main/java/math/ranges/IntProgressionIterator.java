/*
 * Walks an int progression from first to last in steps of step, returning each value once. The
 * constructor decides whether the progression is empty from the direction of step. nextInt detects
 * the end by exact equality with last, so last must equal first plus a whole number of steps.
 */
package math.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasRemaining;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // With step 2, first 5 and last 3 the progression is empty; with step -1 and the same
        // bounds it is not.
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasRemaining = notEmpty;
        // For an empty progression, next starts at end and hasRemaining is false, so the first
        // nextInt throws.
        this.next = notEmpty ? first : end;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Checking against end before adding step means no step is taken past last, so a last of
        // Integer.MAX_VALUE doesn't wrap. Example: first 1, last 7, step 3 yields 1, then 4, then
        // 7, which clears hasRemaining; a fourth call throws.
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

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }
}
