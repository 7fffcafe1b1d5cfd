/*
 * Configures the base tab for movies with its title string, the "movies" tag and a flat, ungrouped
 * list.
 */
package home.tabs;

import com.valnetia.iptv.R;

import tabs.BaseTabFragment;

public class MoviesTab extends BaseTabFragment {

    @Override
    public int getTitleRes() { return R.string.title_movies; }

    @Override public boolean isGrouped() { return false; }

    @Override
    public String getTabTag() { return "movies"; }

}
