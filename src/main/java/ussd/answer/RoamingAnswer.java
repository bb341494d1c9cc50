/*
 * Immutable pair of flags for roaming permission and smart operator selection, compared by both
 * flags.
 */
package ussd.answer;

public final class RoamingAnswer {
    private final boolean roamingAllowed;
    private final boolean smartOperatorSelection;

    public final boolean isRoamingAllowed() {
        return this.roamingAllowed;
    }

    public final boolean isSmartOperatorSelection() {
        return this.smartOperatorSelection;
    }

    public RoamingAnswer(boolean roamingAllowed, boolean smartOperatorSelection) {
        this.roamingAllowed = roamingAllowed;
        this.smartOperatorSelection = smartOperatorSelection;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RoamingAnswer)) {
            return false;
        } else {
            RoamingAnswer that = (RoamingAnswer)other;
            if (this.roamingAllowed != that.roamingAllowed) {
                return false;
            } else {
                return this.smartOperatorSelection == that.smartOperatorSelection;
            }
        }
    }

    public int hashCode() {
        // Each flag counts as 1 or 0, so the hash is roaming*31 + smart: false/false 0, false/true
        // 1, true/false 31, true/true 32, all distinct.
        boolean flag = this.roamingAllowed;
        if (this.roamingAllowed) {
            flag = true;
        }

        int result = flag ? 1 : 0;
        result *= 31;
        flag = this.smartOperatorSelection;
        if (this.smartOperatorSelection) {
            flag = true;
        }

        result += flag ? 1 : 0;
        return result;
    }

    public String toString() {
        return "RoamingAnswer(roamingAllowed=" + this.roamingAllowed + ", smartOperatorSelection=" + this.smartOperatorSelection + ")";
    }

}
