/*
 * Immutable value holding the four BTIME timing settings, compared field by field so two answers
 * with equal numbers are equal and share a hash code. copy builds a fresh instance from four given
 * values, and copyDefaults picks each value either from an existing answer or from its arguments
 * before delegating to copy.
 */
package app.device.command;

public final class BTimeAnswer {
    private final int minActiveTime;
    private final int maxActiveTime;
    private final int sleepTime;
    private final int errorSleepTime;

    public BTimeAnswer(int minActiveTime, int maxActiveTime, int sleepTime, int errorSleepTime) {
        this.minActiveTime = minActiveTime;
        this.maxActiveTime = maxActiveTime;
        this.sleepTime = sleepTime;
        this.errorSleepTime = errorSleepTime;
    }

    // each set bit in mask keeps the value of bTimeAnswer for that field
    public static BTimeAnswer copyDefaults(BTimeAnswer bTimeAnswer, int minActiveTime, int maxActiveTime, int sleepTime, int errorSleepTime, int mask, Object marker) {
        // Bits 1, 2, 4 and 8 map to the four fields in order; for mask 5 the result takes
        // minActiveTime and sleepTime from bTimeAnswer and the other two from the arguments, while
        // mask 0 uses only the arguments.
        if ((mask & 1) != 0) minActiveTime = bTimeAnswer.minActiveTime;
        if ((mask & 2) != 0) maxActiveTime = bTimeAnswer.maxActiveTime;
        if ((mask & 4) != 0) sleepTime = bTimeAnswer.sleepTime;
        if ((mask & 8) != 0) errorSleepTime = bTimeAnswer.errorSleepTime;
        return bTimeAnswer.copy(minActiveTime, maxActiveTime, sleepTime, errorSleepTime);
    }

    /**
     * Reads none of this instance's fields; the result depends only on the arguments.
     */
    public final BTimeAnswer copy(int minActiveTime, int maxActiveTime, int sleepTime, int errorSleepTime) {
        return new BTimeAnswer(minActiveTime, maxActiveTime, sleepTime, errorSleepTime);
    }

    @Override
    public String toString() {
        return "BTimeAnswer(minActiveTime=" + this.minActiveTime + ", maxActiveTime=" + this.maxActiveTime + ", sleepTime=" + this.sleepTime + ", errorSleepTime=" + this.errorSleepTime + ")";
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; int overflow simply wraps, and equal field values
        // always give equal hashes.
        return ((this.minActiveTime * 31 + this.maxActiveTime) * 31 + this.sleepTime) * 31 + this.errorSleepTime;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a BTimeAnswer
        // with all four ints matching, and null or any other type gives false.
        if (this != other) {
            if (other instanceof BTimeAnswer) {
                BTimeAnswer that = (BTimeAnswer)other;
                if (this.minActiveTime == that.minActiveTime && this.maxActiveTime == that.maxActiveTime && this.sleepTime == that.sleepTime && this.errorSleepTime == that.errorSleepTime) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getErrorSleepTime() {
        return this.errorSleepTime;
    }

    public final int getMaxActiveTime() {
        return this.maxActiveTime;
    }

    public final int getMinActiveTime() {
        return this.minActiveTime;
    }

    public final int getSleepTime() {
        return this.sleepTime;
    }
}
