package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.l0_2;

import factories.WhiteBlackListVmFactory;

import app.util.callbacks.a_2;

import vf.m_2;

final class ViewModelFactoryProvider extends m_2 implements a_2 {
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
    public final l0_2.b_2 b() {
        // The third argument is 7 for the white list (inverted true) and 2 for the black list. The
        // fragment's injected getters run only when this method is called, so injection must be
        // done by then.
        return new WhiteBlackListVmFactory(this.inverted, this.simNum, this.inverted ? 7 : 2, this.fragment.getApplication(), this.fragment.getTerminalDispatcher());
    }
}
