/*
 * Plays a TV entry opened through MediaItem.openMedia from a plain host activity, then checks the
 * StreamActivity controls against the player's state and the main looper's clock. Time moves only
 * through idleFor, so the auto-hide delay, the elapsed and remaining labels, and the end of the
 * media can be traced in exact milliseconds. Device state such as the UI mode, the PiP feature and
 * the pip preference is set before open, so the activity sees it while starting.
 */
package com.valnetia.iptv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.ui2.MediaItem;

import com.google.android.material.slider.Slider;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.objects.AMedia;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/** The player started from a TV cell, over the LibVLC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStreamTest {
    private static final String URL = "http://streams.test/tv/news.m3u8";

    /**
     * The registrations are static; clearing them keeps one test's lengths from reaching another.
     */
    @After
    public void clearStandIn() {
        Media.registered.clear();
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that window. idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * openMedia builds the intent the player expects from an AMedia of category tv. The player is
     * built from that intent exactly as started.
     */
    private static ActivityController<StreamActivity> open(String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MediaItem.openMedia(home, new AMedia(null, "1", url, null, "News 24", "News", "tv", "News", null, "en", 0, 0, null, null));
        ActivityController<StreamActivity> controller = Robolectric.buildActivity(StreamActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle(0);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The header's visibility stands for whether the controls are shown.
     */
    private static int header(Activity activity) {
        return activity.findViewById(R.id.header).getVisibility();
    }

    @Test
    public void playsTheChannelWithItsControls() {
        // A 120000 ms length makes the timings easy to trace: half the slider is 60 s.
        Media.register(URL, 120000, null, null);
        ActivityController<StreamActivity> controller = open(URL);
        StreamActivity activity = controller.get();
        MediaPlayer player = activity.streamView.mediaPlayer;
        assertEquals("News 24", text(activity, R.id.title_media));
        assertEquals(120000, player.getLength());
        assertTrue(player.isPlaying());
        // No picture-in-picture feature is declared in this test, so the PiP button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.pip).getVisibility());

        activity.findViewById(R.id.play_pause).performClick();
        assertFalse(player.isPlaying());
        // While paused, the button shows the play drawable.
        assertEquals(R.drawable.play, shadowOf(((ImageView) activity.findViewById(R.id.play_pause)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.play_pause).performClick();
        assertTrue(player.isPlaying());

        Slider slider = activity.slider;
        // The press lands at a quarter of the width (action 0 is ACTION_DOWN), and the move and
        // release land at half. The release decides the seek: 0.5 of 120000 ms, shown as 01:00.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.getWidth() / (action == 0 ? 4f : 2f), slider.getHeight() / 2f, 0));
        idle(0);
        assertEquals(0.5f, player.getPosition(), 0.001f);
        assertEquals("01:00", text(activity, R.id.elapsed_time));

        // Two forward steps and one backward leave a net single step, which the assertion puts at
        // 0.001 of the length, here 120 ms.
        activity.findViewById(R.id.forward).performClick();
        activity.findViewById(R.id.forward).performClick();
        activity.findViewById(R.id.backward).performClick();
        assertEquals(0.501f, player.getPosition(), 0.0001f);
        // 60120 ms plus 4900 ms of playback is about 65 s, so 01:05 elapsed and 00:55 left. The
        // header, shown since the last press, is still visible, and it hides once 5000 ms have
        // passed.
        idle(4900);
        assertEquals("01:05", text(activity, R.id.elapsed_time));
        assertEquals("00:55", text(activity, R.id.remaining_time));
        assertEquals(View.VISIBLE, header(activity));
        idle(100);
        assertEquals(View.INVISIBLE, header(activity));
        // Each tap on the surface toggles the controls.
        activity.findViewById(R.id.surface_stream).performClick();
        assertEquals(View.VISIBLE, header(activity));
        activity.findViewById(R.id.surface_stream).performClick();
        assertEquals(View.INVISIBLE, header(activity));

        // Cancel finishes the activity. Once it is destroyed, no network callback is left
        // registered.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void televisionHidesCastAndDpadShowsControls() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        StreamActivity activity = open(URL).get();
        assertEquals(View.GONE, activity.findViewById(R.id.cast).getVisibility());
        // Waits out the 5000 ms auto-hide. On a television a surface tap is expected to leave the
        // header hidden, and a D-pad key press is what shows it again.
        idle(5000);
        activity.findViewById(R.id.surface_stream).performClick();
        assertEquals(View.INVISIBLE, header(activity));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, header(activity));
    }

    @Test
    public void pictureInPictureNeedsFeatureAndPreference() {
        // With the feature declared and the pip preference at its default, the PiP button enters
        // picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ActivityController<StreamActivity> controller = open(URL);
        StreamActivity activity = controller.get();
        activity.findViewById(R.id.pip).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        // The mode-change callback is invoked directly; entering PiP hides the controls.
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        assertEquals(View.INVISIBLE, header(activity));
        // Stopping while in picture-in-picture finishes the activity.
        controller.pause().stop();
        assertTrue(activity.isFinishing());

        // commit writes synchronously, so the next activity already reads pip as false.
        GlobalApp.preferences.edit().putBoolean("pip", false).commit();
        ActivityController<StreamActivity> off = open(URL);
        assertEquals(View.GONE, off.get().findViewById(R.id.pip).getVisibility());
        // Leaving for home does not enter it either.
        off.userLeaving();
        assertFalse(off.get().isInPictureInPictureMode());
    }

    @Test
    public void failuresShowTheToastAndClose() {
        // Four failing starts: no intent at all, an unparseable URL, a media whose length is -1,
        // and a 2000 ms media that reaches its end during idle(2000). Each must finish with the
        // same toast.
        Media.register(URL, -1, null, null);
        Media.register(URL + "?end", 2000, null, null);
        for (String url : new String[]{null, "not a url", URL, URL + "?end"}) {
            // The toast history is reset each round so only this round's toast is checked. The url
            // doubles as the assertion message to name the failing case.
            ShadowToast.reset();
            Activity activity = url == null ? Robolectric.buildActivity(StreamActivity.class).setup().get() : open(url).get();
            idle(2000);
            assertTrue(url, activity.isFinishing());
            assertEquals(url, "Failed to load the player", ShadowToast.getTextOfLatestToast());
        }
    }
}
