/*
 * Supplies the ViewModelStore of the owner held in a shared lazy, so the view model is kept where
 * that owner keeps its view models. In WBListFragment that owner is the fragment itself.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy lazy;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        // Reads the shared lazy on every call; this class caches nothing.
        return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
    }
}
