/*
 * Holds an immutable pair of light and hard crash thresholds; equality, hashing and text form all
 * use both fields.
 */
package welredex;

public final class EcoCrashAnswer {
    private final int hardCrashThr;
    private final int lightCrashThr;

    /**
     * Each set mask bit keeps the receiver's field instead of the passed value, bit 1 for light
     * and bit 2 for hard. For example, mask 2 with (5, 0) yields light 5 and the original hard
     * value.
     */
    public static /* synthetic */ EcoCrashAnswer copy$default(EcoCrashAnswer ecoCrashAnswer, int lightCrashThr, int hardCrashThr, int mask, Object marker) {
        if ((mask & 1) != 0) {
            lightCrashThr = ecoCrashAnswer.lightCrashThr;
        }
        if ((mask & 2) != 0) {
            hardCrashThr = ecoCrashAnswer.hardCrashThr;
        }
        return ecoCrashAnswer.copy(lightCrashThr, hardCrashThr);
    }

    /**
     * This always creates a new instance, even when the values are unchanged.
     */
    public final EcoCrashAnswer copy(int lightCrashThr, int hardCrashThr) {
        return new EcoCrashAnswer(lightCrashThr, hardCrashThr);
    }

    public final int getHardCrashThr() {
        return this.hardCrashThr;
    }

    public final int getLightCrashThr() {
        return this.lightCrashThr;
    }

    public EcoCrashAnswer(int lightCrashThr, int hardCrashThr) {
        this.lightCrashThr = lightCrashThr;
        this.hardCrashThr = hardCrashThr;
    }

    /**
     * Two objects are equal exactly when both thresholds match; since the class is final, no
     * subclass can alter this.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EcoCrashAnswer)) {
            return false;
        }
        EcoCrashAnswer ecoCrashAnswer = (EcoCrashAnswer) obj;
        return this.lightCrashThr == ecoCrashAnswer.lightCrashThr && this.hardCrashThr == ecoCrashAnswer.hardCrashThr;
    }

    public int hashCode() {
        // For example, light 2 and hard 7 give 2 * 31 + 7 = 69; equal pairs always hash alike.
        return (this.lightCrashThr * 31) + this.hardCrashThr;
    }

    public String toString() {
        return "EcoCrashAnswer(lightCrashThr=" + this.lightCrashThr + ", hardCrashThr=" + this.hardCrashThr + ")";
    }
}
