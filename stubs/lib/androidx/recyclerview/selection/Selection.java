package androidx.recyclerview.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * STAND-IN for the AndroidX recyclerview-selection library, which the registry here does not
 * serve: a fixed snapshot of the selected keys, in the order they were selected.
 */
public class Selection<K> implements Iterable<K> {
    private final List<K> keys;

    Selection(Collection<K> keys) {
        this.keys = new ArrayList<>(keys);
    }

    /** Number of selected keys. */
    public int size() {
        return keys.size();
    }

    @Override
    public Iterator<K> iterator() {
        return keys.iterator();
    }
}
