/*
 * Holds one SIM's operator list plus an optional entry to write. The list must not be null, while
 * the writable entry may be. Equality and hashing cover all three fields, and the list and the
 * entry are compared by their own equals.
 */
package ussd.answer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class OpsListAnswer {
    private final int simNum;
    private final List providerData;
    private final OperatorEntry writableVal;

    public final List getProviderData() {
        return this.providerData;
    }

    public final int getSimNum() {
        return this.simNum;
    }

    public final OperatorEntry getWritableVal() {
        return this.writableVal;
    }

    public OpsListAnswer(int simNum, List providerData, OperatorEntry writableVal) {
        Intrinsics.checkNotNullParameter(providerData, "providerData");
        this.simNum = simNum;
        this.providerData = providerData;
        this.writableVal = writableVal;
    }

    public OpsListAnswer(int simNum, List providerData, OperatorEntry writableVal, int mask, DefaultConstructorMarker marker) {
        // Mask bit 4 drops the given entry and stores null, as the list commands do for parsed
        // replies.
        this(simNum, providerData, (mask & 4) != 0 ? null : writableVal);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OpsListAnswer)) {
            return false;
        } else {
            OpsListAnswer that = (OpsListAnswer)other;
            if (this.simNum != that.simNum) {
                return false;
            } else if (!Intrinsics.areEqual(this.providerData, that.providerData)) {
                return false;
            } else {
                // areEqual treats two null entries as equal.
                return Intrinsics.areEqual(this.writableVal, that.writableVal);
            }
        }
    }

    public int hashCode() {
        int result = this.simNum;
        result = result * 31 + this.providerData.hashCode();
        // A null entry contributes 0, e.g. SIM 1 with no entry hashes to (31 + list hash) * 31.
        result = result * 31 + (this.writableVal == null ? 0 : this.writableVal.hashCode());
        return result;
    }

    public String toString() {
        return "OpsListAnswer(simNum=" + this.simNum + ", providerData=" + this.providerData + ", writableVal=" + this.writableVal + ")";
    }
}
