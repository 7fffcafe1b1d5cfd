/*
 * Opens HomeActivity for a user holding the given playlists, opens the playlists sheet from home's
 * playlist action, and uses it as a user would: the add button, the row choice dialog and its
 * actions. Every click is followed by idle, so dialogs and fragment changes land before the next
 * lookup. Database reads and writes run on a joined thread. Each test then checks the sheet's
 * adapter, the user's playlist list, home's title and any toast.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AddPlaylistDialog;
import app.dialog.PlaylistChoiceDialog;
import app.ui.ImageUtils;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The playlists sheet as home opens it: add, select, delete and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPlaylistsSheetTest {

    private HomeActivity home;
    private MyPlaylistsSheet sheet;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlayList playList(String name, boolean selected) {
        PlayList playList = new PlayList();
        playList.setName(name);
        playList.setType("m3u");
        // Each URL is built from the name, so two playlists differ in URL exactly when their names
        // differ.
        playList.setM3uUrl("http://127.0.0.1:9/" + name + ".m3u");
        playList.setSelected(selected);
        return playList;
    }

    private void openSheet(PlayList... playLists) {
        User user = new User();
        user.setPseudo("sheet");
        user.setFirebaseId("fid");
        // Added to the user's own list in the given order, then passed to home in the intent
        // extra.
        Collections.addAll(user.getPlayList(), playLists);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("user", user);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        home.findViewById(R.id.action_playlist).performClick();
        idle();
        sheet = (MyPlaylistsSheet) home.getSupportFragmentManager().findFragmentByTag("BottomSheetAllMedias");
    }

    private void add(String name, String url) {
        sheet.requireView().findViewById(R.id.fab_add_playlist).performClick();
        idle();
        AddPlaylistDialog dialog = (AddPlaylistDialog) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentAddNewPlayList");
        dialog.nameEdit.setText(name);
        dialog.m3uUrlEdit.setText(url);
        dialog.createButton.performClick();
        idle();
    }

    private RecyclerView rows() {
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_my_playlists);
        // Measures and lays the list out at 1000 by 2000, so its rows exist as child views before
        // getChildAt is called.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private void choose(int row, int action) {
        // The row click opens the choice dialog; the action is then clicked on that dialog.
        rows().getChildAt(row).performClick();
        idle();
        PlaylistChoiceDialog dialog = (PlaylistChoiceDialog) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentPlayList");
        dialog.getDialog().findViewById(action).performClick();
        idle();
    }

    private static void inBackground(Runnable work) throws InterruptedException {
        // Runs the work on a new thread and waits for it, keeping database access off the main
        // thread.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void firstAddedPlaylistIsSelectedAndLoaded() {
        openSheet();
        add("First", "http://127.0.0.1:9/first.m3u");
        assertEquals(1, sheet.playListAdapter.getItemCount());
        // The first playlist added becomes selected without being chosen, and the user saved under
        // "user" holds its quoted name.
        assertTrue(home.user.getPlayList().get(0).isSelected());
        assertTrue(GlobalApp.preferences.getString("user", "").contains("\"First\""));
        // Home's title is the selected playlist's name.
        assertEquals("First", title());
        // The refresh rate is in hours: 168 h shows as 7 days.
        assertEquals("7 jours", ((TextView) rows().getChildAt(0).findViewById(R.id.playListRefreshTime)).getText().toString());
    }

    @Test
    public void selectKeepsOneSelectedAndSwitchesHome() {
        openSheet(playList("One", true), playList("Two", false));
        // Row 1 is Two; selecting it clears One's flag, so exactly one stays selected, and it
        // closes the sheet.
        choose(1, R.id.action_select);
        assertFalse(home.user.getPlayList().get(0).isSelected());
        assertTrue(home.user.getPlayList().get(1).isSelected());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("BottomSheetAllMedias"));
        assertEquals("Two", title());
    }

    @Test
    public void deleteOfTheSelectedDropsItsMediasAndSelectsTheFirst() throws InterruptedException {
        openSheet(playList("One", true), playList("Two", false));
        // Medias are stored under crc32Hex of the firebase id and the playlist name joined, here
        // "fid" and "One".
        String key = ImageUtils.crc32Hex("fid" + "One");
        AMedia media = new AMedia("m1", "", "http://127.0.0.1:9/m1", "", "M1", "g", "tv", "M1", "One", "", -1, -1, "", "");
        media.setPlayListId(key);
        inBackground(() -> GlobalApp.database.getMediaDao().insertAll(Collections.singletonList(media)));

        // Deleting the selected One leaves Two, which becomes selected and gives home its title.
        choose(0, R.id.action_delete);
        assertEquals(1, sheet.playListAdapter.getItemCount());
        assertEquals("Two", home.user.getPlayList().get(0).getName());
        assertTrue(home.user.getPlayList().get(0).isSelected());
        assertEquals("Two", title());
        // left holds the latest read, taken up to 100 times 50 ms apart until no media of One
        // remains.
        List<?>[] left = new List<?>[1];
        // The medias are deleted on a background thread.
        for (int i = 0; i < 100 && (left[0] == null || !left[0].isEmpty()); i++) {
            Thread.sleep(50);
            inBackground(() -> left[0] = GlobalApp.database.getMediaDao().getAllMediaFromPlayList(key));
        }
        assertTrue(left[0].isEmpty());
    }

    @Test
    public void refusalsLeaveTheListAsItWas() {
        openSheet(playList("One", true));
        // Names are compared without case, so "one" is refused against "One".
        add("one", "http://127.0.0.1:9/other.m3u");
        assertEquals(home.getString(R.string.already_playlist_with_name), ShadowToast.getTextOfLatestToast().toString());
        // URLs are compared without case too: the upper-case URL matches One's.
        add("Other", "HTTP://127.0.0.1:9/ONE.M3U");
        assertEquals(home.getString(R.string.already_have_playlist_with_same_url_m3u), ShadowToast.getTextOfLatestToast().toString());
        // Selecting the playlist that is already selected only shows a toast.
        choose(0, R.id.action_select);
        assertEquals(home.getString(R.string.already_selected), ShadowToast.getTextOfLatestToast().toString());
        // Cancel closes the choice dialog and leaves the sheet open with its one row.
        choose(0, R.id.action_cancel);
        assertEquals(1, sheet.playListAdapter.getItemCount());
        assertEquals(1, home.user.getPlayList().size());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("BottomSheetAllMedias"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("DialogFragmentPlayList"));
    }
}
