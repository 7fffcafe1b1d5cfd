/*
 * Drives the add-playlist dialog inside a bare activity. It clicks create at each stage, reads the
 * error on each field, and checks that a refusal leaves the dialog open and usable.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetia.iptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-playlist form refuses empty and invalid input, with the error on the field at fault. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingAddPlaylistDialogTest {

    @Test
    public void emptyOrInvalidFieldsGetTheirError() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddPlaylistDialog dialog = new AddPlaylistDialog();
        dialog.show(activity.getSupportFragmentManager(), "add");
        // Runs the pending fragment transaction so the dialog and its fields exist before they are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.createButton.performClick();
        assertEquals(activity.getString(R.string.empty_field), String.valueOf(dialog.m3uUrlEdit.getError()));

        ((RadioGroup) dialog.getDialog().findViewById(R.id.playlist_choice)).check(R.id.choice_xStream);
        assertEquals(View.GONE, dialog.m3uUrlEdit.getVisibility());
        assertEquals(View.VISIBLE, dialog.passwordEdit.getVisibility());

        // User and domain are filled but the password is not, so only the password is flagged and
        // the domain gets no error at this stage.
        dialog.domainEdit.setText("host:8080");
        dialog.usernameEdit.setText("user");
        dialog.createButton.performClick();
        assertEquals(activity.getString(R.string.empty_field), String.valueOf(dialog.passwordEdit.getError()));
        assertNull(dialog.domainEdit.getError());

        dialog.passwordEdit.setText("secret");
        dialog.createButton.performClick();
        // With every field filled, "host:8080", which has no scheme, is the one value refused.
        assertEquals(activity.getString(R.string.invalid_url), String.valueOf(dialog.domainEdit.getError()));
        assertTrue(dialog.createButton.isEnabled());
        assertTrue(dialog.getDialog().isShowing());
    }
}
