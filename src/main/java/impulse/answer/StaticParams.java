/*
 * Immutable value of the INSTATIC setting whose change methods return copies with one field
 * replaced, so a holder must keep the returned instance; equality and hashing use both fields.
 */
package impulse.answer;

/**
 * INSTATIC setting: the analog input whose level fixes the coordinates while parked (255 = off)
 * and the logical level that means parked.
 */
public final class StaticParams {
    private final int analogInNum;
    private final int logVal;

    public StaticParams(int analogInNum, int logVal) {
        this.analogInNum = analogInNum;
        this.logVal = logVal;
    }

    public int getAnalogInNum() {
        return this.analogInNum;
    }

    public int getLogVal() {
        return this.logVal;
    }

    /**
     * Returns a new instance that keeps logVal; this one is unchanged.
     */
    public StaticParams changeAnalogInNum(int analogInNum) {
        return new StaticParams(analogInNum, this.logVal);
    }

    /**
     * Returns a new instance that keeps analogInNum; this one is unchanged.
     */
    public StaticParams changeLogVal(int logVal) {
        return new StaticParams(this.analogInNum, logVal);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StaticParams)) {
            return false;
        }
        StaticParams that = (StaticParams) other;
        return this.analogInNum == that.analogInNum && this.logVal == that.logVal;
    }

    @Override
    public int hashCode() {
        // Example: input 2 with level 1 hashes to 2*31+1 = 63.
        return this.analogInNum * 31 + this.logVal;
    }

    @Override
    public String toString() {
        return "StaticParams(analogInNum=" + this.analogInNum + ", logVal=" + this.logVal + ")";
    }
}
