/*
 * Drives onboarding so that it stores a user in Firestore, then checks how
 * DBHelper.fetchUserByPseudo reads that user back and how HomeActivity.savePlaylists changes what
 * a later read returns. The helpers run in a set order: onboard writes the user through the real
 * onboarding screens, documents reads the raw stored document, and fetch runs the lookup and
 * records its callback in the three fields shared within a test. Each step idles the main looper
 * so that queued callbacks have run before anything is asserted.
 */
package com.valnetia.iptv.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.onboarding.PlaylistFragment;
import app.ui.FragmentListAdapter;

/** A user stored by onboarding is found by its pseudo; the home screen's update of its playlists is what a later fetch reads. */
@RunWith(RobolectricTestRunner.class)
public class FirestoreUserTest {
    private static final String URL = "http://example.test/get.php?username=u&password=p";

    /**
     * Written only by the fetch callback; fetch resets fetched before each lookup, so a true left
     * over from an earlier fetch cannot satisfy its check.
     */
    private boolean fetched;
    private boolean present;
    private User result;

    /**
     * Builds an m3u playlist on URL in which only the name and the selected flag vary.
     */
    private static PlayList playList(String name, boolean selected) {
        PlayList playList = new PlayList();
        playList.setType("m3u");
        playList.setName(name);
        playList.setM3uUrl(URL);
        playList.setSelected(selected);
        return playList;
    }

    /** Onboarding's last page creates a second playlist for a user who has one: PlaylistFragment stores the user. */
    private static void onboard(String pseudo) {
        // setup() takes the activity through create, start and resume, so its user and viewPager
        // exist before they are touched.
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        onBoarding.user.setPseudo(pseudo);
        // An unselected playlist that exists beforehand, so the test can see that creating a
        // second one keeps the first in place and in first position.
        onBoarding.user.getPlayList().add(playList("Home", false));
        // Page 2 holds the playlist form; idling lets the pager attach that fragment before
        // getFragment(2) asks for it.
        onBoarding.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFragment fragment = (PlaylistFragment) ((FragmentListAdapter) onBoarding.viewPager.getAdapter()).getFragment(2);
        fragment.nameEdit.setText("Sport");
        fragment.m3uUrlEdit.setText(URL);
        // The click creates the playlist, and the idle that follows runs the callbacks that store
        // the user.
        fragment.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns every document whose pseudo field matches, so a size check also catches a duplicate
     * write.
     */
    private static List<DocumentSnapshot> documents(String pseudo) {
        return FirebaseFirestore.getInstance().collection("users").whereEqualTo("pseudo", pseudo).get().getResult().getDocuments();
    }

    /**
     * Asserting that the callback ran makes a lookup that never answers fail here, instead of
     * later as a confusing null.
     */
    private void fetch(String pseudo) {
        fetched = false;
        DBHelper.fetchUserByPseudo(pseudo, (isPresent, user) -> {
            fetched = true;
            present = isPresent;
            result = user;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fetched);
    }

    @Test
    public void storedUserIsFoundByPseudoWithItsDocumentId() {
        onboard("alice");
        List<DocumentSnapshot> documents = documents("alice");
        assertEquals(1, documents.size());
        String documentId = documents.get(0).getId();
        // Twenty alphanumeric characters show that the document id was generated, not taken from
        // the pseudo.
        assertTrue(documentId.matches("[A-Za-z0-9]{20}"));
        // The creation time is stored as a floating-point number.
        assertTrue(documents.get(0).getData().get("createdAt") instanceof Double);

        fetch("alice");

        assertTrue(present);
        assertEquals("alice", result.getPseudo());
        // The fetched user carries the id of the document it was read from.
        assertEquals(documentId, result.getFirebaseId());
        // Order is kept: Home first and unselected, then the newly created Sport playlist, which
        // is the selected one.
        assertEquals(2, result.getPlayList().size());
        assertEquals("Home", result.getPlayList().get(0).getName());
        assertFalse(result.getPlayList().get(0).isSelected());
        PlayList created = result.getPlayList().get(1);
        assertEquals("Sport", created.getName());
        assertTrue(created.isSelected());
        assertEquals("http://example.test", created.getDomain());
        assertEquals("u", created.getUsername());
        // Onboarding keeps the fetched user, restore code source included.
        assertEquals(documentId, new Gson().fromJson(GlobalApp.preferences.getString("user", null), User.class).getFirebaseId());
    }

    @Test
    public void unknownPseudoGivesNothing() {
        // Storing bob first means the miss is caused by the pseudo, not by an empty collection.
        onboard("bob");

        fetch("nobody");

        // A miss is reported as absent, with a null user.
        assertFalse(present);
        assertNull(result);
    }

    @Test
    public void updatedPlaylistsAreWhatALaterFetchReads() {
        onboard("carol");
        fetch("carol");
        // Built without setup(), so the activity is never created and loads nothing of its own;
        // its user is set by hand.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        home.user = result;

        List<PlayList> playlists = new ArrayList<>();
        playlists.add(playList("New", true));
        // A timestamp of 1 lets the later check above 1600000000 prove that savePlaylists replaced
        // it with the current time.
        playlists.get(0).setLastUpdatedAt(1L);
        home.savePlaylists(playlists);
        // Captured before the second fetch overwrites result.
        String firebaseId = result.getFirebaseId();
        fetch("carol");

        assertTrue(present);
        // The same document was updated; no new one was created.
        assertEquals(firebaseId, result.getFirebaseId());
        // One playlist, not three: the saved list replaces the two from onboarding rather than
        // being appended to them.
        assertEquals(1, result.getPlayList().size());
        assertEquals("New", result.getPlayList().get(0).getName());
        // The selected playlist is stamped with the time of the update, in epoch seconds.
        assertTrue(result.getPlayList().get(0).getLastUpdatedAt() > 1600000000L);
    }
}
