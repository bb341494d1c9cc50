/*
 * Supplies the two pages of a ViewPager2: position 1 builds an ImeiFormFragment and position 0 a
 * ScanListFragment, each made by FragmentStateAdapter through createFragment when that page is
 * needed.
 */
package app.sensors;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import scan.ui.ImeiFormFragment;
import scan.ui.ScanListFragment;

public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 falls to the scan list, so with a count of 2 only 0 and 1 ever
        // arrive.
        if (position == 1) {
            return ImeiFormFragment.newInstance();
        }else {
            return ScanListFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
