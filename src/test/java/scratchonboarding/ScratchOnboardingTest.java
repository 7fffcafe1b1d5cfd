package scratchonboarding;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.onBoarding.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchOnboardingTest {
    void idle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
    }
    @Test
    public void register() throws Exception {
        OnBoardingActivity a = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        idle();
        a.findViewById(R.id.first_time_btn).performClick();
        idle();
        System.out.println("page " + a.viewPager.getCurrentItem());
        EditText pseudo = a.findViewById(R.id.pseudo_edit);
        pseudo.onEditorAction(EditorInfo.IME_ACTION_DONE);
        System.out.println("err " + pseudo.getError());
        pseudo.setText("bob");
        pseudo.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        System.out.println("page " + a.viewPager.getCurrentItem() + " toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.m3u_url_edit)).setText("http://example.com/list.m3u");
        ((EditText) a.findViewById(R.id.name_edit)).setText("Main");
        a.findViewById(R.id.create_account).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("next " + next + " pref " + GlobalApp.preferences.getString("user", null));
        // restore
        OnBoardingActivity b = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        idle();
        b.findViewById(R.id.backup_btn).performClick();
        idle();
        EditText p2 = b.findViewById(R.id.pseudo_edit);
        EditText code = b.findViewById(R.id.uuid_edit);
        p2.setText("bob");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        System.out.println("code err " + code.getError());
        code.setText("zzz");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
