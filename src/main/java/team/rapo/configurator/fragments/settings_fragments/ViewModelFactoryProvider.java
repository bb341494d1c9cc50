/*
 * Builds a WhiteBlackListVmFactory on demand from the list type and slot chosen by WBListFragment,
 * plus that fragment's application and terminal dispatcher.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.ViewModelProvider;

import factories.WhiteBlackListVmFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final WBListFragment fragment;
    final boolean inverted;
    final int simNum;

    ViewModelFactoryProvider(boolean inverted, int simNum, WBListFragment fragment) {
        super(0);
        this.inverted = inverted;
        this.simNum = simNum;
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The fragment's injected fields are read only when this is invoked, so it must run after
        // injection; inverted also picks the value 7 over 2.
        return new WhiteBlackListVmFactory(this.inverted, this.simNum, this.inverted ? 7 : 2, this.fragment.getApplication(), this.fragment.getTerminalDispatcher());
    }
}
