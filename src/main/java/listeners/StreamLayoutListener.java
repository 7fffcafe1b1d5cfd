/*
 * Watches the stream view's layout and asks it, through the view's handler, to refit its video
 * once for each size change.
 */
package listeners;

import android.view.View;

import com.valnetia.iptv.player.views.StreamView;

/**
 * Re-fits the video when the stream view changes size. The fit is posted, so it runs after the
 * layout pass that reported the change.
 */
public class StreamLayoutListener implements View.OnLayoutChangeListener, Runnable {
    public final StreamView view;

    public StreamLayoutListener(StreamView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move that keeps width and height, such as left 0 to 100 becoming 50 to 150, posts
        // nothing.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // A fit already queued is dropped first, so several size changes in one pass give a
            // single refit.
            view.handler.removeCallbacks(this);
            view.handler.post(this);
        }
    }

    @Override
    public void run() {
        view.updateVideoLayout();
    }
}
