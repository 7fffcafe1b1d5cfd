/*
 * Pager adapter whose pages are exactly the fragments in the public list, in list order. Callers
 * fill the list, and the adapter reads it on each count and item request.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public BaseFragment getFragment(int position) {
        // Throws ClassCastException if the page at that position is not a BaseFragment.
        return (BaseFragment) fragments.get(position);
    }
}
