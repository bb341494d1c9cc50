package team.rapo.configurator;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;

import app.binding.CellValueItemsBinding;
import app.ui.base.BaseFragment;

/**
 * What the settings-page job tests share: helpers that open a page from the settings root, enter
 * into a list page, save, reload and read what the tracker keeps.
 */
abstract class SettingsPageJobs extends TrackerJobs
{
    /** Logs in (password 0), opens the settings root from the drawer, then the page behind key. */
    protected PreferenceFragmentCompat openPage(String rootKey, int destinationId)
    {
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rootSettingsFragment, 0);
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.rootSettingsFragment);
        AppDriver.idle(500);
        page().findPreference(rootKey).performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == destinationId);
        AppDriver.idle(1000);
        return(screen() instanceof PreferenceFragmentCompat ? page() : null);
    }

    protected PreferenceFragmentCompat page()
    {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return((PreferenceFragmentCompat) f);
    }

    protected CellValueItemsBinding binding()
    {
        return((CellValueItemsBinding) ((BaseFragment<?, ?>) (Object) screen()).getBinding());
    }

    protected Fragment screen()
    {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /** Enters text in a list page's field (its watcher may reshape it) and taps the enter button. */
    protected void enter(String text)
    {
        CellValueItemsBinding binding = binding();
        binding.flsAddressEditText.setText(text);
        binding.enterAddressButton.performClick();
        AppDriver.idle(300);
    }

    protected void save()
    {
        menu(R.id.action_save);
    }

    /** The toolbar's reload: waits until the tracker has been asked again. */
    protected void reload()
    {
        int before = AppDriver.received(tracker).size();
        menu(R.id.action_reload);
        AppDriver.waitFor(() -> AppDriver.received(tracker).size() > before + 10);
        AppDriver.idle(2000);
    }

    protected void menu(int id)
    {
        assertTrue(activity.getToolbar().getMenu().performIdentifierAction(id, 0));
        AppDriver.idle(300);
    }

    protected String setting(String key)
    {
        synchronized (tracker)
        {
            return(tracker.settings.get(key));
        }
    }

}
