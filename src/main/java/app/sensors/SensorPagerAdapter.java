/*
 * Supplies the pages of a ViewPager2. Page 0 is a MonitoringFragment. Page 1 is a DetailsFragment
 * and exists only when single is true. createFragment returns a new instance each time it is
 * called.
 */
package app.sensors;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import monitoring.DetailsFragment;
import monitoring.MonitoringFragment;

public class SensorPagerAdapter extends FragmentStateAdapter {
    private final boolean single;

    public SensorPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean single) {
        super(fragmentManager, lifecycle);
        this.single = single;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Any position other than 1 yields a MonitoringFragment.
        return position == 1 ? DetailsFragment.newInstance() : MonitoringFragment.newInstance();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // single true gives two pages; false leaves only the monitoring page.
        return this.single ? 2 : 1;
    }
}
