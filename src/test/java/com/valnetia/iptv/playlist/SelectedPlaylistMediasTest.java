/*
 * Seeds the media table with rows from two playlists of one user, runs SavePlaylistMediasTask for
 * the Home playlist with freshly parsed medias, and checks that only Home's rows were replaced. A
 * playlist's rows are keyed by the CRC32 hex of the user's firebase id followed by the playlist
 * name. So doc1 with Home and doc1 with Sport give two separate keys.
 */
package com.valnetia.iptv.playlist;

import static org.junit.Assert.assertEquals;


import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ImageUtils;
import app.tasks.SavePlaylistMediasTask;

/** What the playlist loader hands to the background after parsing: the medias of the selected playlist replace its stored ones. */
@RunWith(RobolectricTestRunner.class)
public class SelectedPlaylistMediasTest {
    /**
     * Database calls and the task all run on this one worker, and off blocks on the Future. Steps
     * therefore run in order, and a failure comes back wrapped in an ExecutionException.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    /**
     * The dbId also serves as the url suffix, name and pretty name, so rows are told apart by one
     * string.
     */
    private static AMedia media(String dbId) {
        return new AMedia(dbId, "id", "http://h/" + dbId, "", dbId, "Group", "tv", dbId, "Home", "", -1, -1, "", "");
    }

    @After
    public void stop() {
        worker.shutdown();
    }

    @Test
    public void parsedMediasReplaceTheStoredOnesOfTheSelectedPlaylistOnly() throws Exception {
        User user = new User();
        user.setFirebaseId("doc1");
        PlayList playList = new PlayList();
        playList.setName("Home");
        // The task is given no key. The test derives it the same way stored rows are keyed:
        // firebase id, then playlist name.
        String key = ImageUtils.crc32Hex("doc1Home");
        AMedia.AMediaDao dao = GlobalApp.database.getMediaDao();
        AMedia old = media("old"), other = media("other");
        old.setPlayListId(key);
        other.setPlayListId(ImageUtils.crc32Hex("doc1Sport"));
        off(() -> { dao.insertAll(Arrays.asList(old, other)); return null; });

        ArrayList<AMedia> parsed = new ArrayList<>(Arrays.asList(media("a"), media("b")));
        // The parsed medias carry no playlist id. The task is expected to stamp Home's key on them
        // as it stores them.
        off(() -> { new SavePlaylistMediasTask(user, playList, parsed, 11).run(); return null; });

        List<AMedia> stored = off(() -> dao.getAllMediaFromPlayList(key));
        List<String> ids = new ArrayList<>();
        for (AMedia media : stored) {
            assertEquals(key, media.getPlayListId());
            ids.add(media.getDbId());
        }
        // Row order is not checked, only the set of ids.
        ids.sort(null);
        assertEquals(Arrays.asList("a", "b"), ids);
        // The Sport row, under its own key, is untouched.
        assertEquals(1, off(() -> dao.getAllMediaFromPlayList(ImageUtils.crc32Hex("doc1Sport"))).size());
    }
}
