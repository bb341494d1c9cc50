package wblist;

import android.app.Application;

import app.btconnection.BtConnectionHost;
import team.rapo.configurator.fragments.settings_fragments.WBListFragment;

/**
 * Sets WBListFragment's injected fields (the application and the device link it edits).
 */
public final class WBListFragment_MembersInjector {
    private WBListFragment_MembersInjector() {
    }

    public static void injectApplication(WBListFragment instance, Application application) {
        instance.application = application;
    }

    public static void injectDeviceLink(WBListFragment instance, BtConnectionHost deviceLink) {
        instance.terminalDispatcher = deviceLink;
    }
}
