package home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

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
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) ((FragmentListAdapter) home.viewPager.getAdapter()).getFragment(3);
    }

    /** Room refuses the main thread, which is the test's own. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void clearPlaylistsYesClearsTheStoredMedias() throws Exception {
        SettingsFragment settings = settingsOf(false);
        AMedia media = new AMedia("db1", "id1", "http://host/live/1.ts", "", "FR - News", "News", "tv",
                "News", "list", "FR", -1, -1, "", "");
        media.setPlayListId("playlist");
        offMain(() -> { GlobalApp.database.getMediaDao().insertAll(Collections.singletonList(media)); return null; });
        assertEquals(1, offMain(() -> GlobalApp.database.getMediaDao().getAll()).size());

        settings.getView().findViewById(R.id.delete_all_playlist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTask.execute runs its work in order: once this marker ran, so did the clearing.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<AMedia> left = offMain(() -> GlobalApp.database.getMediaDao().getAll());
        assertTrue(left.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumRowOfAFreeUserOnlyAnnouncesItsComing() {
        SettingsFragment settings = settingsOf(false);
        View row = settings.getView().findViewById(R.id.upgrade_premium);
        assertEquals(View.VISIBLE, row.findViewById(R.id.premium_arrow).getVisibility());

        row.performClick();
        assertEquals(settings.appContext.getString(R.string.soon_available), ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void premiumRowOfAPremiumUserShowsItsState() {
        SettingsFragment settings = settingsOf(true);
        View row = settings.getView().findViewById(R.id.upgrade_premium);

        assertEquals(settings.appContext.getString(R.string.you_re_premium),
                ((TextView) row.findViewById(R.id.premium_text)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.premium_arrow).getVisibility());
        assertEquals(ContextCompat.getColor(settings.appContext, R.color.yellow),
                ((ImageView) row.findViewById(R.id.premium_image)).getImageTintList().getDefaultColor());
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void rateRowAfterTheFailedReviewRequestOnlyAnimates() {
        SettingsFragment settings = settingsOf(false);
        // No Play Store here: the request failed and left nothing to launch.
        assertNotNull(settings.reviewManager);
        assertNull(settings.reviewInfo);
        HomeActivity home = (HomeActivity) settings.appContext;
        shadowOf(home).clearNextStartedActivities();

        View rate = settings.getView().findViewById(R.id.rate_app);
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(rate.getAnimation());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
