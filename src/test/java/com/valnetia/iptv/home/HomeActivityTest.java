package com.valnetia.iptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.tab.LeanbackTabLayout;

import app.media.ui.MyPlaylistsSheet;
import app.media.ui.SeeAllMediasSheet;
import app.onboarding.PlaylistFragment;
import app.ui.ImageUtils;
import app.ui.FragmentListAdapter;

import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import tmdbserver.TmdbServer;

/** Home as the launcher opens it, against a playlist and guide served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    public static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"news.fr\" group-title=\"Channels\",FR: News HD\nhttp://127.0.0.1/live/1.ts\n"
            + "#EXTINF:-1 tvg-id=\"coast.tv\" group-title=\"Channels\",FR: Coast TV\nhttp://127.0.0.1/live/2.ts\n"
            + "#EXTINF:-1 group-title=\"Films\",FR - The Silent Harbor (2019)\nhttp://127.0.0.1/movie/3.mkv\n"
            + "#EXTINF:-1 group-title=\"Classics\",FR - Night Train\nhttp://127.0.0.1/movie/4.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E01\nhttp://127.0.0.1/series/5.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E02\nhttp://127.0.0.1/series/6.mkv\n";
    public TmdbServer tmdb;
    public HttpServer server;
    public final AtomicInteger playlistHits = new AtomicInteger();
    public volatile CountDownLatch gate = new CountDownLatch(0);
    public volatile int playlistStatus = 200, guideStatus = 200;

    @Before
    public void setUp() throws Exception {
        tmdb = new TmdbServer(0, Paths.get(TmdbServer.DATA_FILE));
        GlobalApp.savePreference("tmdb_base_url", tmdb.baseUrl());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean guide = exchange.getRequestURI().getPath().equals("/xmltv.php");
            if (!guide) playlistHits.incrementAndGet();
            try {
                if (!guide) gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = (guide ? guide() : M3U).getBytes(StandardCharsets.UTF_8);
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

    private static String guide() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
        ZonedDateTime now = ZonedDateTime.now();
        return "<tv><programme start=\"" + now.minusHours(1).format(format) + "\" stop=\"" + now.plusHours(1).format(format)
                + "\" channel=\"news.fr\"><title>Evening news</title></programme></tv>";
    }

    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Onboarding stores a user with one playlist on the local server and opens home: the intent it starts. */
    public Intent onboard(String pseudo) {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        onBoarding.user.setPseudo(pseudo);
        onBoarding.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFragment fragment = (PlaylistFragment) ((FragmentListAdapter) onBoarding.viewPager.getAdapter()).getFragment(2);
        fragment.nameEdit.setText("Mine");
        fragment.m3uUrlEdit.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/get.php?username=u&password=p");
        fragment.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(onBoarding).getNextStartedActivity();
    }

    /** The rows a tab shows: each group title followed by its cells' titles. */
    public static List<String> rows(HomeActivity home, int tab) {
        List<String> rows = new ArrayList<>();
        View view = home.getFragment(tab).getView();
        if (view.findViewById(R.id.progress_tab).getVisibility() == View.VISIBLE) rows.add("loading");
        if (view.findViewById(R.id.no_medias).getVisibility() == View.VISIBLE) rows.add("no medias");
        RecyclerView groups = view.findViewById(R.id.recycler_groups);
        for (int g = 0; g < groups.getChildCount(); g++) {
            StringBuilder row = new StringBuilder(((TextView) groups.getChildAt(g).findViewById(R.id.group_tile)).getText());
            ViewGroup cells = groups.getChildAt(g).findViewById(R.id.recycler_medias);
            for (int c = 0; c < cells.getChildCount(); c++)
                row.append(": ").append(((TextView) cells.getChildAt(c).findViewById(R.id.title)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    public HomeActivity open(Intent launch) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        try { waitFor(() -> !rows(home, 0).isEmpty() && !rows(home, 0).contains("loading") && !rows(home, 2).isEmpty() && !rows(home, 2).contains("loading")); }
        catch (AssertionError e) { RecyclerView rv = home.getFragment(0).getView().findViewById(R.id.recycler_groups); System.out.println("ROWS " + rows(home, 0) + rows(home, 1) + rows(home, 2) + playlistHits.get() + home.getFragment(0).loading + " items=" + home.getFragment(0).items.getAdapterItemCount() + " medias=" + home.getFragment(0).medias.size() + " rv=" + rv.getWidth() + "x" + rv.getHeight() + " " + rv.isLayoutRequested() + " " + rv.getAdapter().getItemCount() + " shown=" + rv.isShown() + " att=" + rv.isAttachedToWindow()); throw e; }
        return home;
    }

    private static User cloudUser(String pseudo) {
        User[] fetched = new User[1];
        DBHelper.fetchUserByPseudo(pseudo, (present, user) -> fetched[0] = user);
        shadowOf(Looper.getMainLooper()).idle();
        return fetched[0];
    }

    @Test
    public void firstLoadFillsTheTabsAndStoresThePlaylistTime() throws Exception {
        Intent launch = onboard("first");
        long created = ((User) launch.getParcelableExtra("user")).getPlayList().get(0).getLastUpdatedAt();
        Thread.sleep(1100);
        gate = new CountDownLatch(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertEquals(List.of("loading"), rows(home, 1));
        gate.countDown();

        try { waitFor(() -> rows(home, 2).equals(List.of("Channels: News: Coast TV"))); } catch (AssertionError e) {
RecyclerView rv = home.getFragment(2).getView().findViewById(R.id.recycler_groups); System.out.println("ROWS " + rows(home, 0) + rows(home, 1) + rows(home, 2) + playlistHits.get() + home.getFragment(0).loading + " items=" + home.getFragment(2).items.getAdapterItemCount() + " medias=" + home.getFragment(2).medias.size() + " rv=" + rv.getWidth() + "x" + rv.getHeight() + " " + rv.isLayoutRequested() + " " + rv.getAdapter().getItemCount() + " shown=" + rv.isShown() + " att=" + rv.isAttachedToWindow()); throw e;}
        LeanbackTabLayout tabs = home.findViewById(R.id.tab_navigation);
        assertEquals("Movies Series TV", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals(List.of("Films: The Silent Harbor", "Classics: Night Train"), rows(home, 0));
        assertEquals(List.of("Shows: Coastal Lines"), rows(home, 1));
        assertEquals(1, playlistHits.get());
        User local = new Gson().fromJson(GlobalApp.preferences.getString("user", null), User.class);
        assertTrue(local.getPlayList().get(0).getLastUpdatedAt() > created);
        assertTrue(cloudUser("first").getPlayList().get(0).getLastUpdatedAt() > created);

        RecyclerView groups = home.getFragment(0).getView().findViewById(R.id.recycler_groups);
        groups.getChildAt(1).findViewById(R.id.see_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeeAllMediasSheet sheet = (SeeAllMediasSheet) home.findFragment("BottomSheetAllMedias");
        assertEquals("Classics", ((TextView) sheet.getView().findViewById(R.id.group_tile)).getText().toString());
        assertEquals("Night Train", sheet.mediaAdapter.getAdapterItem(0).getModel().getPrettyName());
        assertEquals(1, sheet.mediaAdapter.getAdapterItemCount());
    }

    @Test
    public void cachedStartReadsTheDatabaseAndRefreshLoadsAgain() throws Exception {
        HomeActivity first = open(onboard("cached"));
        String key = ImageUtils.crc32Hex(first.user.getFirebaseId() + "Mine");
        waitFor(() -> CompletableFuture.supplyAsync(() -> GlobalApp.database.getMediaDao().getAllMediaFromPlayList(key)).join().size() == 6);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = open(shadowOf(splash).getNextStartedActivity());

        assertEquals(List.of("Films: The Silent Harbor", "Classics: Night Train"), rows(home, 0));
        assertEquals(List.of("Shows: Coastal Lines"), rows(home, 1));
        assertEquals(1, playlistHits.get());

        gate = new CountDownLatch(1);
        home.findViewById(R.id.action_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loading"), rows(home, 0));
        gate.countDown();
        waitFor(() -> rows(home, 0).size() == 2);
        assertEquals(2, playlistHits.get());
    }

    /** The TV cell of a channel once the guide has come: its programme on air, or none. */
    private static String program(HomeActivity home, int cell) throws InterruptedException {
        RecyclerView cells = home.getFragment(2).getView().findViewById(R.id.recycler_medias);
        View view = waitFor(() -> cells.getChildAt(cell).findViewById(R.id.progressbar_media_tv_program).getVisibility() == View.VISIBLE ? null : cells.getChildAt(cell));
        TextView title = view.findViewById(R.id.title_program);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }

    @Test
    public void guideShowsTheProgrammeOnAirAndAFailedGuideStopsWaiting() throws Exception {
        HomeActivity home = open(onboard("guide"));
        assertEquals("Evening news", program(home, 0));
        assertNull(program(home, 1));

        guideStatus = 500;
        HomeActivity second = open(onboard("noguide"));
        assertNull(program(second, 0));
    }

    @Test
    public void errorPaths() throws Exception {
        User user = new User();
        user.setPseudo("nobody");
        HomeActivity.launch(RuntimeEnvironment.getApplication(), user, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("You have no playlist yet: add one.", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(home.findFragment("BottomSheetAllMedias") instanceof MyPlaylistsSheet);

        playlistStatus = 404;
        HomeActivity failed = open(onboard("failing"));
        assertEquals(List.of("no medias"), rows(failed, 0));
        assertEquals(List.of("no medias"), rows(failed, 2));

        user.getPlayList().add(failed.getSelectedPlaylist());
        GlobalApp.savePreference("user", new Gson().toJson(user));
        HomeActivity unknown = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("user", user)).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GlobalApp.preferences.getAll().isEmpty());
    }
}
