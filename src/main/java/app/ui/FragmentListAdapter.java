package app.ui;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.z_2;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends g0_2 {
    /**
     * c returns the size of this list and j indexes it. A position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public final List<m_2> fragments = new ArrayList<>();

    public FragmentListAdapter(z_2 fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    public m_2 j(int position) {
        return fragments.get(position);
    }
}
