package factories;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.fragments.settings_fragments.view_models.WBListVM;

/**
 * Builds the WBListVM of one SIM's operator list. WBListVM is not in the Hilt view model map, so
 * WBListFragment creates it through this factory with the arguments SimFragment passed.
 */
public final class WhiteBlackListVmFactory implements ViewModelProvider.Factory {
    private final boolean inverted;
    private final int simNum;
    private final int requiredCount;
    private final Application application;
    private final BtConnectionHost terminalDispatcher;

    public WhiteBlackListVmFactory(boolean inverted, int simNum, int requiredCount, Application application,
                                   BtConnectionHost terminalDispatcher) {
        this.inverted = inverted;
        this.simNum = simNum;
        this.requiredCount = requiredCount;
        this.application = application;
        this.terminalDispatcher = terminalDispatcher;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new WBListVM(inverted, simNum, requiredCount, application, terminalDispatcher);
    }
}
