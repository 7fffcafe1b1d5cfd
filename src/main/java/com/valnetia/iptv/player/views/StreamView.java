/*
 * A FrameLayout that plays a stream URL through LibVLC into a child TextureView, resizes itself
 * and the surface to fit the video's aspect ratio, and drives the hosting StreamActivity's UI from
 * player events. play() creates the LibVLC instance and MediaPlayer on first use, sets the new
 * media, and attaches the video output and a layout listener once. VLC then reports geometry
 * through onNewVideoLayout, which stores it and calls updateVideoLayout. onEvent toggles the
 * progress bar, moves the activity's slider and time labels on a 0..10000 scale, and rebuilds the
 * track list. On error or end of stream it calls showLoadError, which closes the activity.
 * onFinishInflate must run before play so the surface and progress bar are set, and the listener
 * must be a StreamActivity because it is cast to one.
 */
package com.valnetia.iptv.player.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.player.StreamActivity;

import java.util.ArrayList;

import models.TrackInfo;

import listeners.StreamLayoutListener;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererItem;
import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IVLCVout;
import app.tasks.UpdateMediaTask;

public class StreamView extends FrameLayout implements IVLCVout.Callback,
		MediaPlayer.EventListener, IVLCVout.OnNewVideoLayoutListener {

	public LibVLC libVlc;
	public View.OnLayoutChangeListener onLayoutChangeListener;
	public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
	public StreamListener listener;
	/**
	 * Static, so it is shared by every instance: the last slider value on the 0..10000 scale, used
	 * to skip repeated UI updates for the same position.
	 */
	public static int lastPosition;

	public ProgressBar progressBar;
	public TextureView videoSurface;
	/**
	 * Coded frame size from VLC; it stays 0 until the first onNewVideoLayout, and
	 * updateVideoLayout treats 0 as an unknown size.
	 */
	public int videoHeight = 0;
	public int videoWidth = 0;
	public int visibleHeight = 0;
	public int visibleWidth = 0;
	/**
	 * Sample aspect ratio; equal values, including the initial 0/0, are treated as square pixels.
	 */
	public int sarNum = 0;
	public int sarDen = 0;

	public interface StreamListener {

	}

	/**
	 * Returns false without touching the player when the URL is null or invalid, and true once the
	 * new media is set on the player.
	 */
	public boolean play(String stream_url) {

		if(stream_url == null || !URLUtil.isValidUrl(stream_url)) {
			return false;
		}
		SharedPreferences prefs = GlobalApp.preferences;

		// LibVLC is built once and reused; the options turn on HTTP reconnect and a 6000 ms
		// network cache.
		if (libVlc == null) {
			ArrayList<String> options = new ArrayList<>();
			options.add("--http-reconnect");
			options.add("--network-caching=6000");
			libVlc = new LibVLC(getContext(), options);
		}

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer(libVlc);
			mediaPlayer.setEventListener(this);
		}

		// The current stream is stopped before its media is replaced.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}

		Media m = new Media(libVlc, Uri.parse(stream_url));
		m.setHWDecoderEnabled(true, false);
		m.setDefaultMediaPlayerOptions();
		mediaPlayer.setMedia(m);
		// The player holds the media from here on.
		m.release();

		final IVLCVout vout = mediaPlayer.getVLCVout();
		// Views are attached only on the first call, so later calls reuse the same surface and
		// callbacks, and the layout listener is not added twice.
		if (!vout.areViewsAttached()) {
			vout.setVideoView(videoSurface);
			vout.addCallback(this);
			vout.attachViews(this);

			if (onLayoutChangeListener == null) {
				onLayoutChangeListener = new StreamLayoutListener(this);
			}
			addOnLayoutChangeListener(onLayoutChangeListener);
		};

		return true;
	}

	public void setAudioTrack(int id) {
		if (mediaPlayer == null) return;
		mediaPlayer.setAudioTrack(id);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		videoSurface = findViewById(R.id.surface_stream);
		progressBar = findViewById(R.id.progressBarStream);
	}

	public void setSubtitlesTrack(int id) {
	    if (mediaPlayer == null) return;
	    mediaPlayer.setSpuTrack(id);
    }

	public ILibVLC getLibVlc() {
		return libVlc;
	}
	
	@Override
	public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
		this.videoWidth = width;
		this.videoHeight = height;
		this.visibleWidth = visibleWidth;
		this.visibleHeight = visibleHeight;
		this.sarNum = sarNum;
		this.sarDen = sarDen;
		updateVideoLayout();
	}

	public void updateVideoLayout() {
		// Returns early while the view has not been measured, that is, when either side is 0.
		final int sw = getWidth();
		final int sh = getHeight();
		
		if (sw * sh == 0) {
			return;
		}
		
		if (mediaPlayer != null) {
			mediaPlayer.getVLCVout().setWindowSize(sw, sh);
		}

		ViewGroup.LayoutParams lp = getLayoutParams();
		// If the coded size is unknown, the view fills its parent and the player scales the
		// picture itself.
		if (videoWidth * videoHeight == 0) {
			// Video size unknown: fill the parent and let the player scale the picture
			lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(lp);
			if (mediaPlayer != null) {
				mediaPlayer.setAspectRatio(null);
				mediaPlayer.setScale(0.f);
			}
			return;
		} else {
			// Reset the player's scaling while the view still fills its parent
			if(lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				mediaPlayer.setAspectRatio(null);
				mediaPlayer.setScale(0.f);
			}
		}

		double dw = sw, dh = sh;
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// The sides are swapped when the measured shape disagrees with the orientation. For
		// example, 1920x1080 measured in portrait becomes dw=1080, dh=1920.
		if (sw > sh && isPortrait || sw < sh && !isPortrait) {
			dw = sh;
			dh = sw;
		}

		double ar, vw;
		// Example: visible 720x576 with SAR 16:15 gives vw=768 and ar=768/576≈1.333.
		if (sarDen == sarNum) {
			/* No indication about the density, assuming 1:1 */
			ar = (double)visibleWidth / (double)visibleHeight;
		} else {
			/* Use the specified aspect ratio */
			vw = (double)visibleWidth * (double)sarNum / sarDen;
			ar = vw / (double)visibleHeight;
		}

		// compute the display aspect ratio
		double dar = dw / dh;

		// This fits the video inside the display. With dw=1080, dh=1920 and ar=16/9≈1.778,
		// dar=0.5625 is less than ar, so the width is kept and dh=1080/1.778≈607.5.
		if (dar < ar) {
            dh = dw / ar;
        } else {
            dw = dh * ar;
        }
		// set display size: the surface takes the coded size, which this view crops to the
		// fitted size rounded down.
		ViewGroup.LayoutParams surfaceLp = videoSurface.getLayoutParams();
		// Example: coded 1920x1088 with visible 1920x1080 makes the surface
		// ceil(607.5*1088/1080)=612 high, while the view below is floor(607.5)=607, so the extra
		// coded rows are cropped.
		surfaceLp.width  = (int) Math.ceil(dw * videoWidth / visibleWidth);
		surfaceLp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
		videoSurface.setLayoutParams(surfaceLp);

		lp = getLayoutParams();
		lp.width  = (int) Math.floor(dw);
		lp.height = (int) Math.floor(dh);
		setLayoutParams(lp);

		invalidate();
	}
	
	@Override
	public void onSurfacesCreated(IVLCVout ivlcVout) {
	}
	
	@Override
	public void onSurfacesDestroyed(IVLCVout ivlcVout) {
		// Hands this view to UpdateMediaTask on a background thread when the video surfaces go
		// away.
		AsyncTask.execute(new UpdateMediaTask(this, 22));
	}
	
	@Override
	public void onEvent(MediaPlayer.Event event) {
		switch (event.type) {
			case MediaPlayer.Event.MediaChanged:
				break;
			case MediaPlayer.Event.Opening:
				if (progressBar.getVisibility() != View.VISIBLE)
					progressBar.setVisibility(View.VISIBLE);
				break;
			case MediaPlayer.Event.Buffering:
				if (progressBar.getVisibility() != View.VISIBLE)
					progressBar.setVisibility(View.VISIBLE);
				break;
			case MediaPlayer.Event.Playing:
				if (listener != null) {
					// The length is turned into seconds and stored in mediaPosition. Streams that
					// report no positive length leave the slider untouched.
					final long duration = (int) mediaPlayer.getLength() / 1000;
					if (duration > 0) {
						StreamActivity streamActivity = (StreamActivity) listener;
						streamActivity.slider.setValueTo(10000);
						streamActivity.mediaPosition = duration;
					}
				}
				break;
			case MediaPlayer.Event.Paused:
				break;
			case MediaPlayer.Event.Stopped:
				break;
			case MediaPlayer.Event.EncounteredError:
				showLoadError("mError");
				break;
			case MediaPlayer.Event.TimeChanged:
				break;
			case MediaPlayer.Event.PositionChanged:
				// The spinner is hidden once the position starts moving.
				if (progressBar.getVisibility() != View.INVISIBLE)
					progressBar.setVisibility(View.INVISIBLE);
				// The position fraction is mapped to 0..10000. For example, 0.25 gives 2500; with
				// mediaPosition=3600 s, elapsed is 900 s ("15:00") and remaining is 2700 s
				// ("45:00").
				final int newTime = (int) (event.getPositionChanged() * 10000);
				if (listener != null && lastPosition != newTime) {
					StreamActivity streamActivity = (StreamActivity) listener;
					if (newTime >= 0) {
						streamActivity.slider.setValue(newTime);
						AppCompatTextView time = streamActivity.findViewById(R.id.elapsed_time);
						time.setText(DateUtils.formatElapsedTime(streamActivity.mediaPosition * newTime / 10000));
						AppCompatTextView time2 = streamActivity.findViewById(R.id.remaining_time);
						time2.setText(DateUtils.formatElapsedTime(streamActivity.mediaPosition - streamActivity.mediaPosition * newTime / 10000));
					}
				}
				// The value is recorded even when there is no listener or it is negative.
				lastPosition = newTime;
				break;
			case MediaPlayer.Event.Vout:
				break;
			case MediaPlayer.Event.LengthChanged:
				break;
			case MediaPlayer.Event.EndReached:
				showLoadError("stream finished");
				break;
			case MediaPlayer.Event.RecordChanged:
				break;
			case MediaPlayer.Event.PausableChanged:
				break;
			case MediaPlayer.Event.SeekableChanged:
				break;
            case MediaPlayer.Event.ESAdded:
            case MediaPlayer.Event.ESDeleted:
            case MediaPlayer.Event.ESSelected:
                // The whole list is rebuilt on any elementary-stream change: audio tracks first,
                // then subtitle tracks. Each track is flagged active when its id matches the
                // player's current selection.
                final ArrayList<TrackInfo> trackInfoList = new ArrayList<>();
                MediaPlayer.TrackDescription[] mAudioTracks = mediaPlayer.getAudioTracks();
                if (mAudioTracks != null && mAudioTracks.length > 0) {
                    for (MediaPlayer.TrackDescription td: mAudioTracks) {
                        TrackInfo trackInfo = new TrackInfo();
                        trackInfo.id = td.id;
                        trackInfo.name = td.name;
                        trackInfo.type = "audio";
                        trackInfoList.add(trackInfo);
						if (mediaPlayer.getAudioTrack() == td.id) { // active
							trackInfo.active = true;
						}
                    }
                }
                MediaPlayer.TrackDescription[] mSpuTracks = mediaPlayer.getSpuTracks();
                if (mSpuTracks != null && mSpuTracks.length > 0) {
                    for (MediaPlayer.TrackDescription td: mSpuTracks) {
                        TrackInfo trackInfo = new TrackInfo();
                        trackInfo.id = td.id;
                        trackInfo.name = td.name;
						trackInfo.type = "subtitle";
                        trackInfoList.add(trackInfo);
						if (mediaPlayer.getSpuTrack() == td.id) { // active
							trackInfo.active = true;
						}
                    }
                }
                if(listener != null) {
                    StreamActivity streamActivity = (StreamActivity) listener;
                    // This replaces the activity's list; nothing else is notified.
                    streamActivity.trackList = trackInfoList;
                }
                break;
            default:
                break;
		}
	}

	/**
	 * Schedules UpdateMediaTask and swallows any exception from scheduling. It then hides the
	 * spinner and, when a listener is set, shows the failure toast and finishes the activity.
	 */
	public final void showLoadError(String error) {
	    SharedPreferences prefs = GlobalApp.preferences;

		try {
			AsyncTask.execute(new UpdateMediaTask(this, 22));
		} catch(Exception e) {
			e.getMessage();
		}
		progressBar.setVisibility(INVISIBLE);
		if (listener != null) {
			final Activity activity = (StreamActivity) listener;
			GlobalApp.showCenteredToast(activity, activity.getString(R.string.failed_load_player));
			activity.finish();
		}
	}

	public void setListener(StreamListener listener) {
		this.listener = listener;
	}

	/**
	 * The position is on the slider's 0..10000 scale; for example, 2500 seeks to 0.25 of the
	 * media.
	 */
	public void setPosition(long position) {
		if(mediaPlayer == null) return;
	    mediaPlayer.setPosition(position/10000f);
    }

    public void setRenderer(RendererItem item) {
		if(mediaPlayer == null) return;
		mediaPlayer.setRenderer(item);
	}

	/**
	 * This is the constructor used for XML inflation; the child views are looked up later in
	 * onFinishInflate.
	 */
	public StreamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
