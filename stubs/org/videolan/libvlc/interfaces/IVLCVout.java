/*
 * Stand-in for LibVLC's IVLCVout interface (org.videolan.libvlc.interfaces): a player's video
 * output, with the views it draws into and the callbacks it informs.
 */
package org.videolan.libvlc.interfaces;

import android.view.TextureView;

/**
 * A subset of LibVLC's interface, which also accepts SurfaceView and subtitles views.
 */
public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(TextureView videoTextureView);

    void addCallback(Callback callback);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
