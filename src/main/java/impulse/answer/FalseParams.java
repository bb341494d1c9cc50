/*
 * Immutable value of one analog input's logical-0 voltage range; withMax makes an edited copy, and
 * equality and hashing cover channel, min and max alike.
 */
package impulse.answer;

/**
 * Voltage range (mV) of an analog input that reads as logical 0 (INFALSE).
 */
public final class FalseParams {
    private final int channel;
    private final int min;
    private final int max;

    public FalseParams(int channel, int min, int max) {
        this.channel = channel;
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return this.min;
    }

    public int getMax() {
        return this.max;
    }

    /**
     * Returns a new instance with channel and min kept, so the original stays unchanged for anyone
     * still holding it.
     */
    public FalseParams withMax(int value) {
        return new FalseParams(this.channel, this.min, value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FalseParams)) {
            return false;
        }
        FalseParams that = (FalseParams) other;
        return this.channel == that.channel && this.min == that.min && this.max == that.max;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with multiplier 31, e.g. channel 1, min 0, max 500 gives
        // (1*31+0)*31+500 = 1461.
        return (this.channel * 31 + this.min) * 31 + this.max;
    }

    @Override
    public String toString() {
        return "FalseParams(channel=" + this.channel + ", min=" + this.min + ", max=" + this.max + ")";
    }
}
