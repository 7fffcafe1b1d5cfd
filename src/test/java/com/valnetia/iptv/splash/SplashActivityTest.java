/*
 * Drives SplashActivity under Robolectric and checks which screen it hands over to. launch builds
 * the splash, requires that it finished itself and returns the Intent it started. With an empty
 * preference store, that Intent must name OnBoardingActivity, which is then built from it and
 * searched for its visible welcome text. When a user is saved first as Gson JSON under the "user"
 * preference, the Intent must name HomeActivity and carry that user back as a parcelable extra.
 */
package com.valnetia.iptv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

/** The start job: the launcher opens onboarding, or home for a stored user. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the splash must already have
     * chosen its next screen and called finish. getNextStartedActivity gives the first Intent it
     * started, or null if it started none.
     */
    private static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserTheLauncherOpensTheWelcomePage() {
        Intent next = launch();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own Intent, so any extras it carried reach onboarding as they
        // would in the app. visible() attaches the window so that isShown can return true.
        Activity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().visible().get();
        String welcome = onBoarding.getString(R.string.welcome);
        assertTrue(shows(onBoarding.getWindow().getDecorView(), welcome));
    }

    @Test
    public void aStoredUserOpensHomeWithThatUser() {
        User user = new User();
        user.setPseudo("alice");
        user.setFirebaseId("abcdefghij0123456789");
        PlayList playList = new PlayList();
        playList.setName("Home list");
        user.setPlayList(new ArrayList<>(Collections.singletonList(playList)));
        // Saved before launch so the splash finds it at start. The round trip through the
        // parcelable extra is then checked field by field, down to the first playlist's name.
        GlobalApp.savePreference("user", new Gson().toJson(user));

        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        User opened = next.getParcelableExtra("user");
        assertEquals("alice", opened.getPseudo());
        assertEquals("abcdefghij0123456789", opened.getFirebaseId());
        assertEquals("Home list", opened.getPlayList().get(0).getName());
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string. A view that is
     * not shown ends the search of its whole subtree, because its children would report isShown
     * false anyway.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        // contentEquals compares characters with the CharSequence, so styled (Spanned) text still
        // matches its plain characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
