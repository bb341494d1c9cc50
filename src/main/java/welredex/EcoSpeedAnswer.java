/*
 * Holds an immutable triple of two speed thresholds and a timeout, compared, hashed and printed
 * field by field. It is the parsed form of a speed reply and the input for rebuilding the matching
 * command.
 */
package welredex;

public final class EcoSpeedAnswer {
    private final int firstSpeedThr;
    private final int secondSpeedThr;
    private final int timeout;

    public EcoSpeedAnswer(int firstSpeedThr, int secondSpeedThr, int timeout) {
        this.firstSpeedThr = firstSpeedThr;
        this.secondSpeedThr = secondSpeedThr;
        this.timeout = timeout;
    }

    /**
     * Mask bit 1 keeps the receiver's first threshold, bit 2 its second and bit 4 its timeout. For
     * example, mask 5 with (9, 8, 7) yields the original first threshold, 8 and the original
     * timeout.
     */
    public static /* synthetic */ EcoSpeedAnswer copy$default(EcoSpeedAnswer ecoSpeedAnswer, int firstSpeedThr, int secondSpeedThr, int timeout, int mask, Object marker) {
        if ((mask & 1) != 0) {
            firstSpeedThr = ecoSpeedAnswer.firstSpeedThr;
        }
        if ((mask & 2) != 0) {
            secondSpeedThr = ecoSpeedAnswer.secondSpeedThr;
        }
        if ((mask & 4) != 0) {
            timeout = ecoSpeedAnswer.timeout;
        }
        return ecoSpeedAnswer.copy(firstSpeedThr, secondSpeedThr, timeout);
    }

    /**
     * Each call returns a new instance.
     */
    public final EcoSpeedAnswer copy(int firstSpeedThr, int secondSpeedThr, int timeout) {
        return new EcoSpeedAnswer(firstSpeedThr, secondSpeedThr, timeout);
    }

    public final int getFirstSpeedThr() {
        return this.firstSpeedThr;
    }

    public final int getSecondSpeedThr() {
        return this.secondSpeedThr;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * The same reference is equal at once; otherwise the object must be an EcoSpeedAnswer with all
     * three fields matching.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EcoSpeedAnswer) {
                EcoSpeedAnswer ecoSpeedAnswer = (EcoSpeedAnswer) obj;
                return this.firstSpeedThr == ecoSpeedAnswer.firstSpeedThr &&
                        this.secondSpeedThr == ecoSpeedAnswer.secondSpeedThr &&
                        this.timeout == ecoSpeedAnswer.timeout;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int first = this.firstSpeedThr;
        int second = this.secondSpeedThr;
        // For example, 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026; large values wrap around
        // silently in int arithmetic.
        return (((first * 31) + second) * 31) + this.timeout;
    }

    /**
     * All three fields appear in declaration order.
     */
    public String toString() {
        return "EcoSpeedAnswer(firstSpeedThr=" + this.firstSpeedThr + ", secondSpeedThr=" + this.secondSpeedThr + ", timeout=" + this.timeout + ")";
    }
}
