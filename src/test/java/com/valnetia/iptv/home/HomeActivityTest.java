/*
 * Runs HomeActivity end to end against two local HTTP servers: a TmdbServer whose URLs are saved
 * in preferences before TmdbApi.init runs, and an HttpServer that answers /xmltv.php with a guide
 * and every other path with the playlist. Tests onboard a user whose playlist points at that
 * server, open home from the onboarding intent or through SplashActivity, and poll the views with
 * waitFor and rows until the tabs settle. The handler runs on the server's own threads. The
 * volatile fields let a test change the statuses and the playlist body, and hold playlist requests
 * on the gate latch between steps.
 */
package com.valnetia.iptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.tab.LeanbackTabLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.MyPlaylistsSheet;
import app.media.ui.SeeAllMediasSheet;
import app.media.ui2.MediaItem;
import app.onboarding.PlaylistFragment;
import app.tmdb.TmdbApi;
import app.ui.FragmentListAdapter;
import app.ui.ImageUtils;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.sun.net.httpserver.HttpServer;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.common.DBHelper;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;
import com.valnetia.iptv.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import tmdbserver.TmdbServer;

/** Home as the launcher opens it, with the user's playlist and guide served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Six entries: two channels in group TV, two films in two groups, and two episodes of one
     * series, which the tests expect to appear as one cell "Coastal Lines". Only News HD carries
     * tvg-id news.fr, the channel the guide describes.
     */
    private static final String M3U = "#EXTM3U\n#EXTINF:-1 tvg-id=\"news.fr\" group-title=\"TV\",News HD\nhttp://h/live/1\n"
            + "#EXTINF:-1 group-title=\"TV\",Coast TV\nhttp://h/live/2\n#EXTINF:-1 group-title=\"Films\",The Silent Harbor\nhttp://h/movie/3\n"
            + "#EXTINF:-1 group-title=\"Classics\",Night Train\nhttp://h/movie/4\n#EXTINF:-1 group-title=\"Shows\",Coastal Lines S01E01\nhttp://h/series/5\n"
            + "#EXTINF:-1 group-title=\"Shows\",Coastal Lines S01E02\nhttp://h/series/6\n";
    private TmdbServer tmdb;
    private HttpServer server;
    /**
     * Counts playlist requests, guide requests excluded, so a test can tell how often home fetched
     * the playlist.
     */
    private final AtomicInteger playlistHits = new AtomicInteger();
    private volatile int playlistStatus = 200, guideStatus = 200;
    private volatile String playlist = M3U;
    /**
     * A zero-count latch lets requests through at once; a test swaps in a count of 1 to hold them
     * until it calls countDown.
     */
    public volatile CountDownLatch gate = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        // Port 0 makes each server take a free port.
        tmdb = new TmdbServer(0, Paths.get(TmdbServer.DATA_FILE));
        GlobalApp.savePreference("tmdb_base_url", tmdb.baseUrl());
        GlobalApp.savePreference("tmdb_image_url", tmdb.imageUrl());
        TmdbApi.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean guide = exchange.getRequestURI().getPath().equals("/xmltv.php");
            try {
                // incrementAndGet is always positive, so every playlist request is counted and
                // waits on the current gate; guide requests do neither.
                if (!guide && playlistHits.incrementAndGet() > 0) gate.await();
            } catch (InterruptedException ignored) { }
            DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
            // The single programme runs from one hour before to one hour after the moment of the
            // request, so it is on air whenever the test looks.
            byte[] body = (guide ? "<tv><programme start=\"" + ZonedDateTime.now().minusHours(1).format(time) + "\" stop=\""
                    + ZonedDateTime.now().plusHours(1).format(time) + "\" channel=\"news.fr\"><title>Evening news</title></programme></tv>" : playlist).getBytes();
            // The status depends on the kind of request, and the body is sent even with an error
            // status.
            exchange.sendResponseHeaders(guide ? guideStatus : playlistStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        tmdb.stop();
        server.stop(0);
    }

    /**
     * Polls up to 400 times, advancing the paused main looper by 20 ms and then sleeping 25 ms so
     * background threads can progress, which is about 18 s in all. It returns the first value that
     * is neither null nor FALSE, so it suits both Boolean conditions and object suppliers.
     */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Onboarding's home intent, for a new user whose m3u playlist is on the local server. */
    public Intent onboard(String pseudo) {
        return onboard(pseudo, false);
    }

    /** The same, for an m3u or an xStream playlist. */
    public Intent onboard(String pseudo, boolean xStream) {
        // The same onboarding steps as a real user: set the pseudo, move to page 2, fill the form
        // and create the playlist.
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        onBoarding.user.setPseudo(pseudo);
        onBoarding.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFragment fragment = (PlaylistFragment) ((FragmentListAdapter) onBoarding.viewPager.getAdapter()).getFragment(2);
        fragment.nameEdit.setText("Mine");
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        if (xStream) {
            // The xStream choice uses the domain, username and password fields instead of an m3u
            // URL.
            fragment.getView().findViewById(R.id.choice_xStream).performClick();
            fragment.domainEdit.setText(local);
            fragment.usernameEdit.setText("u");
            fragment.passwordEdit.setText("p");
        } else fragment.m3uUrlEdit.setText(local + "/get.php?username=u&password=p");
        fragment.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent onboarding started, carrying the new user as the parcelable extra "user".
        return shadowOf(onBoarding).getNextStartedActivity();
    }

    /** What a tab shows: "loading", "no medias" or "group: cell: cell | group: cell". */
    public static String rows(HomeActivity home, int tab) {
        // Reads only visible views and only the children the RecyclerViews have attached; in
        // firstLoad, tab 0 reads "Films: The Silent Harbor | Classics: Night Train".
        View view = home.getFragment(tab).getView();
        StringBuilder rows = new StringBuilder(view.findViewById(R.id.progress_tab).isShown() ? "loading" : "");
        if (view.findViewById(R.id.no_medias).isShown()) rows.append("no medias");
        RecyclerView groups = view.findViewById(R.id.recycler_groups);
        for (int g = 0; g < groups.getChildCount(); g++) {
            rows.append(g > 0 ? " | " : "").append(((TextView) groups.getChildAt(g).findViewById(R.id.group_tile)).getText());
            RecyclerView cells = groups.getChildAt(g).findViewById(R.id.recycler_medias);
            for (int c = 0; c < cells.getChildCount(); c++)
                rows.append(": ").append(((TextView) cells.getChildAt(c).findViewById(R.id.title)).getText());
        }
        return rows.toString();
    }

    public static HomeActivity home(Intent launch) {
        // setup() drives the activity through its full start-up, so it begins loading at once.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private static HomeActivity launcher() {
        // Opens home with whatever intent SplashActivity starts first, as a launch from the
        // launcher would.
        return home(shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity());
    }

    /** Home opened while the playlist is held back, once it has fetched its user. */
    public HomeActivity held(Intent launch) throws InterruptedException {
        // Closed before home starts, so the first playlist request blocks until the caller calls
        // gate.countDown().
        gate = new CountDownLatch(1);
        HomeActivity home = home(launch);
        // A non-empty firebase id shows that the user has been fetched.
        waitFor(() -> !home.user.getFirebaseId().isEmpty());
        return home;
    }

    public static HomeActivity open(HomeActivity home) throws InterruptedException {
        // Waits until both the Movies and the TV tab show at least one cell.
        waitFor(() -> rows(home, 0).contains(":") && rows(home, 2).contains(":"));
        return home;
    }

    @Test
    public void firstLoad() throws Exception {
        Intent launch = onboard("first");
        // lastUpdatedAt is in epoch seconds; sleeping 1100 ms guarantees that the stamp written
        // after loading is strictly greater.
        long created = launch.<User>getParcelableExtra("user").getPlayList().get(0).getLastUpdatedAt();
        Thread.sleep(1100);
        HomeActivity home = held(launch);
        gate.countDown();

        // News HD is shown as "News" in the TV tab.
        waitFor(() -> rows(home, 2).equals("TV: News: Coast TV"));
        LeanbackTabLayout tabs = home.findViewById(R.id.tab_navigation);
        // Tabs run Movies, Series, TV.
        assertEquals("MoviesSeriesTV", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        assertEquals("Films: The Silent Harbor | Classics: Night Train", rows(home, 0));
        assertEquals("Shows: Coastal Lines", rows(home, 1));
        // Both the locally saved user and the Firestore copy carry the newer stamp.
        assertTrue(new Gson().fromJson(GlobalApp.preferences.getString("user", null), User.class).getPlayList().get(0).getLastUpdatedAt() > created);
        User[] cloud = new User[1];
        DBHelper.fetchUserByPseudo("first", (present, user) -> cloud[0] = user);
        assertTrue(waitFor(() -> cloud[0]).getPlayList().get(0).getLastUpdatedAt() > created);

        ((RecyclerView) home.getFragment(0).getView().findViewById(R.id.recycler_groups)).getChildAt(1).findViewById(R.id.see_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeeAllMediasSheet sheet = (SeeAllMediasSheet) home.findFragment("BottomSheetAllMedias");
        assertEquals("Classics: Night Train", ((TextView) sheet.getView().findViewById(R.id.group_tile)).getText() + ": " + sheet.medias.get(0).getPrettyName());
    }

    @Test
    public void xStreamPlaylistLoads() throws Exception {
        HomeActivity home = home(onboard("xstream", true));
        // The xStream choice is saved with the type "xStream".
        assertEquals("xStream", home.getSelectedPlaylist().getType());
        waitFor(() -> rows(home, 2).equals("TV: News: Coast TV"));
    }

    @Test
    public void cachedStartThenRefresh() throws Exception {
        // The medias are stored under crc32Hex of the firebase id plus the playlist name, and that
        // key is queried here.
        String key = ImageUtils.crc32Hex(held(onboard("cached")).user.getFirebaseId() + "Mine");
        gate.countDown();
        // supplyAsync runs the query off the main thread; six rows mean the whole playlist was
        // cached.
        waitFor(() -> CompletableFuture.supplyAsync(() -> GlobalApp.database.getMediaDao().getAllMediaFromPlayList(key)).join().size() == 6);
        HomeActivity home = open(launcher());

        assertEquals("Shows: Coastal Lines", rows(home, 1));
        // One request in total: starting again from the cache did not fetch the playlist.
        assertEquals(1, playlistHits.get());

        // With the gate closed, refresh leaves Movies showing only its progress until the request
        // is released.
        gate = new CountDownLatch(1);
        home.findViewById(R.id.action_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loading", rows(home, 0));
        gate.countDown();
        waitFor(() -> rows(home, 0).contains(" | "));
        // The refresh made the second request.
        assertEquals(2, playlistHits.get());
    }

    /** The programme a TV cell shows once it stops waiting for the guide. */
    private static String program(HomeActivity home, int cell) throws InterruptedException {
        RecyclerView cells = home.getFragment(2).getView().findViewById(R.id.recycler_medias);
        // The supplier returns null while the programme is loading, so waitFor keeps polling.
        View view = waitFor(() -> cells.getChildAt(cell).findViewById(R.id.progressbar_media_tv_program).isShown() ? null : cells.getChildAt(cell));
        TextView title = view.findViewById(R.id.title_program);
        return title.isShown() ? title.getText().toString() : null;
    }

    @Test
    public void guide() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, onboard("guide")).setup();
        // Cell 0 is News, whose tvg-id matches the guide's channel.
        assertEquals("Evening news", program(open(controller.get()), 0));
        // The news cell rebound to a channel with no programme on air drops the news programme.
        RecyclerView cells = controller.get().getFragment(2).getView().findViewById(R.id.recycler_medias);
        // Coast TV has no tvg-id, so binding its item onto the News holder gives a channel with no
        // programme.
        MediaItem coast = FastAdapter.getHolderAdapterItemTag(cells.getChildViewHolder(cells.getChildAt(1)));
        coast.bindView((MediaItem.MediaViewHolder) cells.getChildViewHolder(cells.getChildAt(0)), Collections.emptyList());
        assertNull(program(controller.get(), 0));
        // A recreation (rotation) loads nothing again: the tabs keep their rows and the guide.
        HomeActivity rotated = controller.recreate().get();
        // The recreated activity shows the same movie groups.
        waitFor(() -> rows(rotated, 0).equals("Films: The Silent Harbor | Classics: Night Train"));
        assertEquals("Evening news", program(rotated, 0));

        // With the guide failing, a new user's News cell shows no programme.
        guideStatus = 500;
        assertNull(program(open(home(onboard("noguide"))), 0));
    }

    @Test
    public void errorPaths() throws Exception {
        // A saved user with no playlist: home shows a toast and opens MyPlaylistsSheet under the
        // tag the see-all sheet uses.
        User user = new User();
        user.setPseudo("nobody");
        GlobalApp.savePreference("user", new Gson().toJson(user));
        HomeActivity home = launcher();
        assertEquals("You have no playlist yet: add one.", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(home.findFragment("BottomSheetAllMedias") instanceof MyPlaylistsSheet);

        // With the playlist answering 404, the first load and the refresh make two requests, and
        // the TV tab shows the empty state.
        playlistStatus = 404;
        HomeActivity failed = home(onboard("failing"));
        failed.findViewById(R.id.action_refresh).performClick();
        waitFor(() -> playlistHits.get() == 2 && rows(failed, 2).equals("no medias"));
        playlistStatus = 200;
        // A playlist with only its header: two more requests, four in all, and the Movies tab is
        // empty too.
        playlist = "#EXTM3U\n";
        HomeActivity empty = home(onboard("empty"));
        empty.findViewById(R.id.action_refresh).performClick();
        waitFor(() -> playlistHits.get() == 4 && rows(empty, 0).equals("no medias"));

        // With this saved user, launching sends home back to SplashActivity and leaves preferences
        // empty.
        user.getPlayList().add(failed.getSelectedPlaylist());
        GlobalApp.savePreference("user", new Gson().toJson(user));
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GlobalApp.preferences.getAll().isEmpty());
    }
}
