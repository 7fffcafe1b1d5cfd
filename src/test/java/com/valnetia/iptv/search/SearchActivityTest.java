/*
 * Reuses HomeActivityTest as a fixture: its setUp, onboard, home and open bring up a HomeActivity
 * with loaded medias, and waitFor is used to wait on a condition or a value. SearchActivity is
 * built from the intent home starts and is driven through its SearchView. Search reads the medias
 * from AMedia.DataHolder, which is emptied before each setUp so data left by an earlier test
 * cannot make search work early.
 */
package com.valnetia.iptv.search;

import static com.valnetia.iptv.home.HomeActivityTest.home;
import static com.valnetia.iptv.home.HomeActivityTest.open;
import static com.valnetia.iptv.home.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.MediaDetailsSheet;

import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.home.HomeActivityTest;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.player.StreamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search opened from the home toolbar, over the medias home has loaded. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final HomeActivityTest fixture = new HomeActivityTest();

    @Before
    public void setUp() throws Exception {
        AMedia.DataHolder.setData(null);
        fixture.setUp();
    }

    @After
    public void tearDown() {
        fixture.tearDown();
    }

    /**
     * setQuery with submit true runs the search as if the user pressed enter.
     */
    private static SearchActivity search(HomeActivity home, String query) {
        home.findViewById(R.id.action_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, true);
        return search;
    }

    @Test
    public void listsMatchesAndOpensThem() throws Exception {
        // "t t" finds a TV channel and a movie: each is drawn as the cell of its own category.
        SearchActivity search = search(open(home(fixture.onboard("searcher"))), "T T");
        RecyclerView results = search.findViewById(R.id.recycler_search);
        // Both results must be laid out, and the second cell's loading indicator hidden, before
        // their contents are read.
        waitFor(() -> results.getChildCount() == 2 && !results.getChildAt(1).findViewById(R.id.progressbar_media_loading).isShown());
        View tv = results.getChildAt(0), movie = results.getChildAt(1);
        assertEquals("Coast TV", ((TextView) tv.findViewById(R.id.title)).getText().toString());
        assertEquals("Night Train", ((TextView) movie.findViewById(R.id.title)).getText().toString());
        // Only the TV cell's layout has cover_2, showing each result uses the cell of its own
        // category. The two cells must not overlap.
        assertNotNull(tv.findViewById(R.id.cover_2));
        assertNull(movie.findViewById(R.id.cover_2));
        assertTrue(movie.getTop() >= tv.getBottom() || movie.getLeft() >= tv.getRight());

        // A movie opens the details sheet, whose summary fills in once loaded. A TV channel starts
        // the player directly.
        movie.performClick();
        MediaDetailsSheet sheet = waitFor(() -> (MediaDetailsSheet) search.findFragment("BottomSheetDetailsMedia"));
        TextView summary = sheet.getView().findViewById(R.id.summary_media);
        waitFor(() -> summary.getText().toString().equals("Six strangers share a compartment on the last train north."));
        tv.performClick();
        assertEquals(StreamActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusals() throws Exception {
        // held gives a home whose media loading waits on the fixture's gate latch, so the search
        // is tried before any data exists.
        HomeActivity loading = fixture.held(fixture.onboard("early"));
        search(loading, "coastal");
        assertEquals("No medias loaded yet.", ShadowToast.getTextOfLatestToast().toString());

        // Releasing the gate lets loading finish. The two-character query is then refused for its
        // length, not for missing data.
        fixture.gate.countDown();
        waitFor(AMedia.DataHolder::hasData);
        search(loading, "co");
        assertEquals("Type at least 3 characters.", ShadowToast.getTextOfLatestToast().toString());
    }
}
