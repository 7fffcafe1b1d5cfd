/*
 * Checks the Room database that GlobalApp opens as "mediasDb": its write-ahead journal, the
 * AMediaDao round trip of inserting, reading per playlist, updating and deleting, and Room's
 * schema check when it opens an existing file. Every database call goes through off, which submits
 * the call to one worker thread and blocks for the result, because Room refuses these calls on the
 * main thread. An exception on the worker comes back from get() wrapped in an ExecutionException,
 * which the schema test unwraps. close runs after each test and closes GlobalApp's instance, any
 * second instance built by open, and the worker.
 */
package com.valnetia.iptv.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.AMedia;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medias database that GlobalApp builds; Room refuses its calls on the main thread, so they run on a worker. */
@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest {
    /**
     * A single thread, so calls run one at a time in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * The latest instance built by open, kept so that close can release it even when a test fails
     * partway.
     */
    private DBHelper.AppDatabase db;

    /** A second instance built the way GlobalApp builds its own. */
    private DBHelper.AppDatabase open() {
        // Assigns db as well as returning it, so each reopen replaces the instance that close will
        // later close.
        return db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DBHelper.AppDatabase.class, "mediasDb")
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING).build();
    }

    private <T> T off(Callable<T> call) throws Exception {
        // get() blocks until the call finishes and rethrows its failure wrapped in an
        // ExecutionException.
        return worker.submit(call).get();
    }

    /**
     * Apart from the ids, URL and playlist, every column gets the same non-default value,
     * including the watching date and time, so fields() compares real values.
     */
    private static AMedia media(String dbId, String playListId) {
        AMedia m = new AMedia(dbId, "id-" + dbId, "http://h/" + dbId, "logo", "FR - Show S01E02", "Group", "series",
                "Show", "src", "FR", 2, 1, "HD", "2019");
        m.setPlayListId(playListId);
        m.setWatchingDate(1700000000L);
        m.setWatchingTime(42L);
        return m;
    }

    /**
     * Lists every column in a fixed order; list equality then holds only if every column comes
     * back unchanged.
     */
    private static List<Object> fields(AMedia m) {
        return Arrays.asList(m.getDbId(), m.getId(), m.getUrl(), m.getLogo(), m.getOriginalName(), m.getGroup(),
                m.getCategory(), m.getPrettyName(), m.getSource(), m.getLanguage(), m.isFavorite(), m.getYear(),
                m.getQuality(), m.getEpisode(), m.getSeason(), m.getWatchingDate(), m.getWatchingTime(), m.getPlayListId());
    }

    @After
    public void close() {
        if (db != null) db.close();
        GlobalApp.database.close();
        worker.shutdown();
    }

    @Test
    public void mediasComeBackPerPlaylistWithEveryField_favouriteUpdated_deleteKeepsOtherPlaylists() throws Exception {
        assertEquals("mediasDb", GlobalApp.database.getOpenHelper().getDatabaseName());
        // Opening the writable database touches the file, so it also has to run on the worker.
        assertTrue(off(() -> GlobalApp.database.getOpenHelper().getWritableDatabase()).isWriteAheadLoggingEnabled());
        AMedia.AMediaDao dao = GlobalApp.database.getMediaDao();
        AMedia a = media("a", "p1"), b = media("b", "p1"), c = media("c", "p2");
        // Only b starts as a favourite, so the later update changes a stored value for a.
        b.setFavorite(true);
        off(() -> { dao.insertAll(Arrays.asList(a, b, c)); return null; });

        // The query's row order is not assumed: a and b are picked out by dbId.
        List<AMedia> p1 = off(() -> dao.getAllMediaFromPlayList("p1"));
        assertEquals(2, p1.size());
        AMedia readA = p1.get(0).getDbId().equals("a") ? p1.get(0) : p1.get(1);
        AMedia readB = readA == p1.get(0) ? p1.get(1) : p1.get(0);
        assertEquals(fields(a), fields(readA));
        assertEquals(fields(b), fields(readB));

        readA.setFavorite(true);
        // updateMedia returns the number of rows changed; 1 means the row was matched by its key.
        assertEquals(1, (int) off(() -> dao.updateMedia(readA)));
        // Both p1 medias are now favourites.
        assertTrue(off(() -> dao.getAllMediaFromPlayList("p1")).stream().allMatch(AMedia::isFavorite));

        off(() -> { dao.deleteAllFromPlayListId("p1"); return null; });
        // Deleting p1 leaves p1 empty, while c from p2 is still stored, unchanged in every field.
        assertEquals(0, off(() -> dao.getAllMediaFromPlayList("p1")).size());
        assertEquals(fields(c), fields(off(() -> dao.getAll()).get(0)));
    }

    @Test
    public void schemaCheckAcceptsTheCreatedTableAndRejectsAnother() throws Exception {
        // A database holding tables but no version makes Room check the schema before using it.
        GlobalApp.database.close();
        // GlobalApp's instance was closed first, so this instance alone holds the file when its
        // version is reset to 0.
        off(() -> open().getOpenHelper().getWritableDatabase()).setVersion(0);
        db.close();
        // Reopening a file whose tables Room created itself passes the check.
        off(() -> open().getOpenHelper().getWritableDatabase());
        db.close();

        // The file is replaced by one whose medias table has only two columns.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("mediasDb").getPath();
        SQLiteDatabase.deleteDatabase(new java.io.File(path));
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(path, null);
        other.execSQL("CREATE TABLE medias (dbId TEXT NOT NULL PRIMARY KEY, url TEXT)");
        other.close();
        try {
            off(() -> open().getOpenHelper().getWritableDatabase());
            // fail throws an AssertionError, which is not an Exception, so it escapes the catch
            // below and fails the test.
            fail("a foreign medias table passed the schema check");
        } catch (Exception e) {
            // The ExecutionException's cause must name the medias table and the AMedia entity; the
            // same text is the assertion message, so a failure shows the actual cause.
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("medias(com.valnetia.iptv.objects.AMedia)"));
        }
    }
}
