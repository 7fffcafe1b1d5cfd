/*
 * Background database or player work chosen by kind, given one target object cast according to
 * that kind. The target must already carry the state to persist, or own the player to shut down.
 */
package app.tasks;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.player.views.StreamView;

import org.videolan.libvlc.MediaPlayer;

/**
 * Background work run through AsyncTask.execute. Kind 21 stores the media's new favourite flag;
 * kind 22 releases the stream view's player.
 */
public final class UpdateMediaTask implements Runnable {

    public final int kind;
    public final Object target;

    public UpdateMediaTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                {
                    // The media must already carry its changed favourite flag; this only writes
                    // the whole row back.
                    GlobalApp.database.getMediaDao().updateMedia((AMedia) this.target);
                    return;
                }
            // Every kind other than 21 lands here and expects target to be a StreamView.
            default:
                {
                    MediaPlayer player = ((StreamView) this.target).mediaPlayer;
                    // The player is stopped and its video output detached from the views before
                    // release, because the player can no longer be used once it is released.
                    player.stop();
                    player.getVLCVout().detachViews();
                    player.release();
                    return;
                }
        }
    }
}
