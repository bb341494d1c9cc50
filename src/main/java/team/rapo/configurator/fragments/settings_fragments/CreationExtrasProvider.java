/*
 * Supplies the CreationExtras used when a view model is created. It returns the producer's extras
 * when they are non-null; otherwise it returns the default extras of the ViewModelStoreOwner held
 * by the lazy, or CreationExtras.Empty when that owner has no default factory. WBListFragment
 * shares one lazy between this provider and ViewModelStoreProvider, so both read the same owner.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 producer;
    final Lazy lazy;

    public CreationExtrasProvider(Function0 producer, Lazy lazy) {
        super(0);
        this.producer = producer;
        this.lazy = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.producer;
        // Extras from the producer take precedence. WBListFragment passes a null producer, so
        // there the owner's extras are used when it is a HasDefaultViewModelProviderFactory,
        // otherwise CreationExtras.Empty.
        CreationExtras extras = producer != null ? (CreationExtras) producer.invoke() : null;
        if (extras != null) {
            return extras;
        } else {
            // The lazy is read only on this fallback path, so a producer that returns extras never
            // forces the owner to resolve.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
            HasDefaultViewModelProviderFactory owner2 = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            return owner2 != null ? owner2.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
