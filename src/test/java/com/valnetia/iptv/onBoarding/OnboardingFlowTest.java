/*
 * Drives the onboarding screens end to end under Robolectric. fromLauncher starts the splash,
 * follows the intent it fires into OnBoardingActivity, and the other helpers type into fields and
 * submit them with the keyboard's done action. Results are read from the view pager page, field
 * errors, toasts and the next started activity. An account created by register survives
 * GlobalApp.clearPreferences, which only wipes the local user, so a later step can collide with or
 * restore a pseudo registered earlier in the same test.
 */
package com.valnetia.iptv.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.ui.ImageUtils;

import com.google.gson.Gson;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register and restore from the launcher, through the onboarding pages. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    /**
     * Runs every task queued on the main looper, so posted UI work and main-thread callbacks have
     * finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no user stored, the splash is expected to hand off to onboarding. The activity is built
     * from that exact intent so any extras reach it, and the looper is drained so the first page
     * is in place.
     */
    private static OnBoardingActivity fromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Only sets the text and submits nothing, so a field filled this way is read when some other
     * action submits the page.
     */
    private static EditText type(OnBoardingActivity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /**
     * Submits the page through the field's done action, as the keyboard would, then drains the
     * looper so the resulting page change, error or toast is visible.
     */
    private static void done(OnBoardingActivity activity, int id, String text) {
        type(activity, id, text).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /**
     * first_time_btn leads to page 1, the pseudo page. Landing on page 2, the playlist page, means
     * the pseudo was accepted as free.
     */
    private static OnBoardingActivity toPlaylistPage(String pseudo) {
        OnBoardingActivity activity = fromLauncher();
        activity.findViewById(R.id.first_time_btn).performClick();
        done(activity, R.id.pseudo_edit, pseudo);
        assertEquals(2, activity.viewPager.getCurrentItem());
        return activity;
    }

    /**
     * Fills the playlist page and creates the account. Returns the intent the activity started, or
     * null if it started none.
     */
    private static Intent register(String pseudo) {
        OnBoardingActivity activity = toPlaylistPage(pseudo);
        type(activity, R.id.name_edit, "Main");
        type(activity, R.id.m3u_url_edit, "http://127.0.0.1:9/list.m3u");
        activity.findViewById(R.id.create_account).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads back the user the app saved as JSON under the "user" preference key.
     */
    private static User storedUser() {
        return new Gson().fromJson(GlobalApp.preferences.getString("user", null), User.class);
    }

    @Test
    public void registerOpensHomeWithTheStoredUserAndPlaylist() {
        // The pseudo is stored as it is looked up, trimmed; home gets the user as fetched.
        Intent home = register("flow-reg ");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        User user = home.getParcelableExtra("user");
        assertEquals("flow-reg", user.getPseudo());
        // The stored copy and the copy passed to home must share a non-empty firebase id, so both
        // come from the one created account.
        User stored = storedUser();
        assertFalse(stored.getFirebaseId().isEmpty());
        assertEquals(stored.getFirebaseId(), user.getFirebaseId());
        // The new account holds the typed playlist as its first entry, already marked selected.
        PlayList playList = stored.getPlayList().get(0);
        assertEquals("Main", playList.getName());
        assertEquals("http://127.0.0.1:9/list.m3u", playList.getM3uUrl());
        assertTrue(playList.isSelected());
    }

    @Test
    public void restoreWithTheBackupCodeOpensHome() {
        register("flow-res");
        String firebaseId = storedUser().getFirebaseId();
        // Clearing only the local preferences leaves the account in place, so the launcher
        // onboards again and the restore must fetch it.
        GlobalApp.clearPreferences();

        OnBoardingActivity activity = fromLauncher();
        activity.findViewById(R.id.backup_btn).performClick();
        idle();
        type(activity, R.id.pseudo_edit, "flow-res");
        // An empty code is refused on the field itself with the empty-field error.
        done(activity, R.id.uuid_edit, "");
        EditText code = activity.findViewById(R.id.uuid_edit);
        assertEquals(activity.getString(R.string.empty_field), String.valueOf(code.getError()));
        // A code that does not belong to this pseudo gives a toast, and focus stays on the code
        // field so it can be retyped.
        done(activity, R.id.uuid_edit, "00000000");
        assertEquals(activity.getString(R.string.no_match_code_pseudo), ShadowToast.getTextOfLatestToast().toString());
        assertTrue(code.hasFocus());

        // The backup code is the CRC32 hex of the firebase id in upper case. Entering it restores
        // the same account and opens home.
        done(activity, R.id.uuid_edit, ImageUtils.crc32Hex(firebaseId).toUpperCase());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(firebaseId, storedUser().getFirebaseId());
    }

    @Test
    public void errorsStayOnTheirPage() {
        register("flow-taken");
        GlobalApp.clearPreferences();

        OnBoardingActivity activity = fromLauncher();
        activity.findViewById(R.id.first_time_btn).performClick();
        done(activity, R.id.pseudo_edit, "");
        EditText pseudo = activity.findViewById(R.id.pseudo_edit);
        assertEquals(activity.getString(R.string.empty_field), String.valueOf(pseudo.getError()));
        // This pseudo was registered at the start of the test, so it is refused with a toast and
        // the pager stays on page 1.
        done(activity, R.id.pseudo_edit, "flow-taken");
        assertEquals(activity.getString(R.string.pseudo_already_taken), ShadowToast.getTextOfLatestToast().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Cancel leads back from the pseudo page to page 0.
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());

        activity = toPlaylistPage("flow-new");
        // A text with no scheme is refused as a URL. The name field is left empty here, yet the
        // error lands on the URL field.
        type(activity, R.id.m3u_url_edit, "list.m3u");
        activity.findViewById(R.id.create_account).performClick();
        EditText url = activity.findViewById(R.id.m3u_url_edit);
        assertEquals(activity.getString(R.string.invalid_url), String.valueOf(url.getError()));
        // After the refusal the create button remains enabled, so the user can correct the URL and
        // retry.
        assertTrue(activity.findViewById(R.id.create_account).isEnabled());

        // The refused creation stored no user, so the launcher still routes to onboarding.
        activity = fromLauncher();
        activity.findViewById(R.id.backup_btn).performClick();
        idle();
        type(activity, R.id.pseudo_edit, "flow-nobody");
        // The pseudo has no account, so the restore fails with a user-not-found toast and the
        // pager stays on the code page.
        done(activity, R.id.uuid_edit, "1234abcd");
        assertEquals(activity.getString(R.string.user_does_not_exists), ShadowToast.getTextOfLatestToast().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
    }
}
