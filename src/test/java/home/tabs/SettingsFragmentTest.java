/*
 * Robolectric tests of the settings tab of the home screen. Each test starts a fresh HomeActivity
 * for a made-up user, free or premium, and takes the SettingsFragment from its pager. The tests
 * click the tab's rows and check what follows: confirmation dialogs and their answers, the Room
 * media table emptied in the background, toasts, bottom sheets found by fragment tag, the
 * picture-in-picture switch mirrored in the "pip" preference, and the review flow with no store.
 * The main looper is idled after clicks so that posted work and fragment transactions finish
 * before the asserts.
 */
package home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.media.ui.MyPlaylistsSheet;
import app.ui.AnyTextBottomSheet;
import app.ui.FragmentListAdapter;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The home screen of a user, its fourth tab being the settings. */
    private static SettingsFragment settingsOf(boolean premium) {
        User user = new User();
        user.setPseudo("tester");
        user.setPremium(premium);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("user", user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs the pager's pending fragment transactions, so the settings fragment has its view
        // before a test calls getView.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the fourth page. The cast fails if the adapter's page order changes.
        return (SettingsFragment) ((FragmentListAdapter) home.viewPager.getAdapter()).getFragment(3);
    }

    /** Room refuses the main thread, which is the test's own. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Every call gets a new single-thread executor and waits at most ten seconds. A timeout
        // throws TimeoutException and fails the test instead of hanging it.
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void clearPlaylistsYesClearsTheStoredMedias() throws Exception {
        SettingsFragment settings = settingsOf(false);
        // One media row tied to a playlist id, so the clearing has something to remove.
        AMedia media = new AMedia("db1", "id1", "http://host/live/1.ts", "", "FR - News", "News", "tv",
                "News", "list", "FR", -1, -1, "", "");
        media.setPlayListId("playlist");
        offMain(() -> { GlobalApp.database.getMediaDao().insertAll(Collections.singletonList(media)); return null; });
        // Checking the count before the click proves the insert landed, so an empty table
        // afterwards can only come from the clearing.
        assertEquals(1, offMain(() -> GlobalApp.database.getMediaDao().getAll()).size());

        settings.getView().findViewById(R.id.delete_all_playlist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive answer starts the clearing. Idling the looper then runs whatever that click
        // posted to the main thread.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTask.execute runs its work in order: once this marker ran, so did the clearing.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        // await returns false after ten seconds without the marker, which fails the test rather
        // than blocking it.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<AMedia> left = offMain(() -> GlobalApp.database.getMediaDao().getAll());
        assertTrue(left.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumRowOfAFreeUserOnlyAnnouncesItsComing() {
        SettingsFragment settings = settingsOf(false);
        View row = settings.getView().findViewById(R.id.upgrade_premium);
        // A free user's row shows the arrow that invites an upgrade.
        assertEquals(View.VISIBLE, row.findViewById(R.id.premium_arrow).getVisibility());

        row.performClick();
        // The click only raises the soon-available toast. ShadowToast reads the text of the most
        // recent toast.
        assertEquals(settings.appContext.getString(R.string.soon_available), ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void premiumRowOfAPremiumUserShowsItsState() {
        SettingsFragment settings = settingsOf(true);
        View row = settings.getView().findViewById(R.id.upgrade_premium);

        assertEquals(settings.appContext.getString(R.string.you_re_premium),
                ((TextView) row.findViewById(R.id.premium_text)).getText().toString());
        // INVISIBLE rather than GONE, so the arrow still takes its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.premium_arrow).getVisibility());
        // The premium icon is tinted with the yellow color resource. getDefaultColor reads the
        // tint used in the normal state.
        assertEquals(ContextCompat.getColor(settings.appContext, R.color.yellow),
                ((ImageView) row.findViewById(R.id.premium_image)).getImageTintList().getDefaultColor());
        // The row has no click listener, so a premium user's click does nothing at all.
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void rateRowAfterTheFailedReviewRequestOnlyAnimates() {
        SettingsFragment settings = settingsOf(false);
        // No Play Store here: the request failed and left nothing to launch.
        assertNotNull(settings.reviewManager);
        assertNull(settings.reviewInfo);
        HomeActivity home = (HomeActivity) settings.appContext;
        // Drops any activity started during setup, so the later null check sees only what the rate
        // click starts.
        shadowOf(home).clearNextStartedActivities();

        View rate = settings.getView().findViewById(R.id.rate_app);
        rate.performClick();
        // The animation is set as soon as the row is clicked, before the looper runs.
        assertNotNull(rate.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
        // With reviewInfo null, nothing has been launched even after the posted work has run.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Idles first, so a sheet shown or dismissed through a fragment transaction has taken effect.
     * Returns null when no fragment holds the tag.
     */
    private static Fragment shown(SettingsFragment settings, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((HomeActivity) settings.appContext).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void versionAndTextRowsOpenTheTextSheet() {
        SettingsFragment settings = settingsOf(false);
        View v = settings.getView();
        // The expected version text is written literally here.
        assertEquals("v1.1", ((TextView) v.findViewById(R.id.version)).getText().toString());

        // Each entry holds the id of the clicked row, the title string and the body string the
        // sheet must show. Both rows share the BottomSheetAnyText tag.
        int[][] rows = {{R.id.privacy_policy, R.string.privacy_policy, R.string.iptv_privacy},
                {R.id.terms_of_services, R.string.terms_of_services, R.string.iptv_terms}};
        for (int[] row : rows) {
            v.findViewById(row[0]).performClick();
            AnyTextBottomSheet sheet = (AnyTextBottomSheet) shown(settings, "BottomSheetAnyText");
            View sheetView = sheet.getView();
            // The sheet's own background hides the settings behind it.
            assertEquals(PixelFormat.OPAQUE, sheetView.getBackground().getOpacity());
            assertEquals(settings.getString(row[1]), ((TextView) sheetView.findViewById(R.id.title)).getText().toString());
            assertEquals(settings.getString(row[2]), ((TextView) sheetView.findViewById(R.id.text_any_text)).getText().toString());
            sheetView.findViewById(R.id.cancel).performClick();
            // Cancel dismisses the sheet, so the second row starts with no sheet shown.
            assertNull(shown(settings, "BottomSheetAnyText"));
        }
    }

    @Test
    public void pipSwitchOnACapableDeviceStartsOnAndStoresEveryChange() {
        // Declared before settingsOf builds the screen, so the fragment finds a picture-in-picture
        // capable device when it makes its view.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        SettingsFragment settings = settingsOf(false);
        SwitchCompat pip = settings.getView().findViewById(R.id.switch_activate_pip);
        assertTrue(pip.isChecked());
        // With no stored value, the switch starts on and true is written to the preference at
        // once.
        assertTrue(GlobalApp.preferences.getBoolean("pip", false));

        // Each click flips the switch and stores the new state. The opposite default passed to
        // getBoolean makes a missing key fail the assert.
        pip.performClick();
        assertFalse(GlobalApp.preferences.getBoolean("pip", true));
        pip.performClick();
        assertTrue(GlobalApp.preferences.getBoolean("pip", false));
    }

    @Test
    public void pipSwitchStartsFromTheStoredValue() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // commit writes synchronously, so the stored false is in place before settingsOf builds
        // the screen.
        GlobalApp.preferences.edit().putBoolean("pip", false).commit();
        SettingsFragment settings = settingsOf(false);
        assertFalse(((SwitchCompat) settings.getView().findViewById(R.id.switch_activate_pip)).isChecked());
        // Opening the tab leaves a stored false unchanged.
        assertFalse(GlobalApp.preferences.getBoolean("pip", true));
    }

    @Test
    public void myPlaylistsRowOpensThePlaylistsSheet() {
        SettingsFragment settings = settingsOf(false);
        // A user without playlists is shown the sheet at start: closed first, as a user would.
        shown(settings, "BottomSheetAllMedias").getView().findViewById(R.id.cancel).performClick();
        assertNull(shown(settings, "BottomSheetAllMedias"));

        settings.getView().findViewById(R.id.my_playlists).performClick();
        // The row's sheet uses the BottomSheetAllMedias tag, the same one closed above. The cast
        // checks that it is a MyPlaylistsSheet.
        MyPlaylistsSheet sheet = (MyPlaylistsSheet) shown(settings, "BottomSheetAllMedias");
        assertTrue(sheet.getDialog().isShowing());
        // The sheet carries the screen's user, the "tester" made in settingsOf.
        assertEquals("tester", sheet.user.getPseudo());
    }

    @Test
    public void clearDialogsCloseOnTheirAnswers() {
        SettingsFragment settings = settingsOf(false);
        // The history dialog is asked twice, once for each answer, and the playlists dialog only
        // with No. Its Yes, and the effect of that answer, are covered by
        // clearPlaylistsYesClearsTheStoredMedias.
        int[][] asks = {{R.id.delete_all_history, DialogInterface.BUTTON_POSITIVE},
                {R.id.delete_all_history, DialogInterface.BUTTON_NEGATIVE},
                {R.id.delete_all_playlist, DialogInterface.BUTTON_NEGATIVE}};
        for (int[] ask : asks) {
            settings.getView().findViewById(ask[0]).performClick();
            // Each pass opens a new dialog, so the latest one is the dialog just opened by this
            // click.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(ask[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }
}
