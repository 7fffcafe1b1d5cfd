/*
 * Stand-in for LibVLC's Media (org.videolan.libvlc.Media). It opens nothing: a media reports the
 * length and tracks registered for its URL with register(); an unregistered URL is a stream of
 * unknown length (0) without tracks, and a length below 0 is a media that fails to open.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.videolan.libvlc.interfaces.ILibVLC;

public class Media {

    /** URL to what the player reports for it; tests register and clear entries. */
    public static final Map<String, Media> registered = new HashMap<>();

    private static final MediaPlayer.TrackDescription[] NONE = new MediaPlayer.TrackDescription[0];

    public final Uri uri;
    public final long length;
    public final MediaPlayer.TrackDescription[] audioTracks;
    public final MediaPlayer.TrackDescription[] spuTracks;
    public boolean hwDecoderEnabled;
    public boolean defaultOptions;

    public static void register(String url, long length, MediaPlayer.TrackDescription[] audioTracks, MediaPlayer.TrackDescription[] spuTracks) {
        registered.put(url, new Media(Uri.parse(url), length, audioTracks, spuTracks));
    }

    private Media(Uri uri, long length, MediaPlayer.TrackDescription[] audioTracks, MediaPlayer.TrackDescription[] spuTracks) {
        this.uri = uri;
        this.length = length;
        this.audioTracks = audioTracks == null ? NONE : audioTracks;
        this.spuTracks = spuTracks == null ? NONE : spuTracks;
    }

    public Media(ILibVLC libVlc, Uri uri) {
        this.uri = uri;
        Media known = registered.get(uri.toString());
        this.length = known == null ? 0 : known.length;
        this.audioTracks = known == null ? NONE : known.audioTracks;
        this.spuTracks = known == null ? NONE : known.spuTracks;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        // The force flag is ignored here; in LibVLC it makes hardware decoding compulsory, with no
        // fallback to software decoding.
        hwDecoderEnabled = enabled;
    }

    public void setDefaultMediaPlayerOptions() {
        defaultOptions = true;
    }

    /** Drops the caller's hold on the media; a player it was handed to keeps what it reports. */
    public void release() {
    }
}
