/*
 * Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc.MediaPlayer), native Android code that
 * cannot run here. It decodes nothing: it keeps the playing state, the position and the selected
 * tracks, reports the length and tracks registered for its media (Media.register), moves the
 * position on in real time while a media of known length plays, and sends its
 * events (Opening, ESAdded, Playing, PositionChanged, ...) to its listener on the main thread, as
 * LibVLC does. A released player ignores further calls.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {

    /**
     * Of these events this stub sends only MediaChanged, Opening, Playing, Paused, Stopped,
     * EndReached, EncounteredError, PositionChanged, ESAdded and ESSelected. LibVLC also sends
     * TimeChanged, Buffering, LengthChanged and Vout during playback.
     */
    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int SeekableChanged = 0x10e;
        public static final int PausableChanged = 0x10f;
        public static final int LengthChanged = 0x111;
        public static final int Vout = 0x112;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;
        public static final int RecordChanged = 0x11a;

        public final int type;
        private final float positionChanged;

        public Event(int type, float positionChanged) {
            this.type = type;
            this.positionChanged = positionChanged;
        }

        public float getPositionChanged() {
            return positionChanged;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean opened, playing, released;
    private float position;
    private int audioTrack = -1, spuTrack = -1;
    public RendererItem renderer;
    public String aspectRatio;
    public float scale;

    /**
     * The libVlc argument is ignored, whereas LibVLC binds the player to that engine's native
     * instance.
     */
    public MediaPlayer(ILibVLC libVlc) {
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setMedia(Media media) {
        if (released) return;
        this.media = media;
        opened = playing = false;
        position = 0;
        send(Event.MediaChanged, 0);
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public synchronized void play() {
        if (released || media == null || playing) return;
        if (!opened) {
            send(Event.Opening, 0);
            if (media.length < 0) {
                send(Event.EncounteredError, 0);
                return;
            }
            opened = true;
            audioTrack = media.audioTracks.length > 0 ? media.audioTracks[0].id : -1;
            spuTrack = -1;
            for (int i = 0; i < media.audioTracks.length + media.spuTracks.length; i++)
                send(Event.ESAdded, 0);
        }
        playing = true;
        send(Event.Playing, 0);
        handler.removeCallbacks(clock);
        handler.postDelayed(clock, 1000);
    }

    public synchronized void pause() {
        if (released || !playing) return;
        playing = false;
        send(Event.Paused, 0);
    }

    public synchronized void stop() {
        if (released || media == null) return;
        opened = playing = false;
        position = 0;
        send(Event.Stopped, 0);
    }

    public synchronized void release() {
        if (released) return;
        released = true;
        opened = playing = false;
        listener = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** In milliseconds; -1 without a media. */
    public synchronized long getLength() {
        return media == null ? -1 : media.length;
    }

    public synchronized float getPosition() {
        return position;
    }

    /** Seeks within an opened media; reaching the end ends the playback. */
    public synchronized void setPosition(float position) {
        if (released || !opened) return;
        this.position = position;
        send(Event.PositionChanged, position);
        if (position >= 1f) {
            opened = playing = false;
            send(Event.EndReached, 0);
        }
    }

    public synchronized TrackDescription[] getAudioTracks() {
        return media == null || media.audioTracks.length == 0 ? null : media.audioTracks.clone();
    }

    public synchronized TrackDescription[] getSpuTracks() {
        return media == null || media.spuTracks.length == 0 ? null : media.spuTracks.clone();
    }

    public synchronized int getAudioTrack() {
        return audioTrack;
    }

    public synchronized int getSpuTrack() {
        return spuTrack;
    }

    public synchronized boolean setAudioTrack(int id) {
        if (released || !has(media == null ? null : media.audioTracks, id)) return false;
        audioTrack = id;
        send(Event.ESSelected, 0);
        return true;
    }

    public synchronized boolean setSpuTrack(int id) {
        if (released || !(id == -1 || has(media == null ? null : media.spuTracks, id))) return false;
        spuTrack = id;
        send(Event.ESSelected, 0);
        return true;
    }

    public synchronized int setRenderer(RendererItem item) {
        if (released) return -1;
        renderer = item;
        return 0;
    }

    /**
     * These values are stored only; no picture is drawn, so unlike LibVLC the aspect ratio and the
     * scale change nothing on screen.
     */
    public synchronized void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    /** One second of playback: a position event, and the end of the media once it is reached. */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            synchronized (MediaPlayer.this) {
                if (!playing || media.length <= 0) return;
                setPosition(position + 1000f / media.length);
                if (playing) handler.postDelayed(this, 1000);
            }
        }
    };

    private static boolean has(TrackDescription[] tracks, int id) {
        if (tracks != null)
            for (TrackDescription td : tracks)
                if (td.id == id) return true;
        return false;
    }

    private void send(int type, float position) {
        final Event event = new Event(type, position);
        handler.post(() -> {
            EventListener current;
            synchronized (MediaPlayer.this) {
                current = listener;
            }
            if (current != null) current.onEvent(event);
        });
    }

    /** The player's video output: the view it draws into, the callbacks told when it is attached or detached. */
    private static class VideoOutput implements IVLCVout {
        private final List<Callback> callbacks = new ArrayList<>();
        private TextureView videoView;
        private boolean attached;

        @Override
        public synchronized void setVideoView(TextureView videoTextureView) {
            videoView = videoTextureView;
        }

        @Override
        public synchronized void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) callbacks.add(callback);
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            synchronized (this) {
                if (attached || videoView == null) return;
                attached = true;
            }
            for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesCreated(this);
        }

        @Override
        public void detachViews() {
            synchronized (this) {
                if (!attached) return;
                attached = false;
                videoView = null;
            }
            for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesDestroyed(this);
        }

        @Override
        public synchronized boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            // No picture is drawn, so the window size changes nothing.
        }
    }
}
