package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tmdb.TmdbApi;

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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import tmdbserver.TmdbServer;

/** The media cells of home against the TMDB stand-in: details, episodes, favourites, failures. */
@RunWith(RobolectricTestRunner.class)
public class DetailsHomeTest {
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"Films\",FR - The Silent Harbor\nhttp://127.0.0.1/movie/1.mkv\n"
            + "#EXTINF:-1 group-title=\"Films\",FR - Nowhere Film\nhttp://127.0.0.1/movie/2.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S02 E01\nhttp://127.0.0.1/series/5.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E02\nhttp://127.0.0.1/series/4.mkv\n"
            + "#EXTINF:-1 group-title=\"Shows\",FR - Coastal Lines S01 E01\nhttp://127.0.0.1/series/3.mkv\n";
    private TmdbServer tmdb;
    private HttpServer playlistServer;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        tmdb = new TmdbServer(0, Paths.get(TmdbServer.DATA_FILE));
        GlobalApp.savePreference("tmdb_base_url", tmdb.baseUrl());
        TmdbApi.init(RuntimeEnvironment.getApplication());
        playlistServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        playlistServer.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().contains("xmltv") ? "<tv/>" : M3U).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        playlistServer.start();
        PlayList playList = new PlayList();
        playList.setType("m3u");
        playList.setName("Mine");
        playList.setM3uUrl("http://127.0.0.1:" + playlistServer.getAddress().getPort() + "/get.php?username=u&password=p");
        playList.extractDomainFromM3U();
        playList.setSelected(true);
        User user = new User();
        user.setPseudo("tester");
        user.setFirebaseId("");
        user.setPlayList(new ArrayList<>(java.util.List.of(playList)));
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("user", user)).setup().get();
    }

    @After
    public void tearDown() {
        tmdb.stop();
        playlistServer.stop(0);
    }

    private <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        StringBuilder b = new StringBuilder("timed out; url=" + TmdbApi.SEARCH_URL + " data=" + (AMedia.DataHolder.getData() == null ? -1 : AMedia.DataHolder.getData().size()) + " pref=" + GlobalApp.preferences.getAll());
        for (int t = 0; t < 2; t++) {
            RecyclerView groups = home.getFragment(t).getView().findViewById(R.id.recycler_groups);
            b.append(" tab").append(t).append(" groups=").append(groups.getChildCount()).append("/").append(home.getFragment(t).items.getAdapterItemCount()).append(" medias=").append(home.getFragment(t).medias.size());
            for (int g = 0; g < groups.getChildCount(); g++) {
                RecyclerView medias = groups.getChildAt(g).findViewById(R.id.recycler_medias);
                b.append(" [").append(medias.getChildCount()).append("/").append(medias.getAdapter() == null ? -1 : medias.getAdapter().getItemCount());
                for (int c = 0; c < medias.getChildCount(); c++) {
                    View cell = medias.getChildAt(c);
                    b.append(" ").append(((TextView) cell.findViewById(R.id.title)).getText()).append(":").append(cell.findViewById(R.id.progressbar_media_loading).getVisibility());
                }
                b.append("]");
            }
        }
        for (AMedia m : AMedia.DataHolder.getData() == null ? new ArrayList<AMedia>() : AMedia.DataHolder.getData()) b.append(" ").append(m.getPrettyName()).append("=").append(m.hasTmdbNotified());
        throw new AssertionError(b.toString());
    }

    /** The cell of the tab whose title is the name, once its search has answered. */
    private View cell(int tab, String name) throws InterruptedException {
        return waitFor(() -> {
            RecyclerView groups = home.getFragment(tab).getView().findViewById(R.id.recycler_groups);
            for (int g = 0; g < groups.getChildCount(); g++) {
                ViewGroup medias = groups.getChildAt(g).findViewById(R.id.recycler_medias);
                for (int c = 0; c < medias.getChildCount(); c++) {
                    View cell = medias.getChildAt(c);
                    if (((TextView) cell.findViewById(R.id.title)).getText().toString().equals(name)
                            && cell.findViewById(R.id.progressbar_media_loading).getVisibility() != View.VISIBLE) return cell;
                }
            }
            return null;
        });
    }

    private View sheet(View cell) throws InterruptedException {
        cell.performClick();
        return waitFor(() -> {
            MediaDetailsSheet sheet = (MediaDetailsSheet) home.getSupportFragmentManager().findFragmentByTag("BottomSheetDetailsMedia");
            return sheet == null || sheet.getView().findViewById(R.id.progress).getVisibility() == View.VISIBLE ? null : sheet.getView();
        });
    }

    @Test
    public void movieCellOpensItsDetails() throws Exception {
        View sheet = sheet(cell(0, "The Silent Harbor"));

        assertEquals("Drama/Mystery - 04/10/2019 - 2h15min", ((TextView) sheet.findViewById(R.id.info_global_media)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.recycler_images).getVisibility());
        RecyclerView cast = sheet.findViewById(R.id.recycler_cast_and_crew);
        waitFor(() -> cast.getChildCount() > 0);
        cast.getChildAt(0).performClick();
        DialogFragment image = waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentImage"));
        assertEquals("https://image.tmdb.org/t/p/w185/ann_lee.jpg", image.getArguments().getString("url"));
    }

    @Test
    public void seriesSheetListsSeasonEpisodesAndPlaysOne() throws Exception {
        View sheet = sheet(cell(1, "Coastal Lines"));

        assertEquals(2, ((android.widget.Spinner) sheet.findViewById(R.id.title_seasons)).getAdapter().getCount());
        RecyclerView episodes = sheet.findViewById(R.id.recycler_seasons);
        waitFor(() -> episodes.getChildCount() == 2 && "Fog Bank".equals(((TextView) episodes.getChildAt(1).findViewById(R.id.title)).getText().toString()));
        assertEquals("Low Tide", ((TextView) episodes.getChildAt(0).findViewById(R.id.title)).getText().toString());
        episodes.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/series/4.mkv", ((Episode) started.getParcelableExtra("media")).getUrl());
    }

    @Test
    public void favouriteChoiceIsStored() throws Exception {
        View cell = cell(0, "The Silent Harbor");
        cell.performLongClick();
        DialogFragment choices = waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentChoicesAMedia"));
        choices.getDialog().findViewById(R.id.action_favorite).performClick();

        waitFor(() -> {
            try {
                return Executors.newSingleThreadExecutor().submit(() -> GlobalApp.database.getMediaDao().getAll().stream()
                        .anyMatch(m -> m.isFavorite() && m.getUrl().endsWith("/movie/1.mkv"))).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> cell.findViewById(R.id.favorite_confirm).getVisibility() == View.VISIBLE);
    }

    @Test
    public void titleNotFoundShowsTheMarkAndFailedDetailsShowNothing() throws Exception {
        assertEquals(View.VISIBLE, cell(0, "Nowhere Film").findViewById(R.id.not_found_tmdb).getVisibility());

        View harbor = cell(0, "The Silent Harbor");
        tmdb.stop();
        View sheet = sheet(harbor);
        assertEquals(View.GONE, sheet.findViewById(R.id.info_global_media).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.recycler_cast_and_crew).getVisibility());
        assertTrue(AMedia.DataHolder.getData().stream().anyMatch(m -> m.getTmdbResult() != null && m.getTmdbResult().getId() == 101));
    }
}
