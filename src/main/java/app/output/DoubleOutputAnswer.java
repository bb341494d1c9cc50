/*
 * Immutable pair of on/off states for two outputs, compared, hashed and printed by both values.
 */
package app.output;

public final class DoubleOutputAnswer {
    private final boolean firstOutState;

    private final boolean secOutState;

    public DoubleOutputAnswer(boolean firstOutState, boolean secOutState) {
        this.firstOutState = firstOutState;
        this.secOutState = secOutState;
    }

    public final boolean getFirstOutState() {
        return this.firstOutState;
    }

    public final boolean getSecOutState() {
        return this.secOutState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.output.DoubleOutputAnswer)) {
            return false;
        }
        app.output.DoubleOutputAnswer answer = (app.output.DoubleOutputAnswer)other;
        if ((this.firstOutState != answer.firstOutState)) {
            return false;
        }
        return this.secOutState == answer.secOutState;
    }

    @Override
    public int hashCode() {
        // Computes 31 * first + second, so (true,false) gives 31, (false,true) gives 1 and
        // (true,true) gives 32, and each of the four states hashes differently.
        int flag = (this.firstOutState ? 1 : 0);
        int result = flag * 31;
        flag = (this.secOutState ? 1 : 0);
        result += flag;
        return result;
    }

    @Override
    public String toString() {
        return "DoubleOutputAnswer(firstOutState=" + this.firstOutState + ", secOutState=" + this.secOutState + ')';
    }
}
