/*
 * Configures the base tab for series as a grouped list, and rebuilds the group map after the base
 * grouping has run.
 */
package home.tabs;

import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;

import tabs.BaseTabFragment;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class SeriesTab extends BaseTabFragment {

    @Override
    public int getTitleRes() { return R.string.title_series; }

    @Override
    public String getTabTag() { return "series"; }

    @Override
    public ArrayList<AMedia> groupMedia(ArrayList<AMedia> mediaList) {
        mediaList = super.groupMedia(mediaList);
        // Clearing first stops entries from an earlier call from piling up in the map.
        mediaByGroup.clear();
        // distinct() keeps the first of each set of items equal under AMedia.equals, in list
        // order, so each series lands in its group once. The base result is returned, not this
        // copy. For example, [A(g1), B(g2), A(g1)] yields {g1:[A], g2:[B]}, while all three items
        // are returned.
        ArrayList<AMedia> deduplicated = mediaList.stream()
                .distinct()
                .collect(Collectors.toCollection(ArrayList::new));

        for (AMedia media : deduplicated) {
            ArrayList<AMedia> collection = mediaByGroup.get(media.getGroup());
            if (collection == null) collection = new ArrayList<>();
            collection.add(media);
            mediaByGroup.put(media.getGroup(), collection);
        }

        return mediaList;
    }

    @Override public boolean isGrouped() { return true; }

}
