/*
 * Immutable pair of a SIM number and a network type code. Equality and hashing use both values,
 * and copy or copy$default builds a changed copy.
 */
package ussd.answer;

/**
 * Network type answer: number of the SIM card and its network type.
 */
public final class NetworkTypeAnswer {
    private final int simNum;
    private final int netType;

    public NetworkTypeAnswer(int simNum, int netType) {
        this.simNum = simNum;
        this.netType = netType;
    }

    /**
     * Each mask bit keeps the original's field instead of the argument: bit 1 keeps simNum and bit
     * 2 keeps netType, so mask 3 yields an equal copy.
     */
    public static NetworkTypeAnswer copy$default(NetworkTypeAnswer answer, int simNum, int netType, int mask, Object marker) {
        return answer.copy((mask & 1) != 0 ? answer.simNum : simNum, (mask & 2) != 0 ? answer.netType : netType);
    }

    public final NetworkTypeAnswer copy(int simNum, int netType) {
        return new NetworkTypeAnswer(simNum, netType);
    }

    public final int getNetType() {
        return this.netType;
    }

    public final int getSimNum() {
        return this.simNum;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkTypeAnswer)) {
            return false;
        } else {
            NetworkTypeAnswer that = (NetworkTypeAnswer)other;
            if (this.simNum != that.simNum) {
                return false;
            } else {
                return this.netType == that.netType;
            }
        }
    }

    public int hashCode() {
        // Example: simNum 1 and netType 3 give 1*31+3 = 34.
        return this.simNum * 31 + this.netType;
    }

    public String toString() {
        return "NetworkTypeAnswer(simNum=" + this.simNum + ", netType=" + this.netType + ")";
    }

}
