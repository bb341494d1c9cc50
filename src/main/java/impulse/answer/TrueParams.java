/*
 * Immutable INTRUE range tied to its input channel; the channel takes part in equality and
 * hashing, so equal ranges on different inputs are unequal, though only min and max have getters.
 */
package impulse.answer;

/**
 * Voltage range (mV) of an analog input that reads as logical 1 (INTRUE).
 */
public final class TrueParams {
    private final int channel;
    private final int min;
    private final int max;

    public TrueParams(int channel, int min, int max) {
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
     * Keeps channel and max and replaces only min in the new instance.
     */
    public TrueParams withMin(int value) {
        return new TrueParams(this.channel, value, this.max);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrueParams)) {
            return false;
        }
        TrueParams that = (TrueParams) other;
        return this.channel == that.channel && this.min == that.min && this.max == that.max;
    }

    @Override
    public int hashCode() {
        // Example: channel 1, min 2, max 3 give (1*31+2)*31+3 = 1026.
        return (this.channel * 31 + this.min) * 31 + this.max;
    }

    @Override
    public String toString() {
        return "TrueParams(channel=" + this.channel + ", min=" + this.min + ", max=" + this.max + ")";
    }
}
