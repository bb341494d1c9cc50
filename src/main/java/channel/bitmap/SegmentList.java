/*
 * Wraps a copied list of items with an index and a last flag, and compares instances by items and
 * flag.
 */
package channel.bitmap;

import java.util.ArrayList;
import java.util.List;

final class SegmentList {
    private final List items;
    private final int index;
    private final boolean isLast;

    SegmentList(List list, int index, boolean isLast) {
        // The copy keeps later changes to the caller's list out of this object. getItems hands
        // back this copy itself, so changes made through it do show.
        this.items = new ArrayList(list);
        this.index = index;
        this.isLast = isLast;
    }

    List getItems() {
        return this.items;
    }

    int getIndex() {
        return this.index;
    }

    boolean sameItems(List list) {
        // Compares items only, ignoring the flag and the index, unlike equals.
        return this.items.equals(list);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SegmentList)) {
            return false;
        }
        SegmentList other = (SegmentList) obj;
        // The index is not part of equality or the hash.
        return this.items.equals(other.getItems()) && this.isLast == other.isLast;
    }

    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.isLast).hashCode();
    }

    public String toString() {
        StringBuilder append = new StringBuilder().append("{ ").append(this.items).append(" }");
        return append.toString();
    }

}
