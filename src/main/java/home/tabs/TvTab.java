/*
 * Configures the base tab for live TV as an ungrouped list and keeps programme guide data per
 * channel. When the tab is re-created from saved state, it redraws any existing groups and asks
 * HomeActivity to fetch the guide if none is loaded.
 */
package home.tabs;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.providers.xmlTv.models.Program;

import tabs.BaseTabFragment;

import java.util.HashMap;
import java.util.List;

public class TvTab extends BaseTabFragment {

    /**
     * Keyed by channel. It stays null until filled, and a null value on restore is what triggers
     * the fetch.
     */
    public HashMap<String, List<Program>> programsByChannel = null;

    @Override
    public @StringRes
    int getTitleRes() {
        return R.string.title_tv;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both checks run only on re-creation; a freshly created tab (null bundle) neither
        // refreshes nor fetches here.
        if (savedInstanceState != null && !mediaByGroup.isEmpty()) refresh();
        if (savedInstanceState != null && programsByChannel == null) ((HomeActivity) appContext).fetchXmlTv();
    }

    @Override
    public boolean isGrouped() { return false; }

    @Override
    public String getTabTag() { return "tv"; }

}
