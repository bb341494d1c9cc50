package androidx.recyclerview.selection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN for the AndroidX recyclerview-selection library, which the registry here does not
 * serve. Keeps the set of selected item keys and tells its observers of every key that becomes
 * selected or unselected. The list's adapter (common.SensorBaseAdapter) creates it and toggles
 * keys from its rows; observers run on the caller's thread, one call per changed key.
 */
public class SelectionTracker<K> {
    private final Set<K> selected = new LinkedHashSet<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();

    /** Receives a call for each key whose selected state changed. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }
    }

    public void addObserver(SelectionObserver<K> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Snapshot of the selected keys; later changes do not alter it. */
    public Selection<K> getSelection() {
        return new Selection<>(selected);
    }

    public boolean hasSelection() {
        return !selected.isEmpty();
    }

    public boolean isSelected(K key) {
        return selected.contains(key);
    }

    /** Selects the key; returns false if it was selected already. */
    public boolean select(K key) {
        if (key == null || !selected.add(key)) {
            return false;
        }
        notifyChanged(key, true);
        return true;
    }

    /** Unselects the key; returns false if it was not selected. */
    public boolean deselect(K key) {
        if (!selected.remove(key)) {
            return false;
        }
        notifyChanged(key, false);
        return true;
    }

    /** Unselects every key, one change notice per key; returns false if nothing was selected. */
    public boolean clearSelection() {
        if (selected.isEmpty()) {
            return false;
        }
        for (K key : new ArrayList<>(selected)) {
            deselect(key);
        }
        return true;
    }

    private void notifyChanged(K key, boolean isSelected) {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onItemStateChanged(key, isSelected);
        }
    }
}
