/*
 * Opens StreamActivity on a single episode and exercises its two selection dialogs: the track list
 * behind the cc button and the renderer list behind the cast button. Media.register and
 * RendererDiscoverer.register set up the length, tracks and renderers the player then reports. The
 * outcome is read back from the activity's mediaPlayer, trackList and renderers. Both dialogs are
 * found by fragment tag and fill the same select_list container with one checkable row per choice.
 */
package com.valnetia.iptv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;

import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.Episode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer.TrackDescription;
import org.videolan.libvlc.RendererDiscoverer;

/** The player's track and renderer dialogs, opened from the player over the LibVLC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogsTest {
    private static final String URL = "http://streams.test/series/pilot.mkv";

    /**
     * These registrations are static, so they are cleared after each test to keep one test's
     * tracks and renderers out of the next.
     */
    @After
    public void clearStandIn() {
        Media.registered.clear();
        RendererDiscoverer.registered.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Episode travels as the "media" extra, which is how StreamActivity receives what to play.
     * The looper is drained so playback has started.
     */
    private static StreamActivity play() {
        Episode episode = new Episode();
        episode.setTitle("Pilot");
        episode.setUrl(URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamActivity.class).putExtra("media", episode);
        StreamActivity activity = Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Clicks the button, lets the dialog fragment show, then returns its row container. If no
     * fragment has that tag this throws a NullPointerException.
     */
    private static ViewGroup open(StreamActivity activity, int button, String tag) {
        activity.findViewById(button).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(R.id.select_list);
    }

    @Test
    public void tracksDialogMarksActiveTracksAndSetsTheChosenOne() {
        // Audio ids 1 and 2 and subtitle id 5 differ from the row positions, so the checks below
        // tell a track id from a row index.
        Media.register(URL, 60000, new TrackDescription[]{new TrackDescription(1, "English"), new TrackDescription(2, "French")},
                new TrackDescription[]{new TrackDescription(5, "English CC")});
        StreamActivity activity = play();

        ViewGroup list = open(activity, R.id.cc, "DialogFragmentSelectTrack");
        // Audio rows come first, then subtitles, each labelled by its kind. The first audio track
        // starts as the active one.
        assertEquals(3, list.getChildCount());
        CheckedTextView english = (CheckedTextView) list.getChildAt(0);
        CheckedTextView french = (CheckedTextView) list.getChildAt(1);
        CheckedTextView subtitles = (CheckedTextView) list.getChildAt(2);
        assertEquals("Audio: English", english.getText().toString());
        assertEquals("Subtitles: English CC", subtitles.getText().toString());
        assertTrue(english.isChecked());
        assertFalse(french.isChecked());
        assertFalse(subtitles.isChecked());

        // Choosing French closes the dialog, sets audio id 2 rather than row index 1, and moves
        // the active flag within trackList.
        french.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentSelectTrack"));
        assertEquals(2, activity.streamView.mediaPlayer.getAudioTrack());
        assertTrue(activity.trackList.get(1).active);
        assertFalse(activity.trackList.get(0).active);

        // The subtitle row, third in the reopened dialog, sets subtitle id 5 and leaves the audio
        // choice as it was.
        open(activity, R.id.cc, "DialogFragmentSelectTrack").getChildAt(2).performClick();
        idle();
        assertEquals(5, activity.streamView.mediaPlayer.getSpuTrack());
        assertEquals(2, activity.streamView.mediaPlayer.getAudioTrack());
    }

    @Test
    public void tracksButtonWithoutTracksShowsToastAndNoDialog() {
        StreamActivity activity = play();

        // With no tracks registered for the URL, the button only shows a toast.
        activity.findViewById(R.id.cc).performClick();
        idle();
        assertEquals("No tracks available", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentSelectTrack"));
    }

    @Test
    public void castListsTheRenderersFoundOnTheNetworkAndPlaysOnTheChosenOne() {
        RendererDiscoverer.register("upnp", "Living room TV", "Bedroom TV");
        StreamActivity activity = play();
        // The activity registered a network callback while starting. Calling it by hand simulates
        // a network coming up and going away.
        ConnectivityManager.NetworkCallback callback = shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(1);

        // Renderer discovery is expected to start once a network is available, listing renderers
        // in the order given to register.
        callback.onAvailable(network);
        idle();
        ViewGroup list = open(activity, R.id.cast, "DialogFragmentSelectRenderer");
        assertEquals(2, list.getChildCount());
        assertEquals("Bedroom TV", ((CheckedTextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        idle();
        // The player's renderer must be the very object held by the chosen entry, checked by
        // identity.
        assertSame(activity.renderers.get(1).item, activity.streamView.mediaPlayer.renderer);

        // Losing the network empties the list at once, without a looper drain.
        callback.onLost(network);
        assertTrue(activity.renderers.isEmpty());
    }
}
