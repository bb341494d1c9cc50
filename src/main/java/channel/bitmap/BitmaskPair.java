/*
 * Holds up to two data characters and a finder pattern, and compares instances by value so they
 * work as list elements and keys. The second character may be null. equals, hashCode and toString
 * all handle null members.
 */
package channel.bitmap;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * Two data symbols and their marker
 */
final class BitmaskPair {
    private final DataCharacter first;
    private final DataCharacter second;
    private final FinderPattern mask;
    private final boolean isLast;

    /**
     * Pass null as the optional argument for a pair that holds only one character; hasNoSecond
     * then reports true.
     */
    BitmaskPair(DataCharacter init, DataCharacter optional, FinderPattern mask, boolean last) {
        this.first = init;
        this.second = optional;
        this.mask = mask;
        this.isLast = last;
    }

    private static boolean nullSafeEquals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    private static int nullSafeHash(Object object) {
        return object == null ? 0 : object.hashCode();
    }

    FinderPattern getMask() {
        return this.mask;
    }

    DataCharacter getFirst() {
        return this.first;
    }

    DataCharacter getSecond() {
        return this.second;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BitmaskPair)) {
            return false;
        }
        BitmaskPair pair = (BitmaskPair) o;
        // Members are compared position by position and the last flag is not compared, so pairs
        // that differ only in that flag are equal.
        return nullSafeEquals(this.first, pair.first) && nullSafeEquals(this.second, pair.second) && nullSafeEquals(this.mask, pair.mask);
    }

    public boolean hasNoSecond() {
        return this.second == null;
    }

    public int hashCode() {
        // Each member's hash is XORed, with 0 for a null member. This matches equals, which checks
        // the same three fields.
        return (nullSafeHash(this.first) ^ nullSafeHash(this.second)) ^ nullSafeHash(this.mask);
    }

    public String toString() {
        StringBuilder append = new StringBuilder().append("[ ").append(this.first).append(" , ").append(this.second).append(" : ");
        FinderPattern mask_ = this.mask;
        // Prints the pattern's integer value rather than the object, or the text null when there
        // is no pattern.
        return append.append(mask_ == null ? "null" : (Object) Integer.valueOf(mask_.getValue())).append(" ]").toString();
    }

}
