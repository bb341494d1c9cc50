/*
 * Pairs a boolean array with a count. The array itself is stored and returned, and count isn't
 * checked against its length.
 */
package device.model;

public class PackedFlags {

    private final boolean[] flags;
    private final int count;

    public PackedFlags(boolean[] flags, int count) {
        this.flags = flags;
        this.count = count;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public int getCount() {
        return count;
    }
}
