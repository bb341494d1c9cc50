/*
 * Turns a producer into a ViewModelStoreOwner supplier by invoking it on each call and casting the
 * result. WBListFragment wraps it in a lazy, so the owner is resolved once.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 producer;

    public StoreOwnerProvider(Function0 producer) {
        super(0);
        this.producer = producer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // Throws ClassCastException if the producer returns anything other than a ViewModelStoreOwner.
        return ((ViewModelStoreOwner) this.producer.invoke());
    }
}
