/*
 * Search screen over the medias already held in AMedia.DataHolder. A submitted query filters them
 * by pretty name and replaces the grid's contents. Cells are laid out in a grid whose column count
 * depends on the screen width, and tapping a cell is handled by MediaItem.MediaClickAction.
 */
package com.valnetia.iptv.search;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.MediaItemFactory;
import app.media.ui2.MediaItem;
import app.ui.BaseActivity;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ModelAdapter;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Searches the loaded medias by pretty name, ignoring case; a tapped result opens like a home cell.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * MediaItemFactory.FOR_MEDIA turns each AMedia into its MediaItem, which also decides the cell
     * layout used by the span lookup.
     */
    public final ModelAdapter<AMedia, MediaItem> results = new ModelAdapter<>(MediaItemFactory.FOR_MEDIA);
    public final FastAdapter<MediaItem> fastAdapter = FastAdapter.with(results);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The column count is the width in dp divided by 140, rounded to the nearest whole number,
        // with a minimum of 1. For example, 1080 px at density 2.625 is about 411 dp; 411 / 140 =
        // 2.94, plus 0.5 gives 3.44, so there are 3 columns.
        int spanCount = Math.max(1, (int) (displayMetrics.widthPixels / displayMetrics.density / 140.0F + 0.5));
        RecyclerView recyclerView = findViewById(R.id.recycler_search);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        // A TV cell (200 dp) takes two columns, so it does not run into the next cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a single column, a TV cell still takes only 1 span, because a span size
                // cannot exceed the column count.
                return fastAdapter.getItemViewType(position) == R.layout.item_media_tv ? Math.min(2, spanCount) : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fastAdapter);
        fastAdapter.setOnClickListener(new MediaItem.MediaClickAction(this));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A missing or empty media list is checked before the query, so this message comes first.
        if (!AMedia.DataHolder.hasData() || AMedia.DataHolder.getData().isEmpty()) {
            GlobalApp.showCenteredToast(this, getString(R.string.no_medias_loaded));
        } else if (query == null || query.length() < 3) {
            GlobalApp.showCenteredToast(this, getString(R.string.need_more_precision));
        } else {
            // Locale.ROOT keeps the case folding independent of the device language.
            String needle = query.toLowerCase(Locale.ROOT);
            List<AMedia> found = AMedia.DataHolder.getData().stream()
                    .filter(media -> media.getPrettyName() != null && media.getPrettyName().toLowerCase(Locale.ROOT).contains(needle))
                    .distinct()
                    .collect(Collectors.toList());
            // set replaces the previous results; a search with no matches empties the grid.
            results.set(found);
        }
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; only a submit searches.
        return false;
    }
}
