/*
 * Plays one channel or episode full screen through a StreamView and drives its on-screen controls.
 * loadMedia starts playback from the "media" extra on create and on each new intent, then arms
 * hideHandler. The handler posts the activity itself as a Runnable, so run hides the controls
 * after five seconds; clicks, D-pad keys and slider drags restart or cancel that timer. onStop
 * pauses and onResume resumes only what onStop paused, while picture-in-picture sets finishOnStop
 * so that stopping the PiP window finishes the activity. onEvent and releaseRenderers maintain the
 * renderer list offered by the cast dialog.
 */
package com.valnetia.iptv.player;

import android.app.ActivityOptions;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import dialogs.RendererSelectDialog;
import dialogs.TrackSelectDialog;
import models.RendererOption;
import models.TrackInfo;
import app.ui.BaseActivity;

import com.google.android.material.slider.Slider;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.R;
import com.valnetia.iptv.RendererNetworkCallback;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.Episode;
import com.valnetia.iptv.player.views.StreamView;

import java.util.ArrayList;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;

import com.google.android.material.slider.LabelFormatter;

/**
 * The activity is its own Runnable: posting it on hideHandler runs run, which hides the controls.
 */
public class StreamActivity extends BaseActivity implements StreamView.StreamListener, View.OnClickListener, TrackSelectDialog.Listener, GlobalApp.StreamHost, RendererDiscoverer.EventListener, RendererSelectDialog.Listener, Slider.OnChangeListener, LabelFormatter, Runnable, Slider.OnSliderTouchListener {
    public final static int STATE_IDLE = 0;
    public StreamView streamView;
    public Slider slider;
    /**
     * Scale for the slider label. getFormattedValue shows mediaPosition times value over 10000 as
     * elapsed seconds.
     */
    public long mediaPosition = 0;
    /**
     * True while in picture-in-picture, so onStop finishes the activity when the PiP window goes
     * away.
     */
    public boolean finishOnStop = false;
    /**
     * Handed to the track dialog. When it is null or empty, the cc button shows a toast instead.
     */
    public ArrayList<TrackInfo> trackList = new ArrayList<>();
    public final ArrayList<RendererDiscoverer> rendererDiscoverers = new ArrayList<>();
    public final ArrayList<RendererOption> renderers = new ArrayList<>();
    /**
     * Bound to the creating thread's looper, which runs all hide timers on the UI thread.
     */
    public final Handler hideHandler = new Handler(Looper.myLooper());
    public RendererNetworkCallback networkCallback;
    /** Set when onStop paused the playback, so that onResume resumes only that. */
    public boolean pausedOnStop = false;

    /**
     * A null bundle, or a "media" extra that is neither AMedia nor Episode, or a play call that
     * fails, shows a toast and finishes. AMedia is tested before Episode. The hide timer is armed
     * in both the success and failure outcomes.
     */
    public final void loadMedia(Bundle intent) {
        if (intent == null) {
            GlobalApp.showCenteredToast(this, getString(R.string.failed_load_player));
            finish();
            return;
        }

        boolean loaded = false;
        var media = intent.getParcelable("media");
        if (media instanceof AMedia) {
            var channel = (AMedia) media;
            ((AppCompatTextView) findViewById(R.id.title_media)).setText(channel.getOriginalName());
            loaded = streamView.play(channel.getUrl());
        } else if (media instanceof Episode) {
            var epi = (Episode) media;
            ((AppCompatTextView) findViewById(R.id.title_media)).setText(epi.getTitle());
            loaded = streamView.play(epi.getUrl());
        }

        if (loaded) {
            // The listener is set only after a successful play, and is set again on each new
            // intent.
            streamView.setListener(this);
            MediaPlayer player = streamView.mediaPlayer;
            // Starts the player when play has loaded it but it is not yet playing.
            if (player != null && !player.isPlaying()) {
                streamView.mediaPlayer.play();
                final SharedPreferences prefs = GlobalApp.preferences;
            }
        } else {
            GlobalApp.showCenteredToast(this, getString(R.string.failed_load_player));
            finish();
        }
        hideHandler.postDelayed(this, 1000 * 5);
    }


    @Override
    public void onStartTrackingTouch(Slider slider) {
        hideHandler.removeCallbacks(this);
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // Only drags by the user seek. Changes not made by the user do not move playback.
        if (fromUser) {
            streamView.setPosition((int) value);
            resetHideTimer();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click restarts the five-second hide countdown.
        resetHideTimer();

        var id = view.getId();
        switch (id) {
            case R.id.surface_stream:
                var vGroup = (LinearLayoutCompat) findViewById(R.id.group_play_pause);
                var hGroup = (LinearLayoutCompat) findViewById(R.id.header);
                var bGroup = (LinearLayoutCompat) findViewById(R.id.group_controls_bottom);

                // hide the controls only when all of them are shown, otherwise show them all
                boolean visible = vGroup.getVisibility() != View.VISIBLE || hGroup.getVisibility() != View.VISIBLE || bGroup.getVisibility() != View.VISIBLE;
                vGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                hGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                bGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                break;

            case R.id.cc:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                // The tag check stops repeated clicks from stacking a second track dialog.
                if (getSupportFragmentManager().findFragmentByTag("DialogFragmentSelectTrack") == null) {
                    if (trackList == null || trackList.isEmpty()) {
                        GlobalApp.showCenteredToast(this, getString(R.string.no_tracks_available));
                    } else {
                        var dialog = new TrackSelectDialog();
                        var bundle = new Bundle();
                        bundle.putParcelableArrayList("cc", this.trackList);
                        dialog.setArguments(bundle);
                        dialog.listener = this;
                        dialog.show(getSupportFragmentManager(),"DialogFragmentSelectTrack");
                    }
                }
                break;

            case R.id.forward:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                var playerForward = streamView.mediaPlayer;
                if (playerForward != null) {
                    // libVLC positions are fractions of 0 to 1, so each step moves a thousandth of
                    // the media. For a two-hour stream that is 7.2 seconds.
                    playerForward.setPosition(playerForward.getPosition() + 0.001f);
                }
                break;

            case R.id.backward:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                var playerRewind = streamView.mediaPlayer;
                if (playerRewind != null) {
                    playerRewind.setPosition(playerRewind.getPosition() - 0.001f);
                }
                break;

            case R.id.cancel:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                finish();
                break;

            case R.id.pip:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                enterPictureInPicture();
                break;

            case R.id.cast:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                if (getSupportFragmentManager().findFragmentByTag("DialogFragmentSelectRenderer") == null) {
                    var rendererDialog = new RendererSelectDialog();
                    // The dialog gets this live list, not a copy, so later onEvent changes show up
                    // in it.
                    rendererDialog.renderers = this.renderers;
                    rendererDialog.listener = this;
                    rendererDialog.show(getSupportFragmentManager(),"DialogFragmentSelectRenderer");
                }
                break;

            case R.id.play_pause:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.view_scaler));
                // Stays false when there is no player, so the button then shows the play icon.
                boolean playing = false;
                var pauseButton = (AppCompatImageButton) findViewById(R.id.play_pause);
                if (streamView.mediaPlayer != null) {
                    if (streamView.mediaPlayer.isPlaying()) {
                        streamView.mediaPlayer.pause();
                    } else {
                        streamView.mediaPlayer.play();
                        playing = true;
                    }
                }
                // Shows pause while playing and play while paused, mirroring the new player state.
                pauseButton.setImageResource(playing ? R.drawable.pause : R.drawable.play);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);

        // On television the surface takes no taps; D-pad keys in onKeyDown show the controls
        // instead.
        if (!GlobalApp.isTelevision(this))
            findViewById(R.id.surface_stream).setOnClickListener(this);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.backward).setOnClickListener(this);
        findViewById(R.id.forward).setOnClickListener(this);
        findViewById(R.id.play_pause).setOnClickListener(this);
        findViewById(R.id.cc).setOnClickListener(this);

        var castButton = (AppCompatImageButton) findViewById(R.id.cast);
        // Casting is offered only on non-television devices.
        if (GlobalApp.isTelevision(this)) {
            castButton.setVisibility(View.GONE);
        } else {
            castButton.setVisibility(View.VISIBLE);
            castButton.setOnClickListener(this);
        }

        var pipButton = (AppCompatImageButton) findViewById(R.id.pip);
        // The PiP button appears only when the device supports PiP and the "pip" preference,
        // default true, allows it. Missing preferences hide it.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            final SharedPreferences prefs = GlobalApp.preferences;
            if (prefs == null ? false : prefs.getBoolean("pip", true)) {
                pipButton.setOnClickListener(this);
                pipButton.setVisibility(View.VISIBLE);
            } else {
                pipButton.setVisibility(View.GONE);
            }
        } else {
            pipButton.setVisibility(View.GONE);
        }

        streamView = findViewById(R.id.stream_view);
        slider = findViewById(R.id.slider);
        slider.addOnChangeListener(this);
        slider.setLabelFormatter(this);
        slider.addOnSliderTouchListener(this);

        // Must come after streamView is assigned, since loadMedia plays through it.
        loadMedia(getIntent().getExtras());

        // Matches networks with cellular or Wi-Fi transport. The callback is stored so onDestroy
        // can unregister it.
        var networkRequestBuilder = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        var connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        var networkRequest = networkRequestBuilder.build();
        var networkCallback = new RendererNetworkCallback(this);
        this.networkCallback = networkCallback;
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }


    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer player = streamView.mediaPlayer;
        // Resumes only a pause made by onStop, so a pause the user chose survives leaving and
        // returning.
        if (player != null && !player.isPlaying() && pausedOnStop)
            streamView.mediaPlayer.play();
        // Cleared on every resume so a stale flag cannot trigger a later resume.
        pausedOnStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayer player = streamView.mediaPlayer;
        if (player != null && player.isPlaying()) {
            streamView.mediaPlayer.pause();
            pausedOnStop = true;
        }

        // Set while in PiP, so stopping from PiP ends the activity instead of leaving it in the
        // background.
        if (finishOnStop) {
            finish();
        }
    }


    /**
     * The cast selects the Parcelable overload of putExtra, and loadMedia reads it back under the
     * same "media" key.
     */
    public static void start(Context view, AMedia channel) {
        var intent = new Intent(view, StreamActivity.class);
        intent.putExtra("media", (Parcelable) channel);
        view.startActivity(intent, ActivityOptions.makeCustomAnimation(view, R.anim.fade_start, R.anim.fade_end).toBundle());
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        hideHandler.postDelayed(this, 1000 * 5);
    }

    @Override
    public String getFormattedValue(float value) {
        // For example, with mediaPosition 3600 and value 5000, the result is 3600 times 5000 over
        // 10000, which is 1800 seconds, shown as "30:00".
        return DateUtils.formatElapsedTime(mediaPosition * (long) value / 10000);
    }

    /**
     * Requests a 16:9 window. From Android 12 (S) it also enables automatic entry and seamless
     * resizing.
     */
    public final void enterPictureInPicture() {
        var rational = new Rational(16, 9);
        var args = new PictureInPictureParams.Builder();
        args.setAspectRatio(rational);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            args.setAutoEnterEnabled(true);
            args.setSeamlessResizeEnabled(true);
        }

        enterPictureInPictureMode(args.build());
    }

    public final void hideControls() {
        var vGroup = (LinearLayoutCompat) findViewById(R.id.group_play_pause);
        var hGroup = (LinearLayoutCompat) findViewById(R.id.header);
        var bGroup = (LinearLayoutCompat) findViewById(R.id.group_controls_bottom);
        vGroup.setVisibility(View.INVISIBLE);
        hGroup.setVisibility(View.INVISIBLE);
        bGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEvent(RendererDiscoverer.Event event) {
        // A renderer that left the network is removed. Added ones are ignored once
        // releaseRenderers has emptied the discoverer list.
        if (event.type == RendererDiscoverer.Event.ItemDeleted)
            renderers.removeIf(option -> option.item == event.getItem());
        else if (!rendererDiscoverers.isEmpty())
            renderers.add(new RendererOption(event.getItem()));
    }

    /**
     * Clears the options, stops each discoverer, then empties the discoverer list. The empty list
     * makes onEvent drop any later additions.
     */
    public void releaseRenderers() {
        renderers.clear();
        for (var rd : rendererDiscoverers) {
            rd.stop();
        }
        rendererDiscoverers.clear();
    }

    public final void resetHideTimer() {
        // Removes the pending hide before posting, so at most one hide from this method is pending
        // at a time.
        hideHandler.removeCallbacks(this);
        hideHandler.postDelayed(this, 1000 * 5);
    }

    @Override
    public void run() {
        hideControls();
    }

    public final void showControls() {
        var vGroup = (LinearLayoutCompat) findViewById(R.id.group_play_pause);
        var hGroup = (LinearLayoutCompat) findViewById(R.id.header);
        var bGroup = (LinearLayoutCompat) findViewById(R.id.group_controls_bottom);
        vGroup.setVisibility(View.VISIBLE);
        hGroup.setVisibility(View.VISIBLE);
        bGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending hide so run cannot touch the views after destruction.
        hideHandler.removeCallbacks(this);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final SharedPreferences prefs = GlobalApp.preferences;
        // Any D-pad direction or center press shows the controls and restarts the hide countdown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            showControls();
            resetHideTimer();
        }
        // Returns false for every key, so none is reported as handled.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new media into this same activity instance and re-arms the hide timer.
        loadMedia(intent.getExtras());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Mirrors the PiP state into finishOnStop. Controls are hidden inside the small window and
        // shown again on return.
        finishOnStop = isInPictureInPictureMode;
        if (isInPictureInPictureMode)
            hideControls();
        else
            showControls();
    }

    @Override
    public void onUserLeaveHint() {
        // Pressing Home enters PiP only where the pip button is offered: the system feature and the
        // "pip" preference, as checked in onCreate.
        final SharedPreferences prefs = GlobalApp.preferences;
        if (GlobalApp.hasPictureInPicture(this) && prefs != null && prefs.getBoolean("pip", true))
            enterPictureInPicture();
    }
}
