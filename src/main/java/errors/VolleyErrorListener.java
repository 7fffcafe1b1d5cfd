/*
 * Handles a failed request for a HomeActivity: it gives the TV tab a guide map when none is set
 * yet, then rebinds the tab's cells.
 */
package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetia.iptv.home.HomeActivity;

import home.tabs.TvTab;

import java.util.HashMap;

/**
 * A failed XMLTV request: the TV tab gets an empty guide, so its cells stop waiting for programs.
 */
public final class VolleyErrorListener implements Response.ErrorListener {
    public final int kind;
    public final HomeActivity home;

    public VolleyErrorListener(HomeActivity home, int kind) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TvTab tvTab = home.getTvFragment();
        if (tvTab != null) {
            // A guide that is already loaded is kept; only a missing one is replaced by an empty
            // map.
            if (tvTab.programsByChannel == null) tvTab.programsByChannel = new HashMap<>();
            tvTab.refreshPrograms();
        }
    }
}
