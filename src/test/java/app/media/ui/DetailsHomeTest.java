/*
 * Runs the real HomeActivity for a user whose playlist comes from a local HTTP server, with a
 * TmdbServer as the details source, and drives its movie and series cells through Robolectric.
 * setUp starts both servers and opens home. Each test waits on UI state with waitFor, which
 * advances the main looper and sleeps in turn, so that network replies and posted UI work both
 * make progress. tearDown stops home, the request queue, pending background work and the servers,
 * in that order.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tmdb.TmdbApi;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.Episode;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.player.StreamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import tmdbserver.TmdbServer;

/** The media cells of home against the TMDB stand-in: details, episodes, favourites, failures. */
@RunWith(RobolectricTestRunner.class)
public class DetailsHomeTest {
    /**
     * Two movies in group Films and four episodes of one series in group Shows. The episodes are
     * listed last to first, so the season and episode order the sheet shows comes from the code,
     * not from the file.
     */
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"Films\",FR - The Silent Harbor\nhttp://127.0.0.1/movie/1.mkv\n"
            + "#EXTINF:-1 group-title=\"Films\",FR - Nowhere Film\nhttp://127.0.0.1/movie/2.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S02 E05\nhttp://127.0.0.1/series/6.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S02 E01\nhttp://127.0.0.1/series/5.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E02\nhttp://127.0.0.1/series/4.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E01\nhttp://127.0.0.1/series/3.mkv\n";
    private TmdbServer tmdb;
    private HttpServer playlistServer;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        tmdb = new TmdbServer(0, Paths.get(TmdbServer.DATA_FILE));
        // Bound to loopback on a free port the system picks; the port is read back later through
        // getAddress.
        playlistServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        playlistServer.createContext("/", exchange -> {
            // Any path containing "xmltv" gets an empty guide and every other path gets the
            // playlist, so the guide request succeeds with no programs.
            byte[] body = (exchange.getRequestURI().getPath().contains("xmltv") ? "<tv/>" : M3U).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        playlistServer.start();
        // Saved before open builds home, so cells load their images from the test server.
        GlobalApp.savePreference("tmdb_image_url", tmdb.imageUrl());
        open(tmdb.baseUrl());
    }

    /** Home of a user whose one playlist is on the local server, TMDB at the given base URL. */
    private void open(String tmdbUrl) {
        // A second call, as in the last test, first takes the earlier home down.
        if (controller != null) controller.pause().stop().destroy();
        GlobalApp.savePreference("tmdb_base_url", tmdbUrl);
        // Initialised after the base URL is saved, so each open starts the API with the URL just
        // set.
        TmdbApi.init(RuntimeEnvironment.getApplication());
        PlayList playList = new PlayList();
        playList.setType("m3u");
        playList.setName("Mine");
        playList.setM3uUrl("http://127.0.0.1:" + playlistServer.getAddress().getPort() + "/get.php?username=u&password=p");
        playList.extractDomainFromM3U();
        playList.setSelected(true);
        User user = new User();
        user.setPseudo("tester");
        user.setFirebaseId("");
        user.setPlayList(new ArrayList<>(List.of(playList)));
        // setup runs the activity through create, start and resume, so home starts loading the
        // playlist at once.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("user", user)).setup();
        home = controller.get();
    }

    /**
     * Closes home's windows and drops its pending requests, and lets its database writes end, so
     * nothing of this test reaches the next one.
     */
    @After
    public void tearDown() throws InterruptedException {
        controller.pause().stop().destroy();
        // Requests still queued or running are dropped, so their replies can't reach the next
        // test's home.
        GlobalApp.requestQueue.cancelAll(request -> true);
        GlobalApp.requestQueue.stop();
        CountDownLatch written = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this countdown runs only after the tasks
        // queued before it, such as database writes, have finished; the wait is at most 10 s.
        AsyncTask.execute(written::countDown);
        written.await(10, TimeUnit.SECONDS);
        tmdb.stop();
        playlistServer.stop(0);
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // Each round advances the main looper by 25 ms so posted UI work and delivered replies
        // run, then sleeps 25 ms of real time for network and database threads. A null or FALSE
        // result keeps the loop waiting; anything else, TRUE included, is returned. After 30 s the
        // test fails.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The cell of the tab whose title is the name, once its search has answered (or not yet). */
    private View cell(int tab, String name, boolean answered) throws InterruptedException {
        // Searches only the rows and cells that are laid out, each group row holding its own list
        // of media cells.
        return waitFor(() -> {
            RecyclerView groups = home.getFragment(tab).getView().findViewById(R.id.recycler_groups);
            for (int g = 0; g < groups.getChildCount(); g++) {
                ViewGroup medias = groups.getChildAt(g).findViewById(R.id.recycler_medias);
                for (int c = 0; c < medias.getChildCount(); c++) {
                    View cell = medias.getChildAt(c);
                    // With answered false, this matches a cell whose progress bar is still
                    // showing, which the last test needs in order to click before any reply.
                    if (((TextView) cell.findViewById(R.id.title)).getText().toString().equals(name)
                            && (cell.findViewById(R.id.progressbar_media_loading).getVisibility() != View.VISIBLE) == answered) return cell;
                }
            }
            return null;
        });
    }

    private View sheet(View cell) throws InterruptedException {
        cell.performClick();
        return openedSheet();
    }

    private View openedSheet() throws InterruptedException {
        return waitFor(() -> {
            MediaDetailsSheet sheet = (MediaDetailsSheet) home.getSupportFragmentManager().findFragmentByTag("BottomSheetDetailsMedia");
            // The sheet counts as open only once it is added and its progress view is no longer
            // visible, whether its details loaded or failed.
            return sheet == null || sheet.getView().findViewById(R.id.progress).getVisibility() == View.VISIBLE ? null : sheet.getView();
        });
    }

    private DialogFragment dialog(String tag) throws InterruptedException {
        // Waits until a fragment with the tag is added, then returns it as a DialogFragment.
        return waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void movieCellOpensItsDetails() throws Exception {
        View cell = cell(0, "The Silent Harbor", true);
        // The poster comes from the replacement's image path: its placeholder, not the grey one.
        waitFor(() -> ((ImageView) cell.findViewById(R.id.cover)).getDrawable() instanceof BitmapDrawable);
        View sheet = sheet(cell);
        // The details sheet's background must be fully opaque.
        assertEquals(PixelFormat.OPAQUE, sheet.getBackground().getOpacity());

        // Genres, release date and runtime from the server's data appear in one line, joined by "
        // - ".
        assertEquals("Drama/Mystery - 04/10/2019 - 2h15min", text(sheet, R.id.info_global_media));
        assertEquals("A lighthouse keeper finds a ship that is not on any chart.", text(sheet, R.id.summary_media));
        RecyclerView trailers = sheet.findViewById(R.id.recycler_trailers);
        waitFor(() -> trailers.getChildCount() > 0);
        // The first trailer row's WebView has loaded the embed URL built from the video key.
        assertEquals("https://www.youtube.com/embed/hb01", shadowOf((WebView) trailers.getChildAt(0).findViewById(R.id.web_video)).getLastLoadedUrl());
        RecyclerView cast = sheet.findViewById(R.id.recycler_cast_and_crew);
        waitFor(() -> cast.getChildCount() > 0);
        cast.getChildAt(0).performClick();
        DialogFragment image = dialog("DialogFragmentImage");
        // Cast photos use the fixed image.tmdb.org URL at width 185, while the image list below
        // uses tmdb.imageUrl().
        assertEquals("https://image.tmdb.org/t/p/w185/ann_lee.jpg", image.getArguments().getString("url"));
        image.dismiss();
        RecyclerView images = sheet.findViewById(R.id.recycler_images);
        // dismiss commits its removal later, so the test waits for the tag to vanish; otherwise
        // dialog() could return the closed viewer for the next click.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("DialogFragmentImage") == null && images.getChildCount() > 0);
        images.getChildAt(0).performClick();
        assertEquals(tmdb.imageUrl() + "/harbor_b1.jpg", dialog("DialogFragmentImage").getArguments().getString("url"));

        sheet.findViewById(R.id.media_play).performClick();
        // Robolectric records the started Intent instead of launching it, and its media extra
        // carries movie 1's playlist URL.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/movie/1.mkv", ((AMedia) started.getParcelableExtra("media")).getUrl());
    }

    @Test
    public void seriesSheetListsSeasonEpisodesAndPlaysOne() throws Exception {
        View sheet = sheet(cell(1, "Coastal Lines", true));

        assertEquals("Drama", text(sheet, R.id.info_global_media));
        Spinner seasons = sheet.findViewById(R.id.title_seasons);
        // One entry per season found in the playlist: S01 and S02.
        assertEquals(2, seasons.getAdapter().getCount());
        RecyclerView episodes = sheet.findViewById(R.id.recycler_seasons);
        Supplier<String> titles = () -> {
            StringBuilder shown = new StringBuilder();
            for (int e = 0; e < episodes.getChildCount(); e++) shown.append(text(episodes.getChildAt(e), R.id.nbr)).append(": ").append(text(episodes.getChildAt(e), R.id.title)).append("; ");
            return shown.toString();
        };
        waitFor(() -> titles.get().equals("Episode 1: Low Tide; Episode 2: Fog Bank; "));
        // Row 1 is S01 E02, whose URL is /series/4.mkv, although the playlist lists it fifth.
        episodes.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/series/4.mkv", ((Episode) started.getParcelableExtra("media")).getUrl());

        // Choosing the second season, with its row's view as the platform hands it (Robolectric's setSelection hands none).
        seasons.getOnItemSelectedListener().onItemSelected(seasons, seasons.getAdapter().getView(1, null, seasons), 1, 1);
        // Season 2 holds E01 and E05, numbered as in the playlist rather than renumbered 1 and 2.
        waitFor(() -> titles.get().equals("Episode 1: New Hull; Episode 5: Data not available; "));

        // A row rebound to another episode, as when scrolling recycles it, drops the late reply of
        // the episode it showed before.
        GlobalApp.requestQueue.stop();
        // The queue was stopped just above, so no reply lands while the row is rebound by hand.
        RecyclerView.ViewHolder row = episodes.getChildViewHolder(episodes.getChildAt(0));
        RecyclerView.Adapter adapter = episodes.getAdapter();
        adapter.bindViewHolder(row, 0);
        // Binding position 0 and then 1 leaves the row on Episode 5 while the request made for
        // Episode 1 is still pending.
        adapter.bindViewHolder(row, 1);
        // Each matching request is handed an error, as a failed reply would be, then cancelled;
        // the row must still show Episode 5, with its own title not yet arrived.
        GlobalApp.requestQueue.cancelAll(request -> {
            if (!request.getUrl().contains("/episode/1?")) return false;
            request.deliverError(new VolleyError());
            return true;
        });
        assertEquals("Episode 5: ", text(row.itemView, R.id.nbr) + ": " + text(row.itemView, R.id.title));
        GlobalApp.requestQueue.start();
    }

    /** The stored favourite flag of the media whose URL ends so, null while it is not stored. */
    private static Boolean storedFavourite(String url) {
        // A one-element array carries the value out of the lambda; it stays null when no stored
        // media's URL ends with url.
        Boolean[] favourite = {null};
        // Read on its own thread and joined, so the database is not queried on the main looper.
        Thread read = new Thread(() -> GlobalApp.database.getMediaDao().getAll().stream()
                .filter(m -> m.getUrl().endsWith(url)).findFirst().ifPresent(m -> favourite[0] = m.isFavorite()));
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return favourite[0];
    }

    private DialogFragment choices(View cell) throws InterruptedException {
        // Waits for the previous choices dialog to be removed; otherwise dialog() could return the
        // one just dismissed.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("DialogFragmentChoicesAMedia") == null);
        cell.performLongClick();
        return dialog("DialogFragmentChoicesAMedia");
    }

    @Test
    public void favouriteChoiceFlipsAndIsStored_seeDetailsOpensTheSheet() throws Exception {
        View cell = cell(0, "The Silent Harbor", true);
        // The first pass adds the movie to favourites and the second removes it, so the label must
        // flip between them.
        for (boolean favourite : new boolean[]{true, false}) {
            DialogFragment choices = choices(cell);
            assertEquals(favourite ? "Add to favorites" : "Remove from favorites", text(choices.getDialog().getWindow().getDecorView(), R.id.text_favorite));
            choices.getDialog().findViewById(R.id.action_favorite).performClick();
            // Right after the click the favourite indicator shows, before the stored flag has
            // changed.
            assertEquals(View.VISIBLE, cell.findViewById(R.id.favorite).getVisibility());

            waitFor(() -> Boolean.valueOf(favourite).equals(storedFavourite("/movie/1.mkv")));
            // Once the flag is stored, the indicator hides, and the confirm mark shows only if the
            // movie is now a favourite.
            waitFor(() -> cell.findViewById(R.id.favorite).getVisibility() != View.VISIBLE
                    && (cell.findViewById(R.id.favorite_confirm).getVisibility() == View.VISIBLE) == favourite);
        }
        choices(cell).getDialog().findViewById(R.id.action_see_details).performClick();
        openedSheet();
    }

    @Test
    public void loadingNotFoundAndFailedDetails() throws Exception {
        // Movie 2's search answers with nothing found, and its cell shows the not-found mark.
        assertEquals(View.VISIBLE, cell(0, "Nowhere Film", true).findViewById(R.id.not_found_tmdb).getVisibility());
        View harbor = cell(0, "The Silent Harbor", true);
        // The cell's search answered before the server stopped, so the sheet still opens, but the
        // detail requests fail and the info line and cast list stay hidden.
        tmdb.stop();
        View sheet = sheet(harbor);
        assertEquals(View.GONE, sheet.findViewById(R.id.info_global_media).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.recycler_cast_and_crew).getVisibility());

        // A loopback socket that is bound but never accepts leaves each request hanging, so the
        // cell's search stays unanswered; try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            open("http://127.0.0.1:" + silent.getLocalPort() + "/3");
            // Clicking while the search is pending shows the loading toast instead of opening a
            // sheet.
            cell(0, "The Silent Harbor", false).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home.getString(R.string.media_is_loading), ShadowToast.getTextOfLatestToast());
            assertNull(home.getSupportFragmentManager().findFragmentByTag("BottomSheetDetailsMedia"));
        }
    }
}
