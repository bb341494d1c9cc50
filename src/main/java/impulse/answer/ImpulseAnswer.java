/*
 * Immutable pair of integer work modes, one per discrete input, with value equality so that two
 * answers holding the same two modes compare equal and hash alike.
 */
package impulse.answer;

/**
 * Work modes of the two discrete inputs.
 */
public final class ImpulseAnswer {
    private final int firstInWorkMode;
    private final int secInWorkMode;

    public ImpulseAnswer(int firstInWorkMode, int secInWorkMode) {
        this.firstInWorkMode = firstInWorkMode;
        this.secInWorkMode = secInWorkMode;
    }

    public int getFirstInWorkMode() {
        return this.firstInWorkMode;
    }

    public int getSecInWorkMode() {
        return this.secInWorkMode;
    }

    /**
     * copy ignores this instance's fields; the new answer is built only from the two arguments.
     */
    public ImpulseAnswer copy(int firstInWorkMode, int secInWorkMode) {
        return new ImpulseAnswer(firstInWorkMode, secInWorkMode);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImpulseAnswer)) {
            return false;
        }
        ImpulseAnswer that = (ImpulseAnswer) other;
        return this.firstInWorkMode == that.firstInWorkMode && this.secInWorkMode == that.secInWorkMode;
    }

    @Override
    public int hashCode() {
        // Example: modes (1, 2) hash to 1*31+2 = 33; (0, 33) hashes to 33 too, and equals still
        // tells them apart because it compares both fields.
        return this.firstInWorkMode * 31 + this.secInWorkMode;
    }

    @Override
    public String toString() {
        return "ImpulseAnswer(firstInWorkMode=" + this.firstInWorkMode + ", secInWorkMode=" + this.secInWorkMode + ")";
    }
}
