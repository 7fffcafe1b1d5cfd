import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.splash.SplashActivity;

import app.tmdb.TmdbApi;
import tmdbserver.TmdbServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The app's host: starts the app from its launcher activity under Robolectric, follows the
 * activity that the launcher starts, writes a PNG of the screen it reaches and prints its texts.
 * Run with `mvn -B -Pstart test` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The TMDB replacement (stubs/tmdbserver) on this machine; the app's base and image URL settings point at it.
        TmdbServer tmdb = new TmdbServer(0, Paths.get(TmdbServer.DATA_FILE));
        // The preferences must be saved before TmdbApi.init, because init reads them once and
        // keeps the resulting URLs in static fields.
        GlobalApp.savePreference("tmdb_base_url", tmdb.baseUrl());
        GlobalApp.savePreference("tmdb_image_url", tmdb.imageUrl());
        TmdbApi.init(RuntimeEnvironment.getApplication());
        Activity launcher = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Robolectric only records the intent that the splash passed to startActivity and does not
        // launch it, so the test builds that activity itself. When nothing was started, the
        // launcher itself is drawn.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        Activity screen = launcher;
        if (next != null) {
            // asSubclass throws ClassCastException if the component named in the intent is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().visible().get();
        }
        // Runs tasks posted to the main looper during setup, such as adapter updates, so they
        // appear in the drawing.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // The exact measure specs give the layout a known size, independent of the size
        // Robolectric gives the window, so the same pixels are drawn each run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screen.file" chooses the output path; it defaults to
        // target/screen.png relative to the working directory.
        File out = new File(System.getProperty("screen.file", "target/screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        System.out.println("Screenshot: " + out.getAbsolutePath());
        tmdb.stop();
    }

    /**
     * Prints every non-empty TextView text that can be seen, depth first in child order, with each
     * parent before its children.
     */
    private static void printTexts(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view is skipped, together with its whole subtree, when it is not shown or lies
        // horizontally outside the 1080-pixel screen. For example, a page at x = 1080 is skipped,
        // and so is a page 1080 wide at x = -1080, since -1080 + 1080 = 0. Only the horizontal
        // bounds are checked.
        if (!view.isShown() || at[0] >= 1080 || at[0] + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
