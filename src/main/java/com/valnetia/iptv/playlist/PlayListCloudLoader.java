/*
 * Loads a playlist's media on a worker thread and hands the result to a HomeActivity host. run()
 * checks the playlist type. For m3u or xStream playlists with a valid URL, it queues a Volley GET,
 * blocks on its future, and passes the bytes to the native parser. A non-empty result goes to
 * handleMedias, which applies the media, saves playlists on the UI thread and persists the list in
 * the background. Each failure path calls notifyParseStatus(false, -1), which posts a
 * ParseStatusRunnable to every tab fragment. The host must be a HomeActivity, and run() must not
 * be called on the main thread because future.get() blocks.
 */
package com.valnetia.iptv.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.URLUtil;


import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.FragmentListAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.home.HomeActivity;
import com.valnetia.iptv.objects.AMedia;
import com.valnetia.iptv.objects.PlayList;
import com.valnetia.iptv.objects.User;

import tabs.BaseTabFragment;
import tabs.ParseStatusRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import requests.VolleyMediaRequest;
import app.tasks.SavePlaylistMediasTask;

public class PlayListCloudLoader implements Runnable {

    public interface PlayListHost {
    }

    public final PlayListHost host;
    public final PlayList playList;

    public PlayListCloudLoader(PlayListHost host, PlayList playList) {
        this.host = host;
        this.playList = playList;
    }

    /**
     * A negative total is clamped, so the -1 used on failures reaches the tabs as 0. Only
     * BaseTabFragment pages whose appContext is set are notified, each on its activity's UI
     * thread.
     */
    private void notifyParseStatus(boolean status, int total) {
        if(total < 0) total = 0;
        HomeActivity home = (HomeActivity) this.host;
        FragmentListAdapter fragmentListAdapter = (FragmentListAdapter) home.viewPager.getAdapter();
        if(fragmentListAdapter != null) {
            for(int i = 0; i < fragmentListAdapter.getCount(); i++) {
                BaseFragment baseFragment = (BaseFragment) fragmentListAdapter.getFragment(i);
                if(baseFragment instanceof BaseTabFragment) {
                    Context appContext = ((BaseTabFragment) baseFragment).appContext;
                    if(appContext != null) {
                        ((BaseActivity) appContext).runOnUiThread(
                            new ParseStatusRunnable((BaseTabFragment) baseFragment, status,
                            total));
                    }
                }
            }
        }
    }

    /**
     * A false status only stops the fragments' loading indicators. The background save runs only
     * when a user and a selected playlist exist and the list is non-empty.
     */
    public final void handleMedias(ArrayList<AMedia> m3uMedias, boolean status) {
        HomeActivity host = (HomeActivity) this.host;
        if(!status) host.stopFragmentsLoading();
        else {
            host.applyMedias(m3uMedias);
            // Saving the playlists is posted to the UI thread because this method runs on the
            // loader's thread.
            host.runOnUiThread(() -> host.savePlaylists(host.user.getPlayList()));

            final User user = host.user;
            final PlayList selectedPlaylist = host.getSelectedPlaylist();

            if(user != null && selectedPlaylist != null && !m3uMedias.isEmpty()) {
                AsyncTask.execute(new SavePlaylistMediasTask(user, selectedPlaylist, m3uMedias, 11));
            }
        }
    }

    @Override
    public void run() {
        // "unknown" reports a failure; an xStream playlist downloads the m3u URL built from its
        // credentials, like an m3u one.
        if(playList.getType().equals("unknown")) {
            notifyParseStatus(false, -1);
        } else {
            String type = playList.getType();
            Objects.requireNonNull(type);
            // Any other type ends run() without notifying the tabs.
            if(type.equals("m3u") || type.equals(PlayList.TYPE_X_STREAM)) {
                if(URLUtil.isValidUrl(playList.getM3uUrl())) {
                    RequestFuture<byte[]> future = RequestFuture.newFuture();
                    VolleyMediaRequest mediaRequest = new VolleyMediaRequest(
                        Request.Method.GET,
                        playList.getM3uUrl(),
                        future,
                        future
                    );
                    // Each attempt times out after 60 s, with up to 3 retries; a backoff
                    // multiplier of 1.0 keeps the timeout at 60 s on every retry.
                    mediaRequest.setRetryPolicy(
                        new DefaultRetryPolicy(
                        60000,
                        3,
                        1.0F
                    ));
                    GlobalApp.requestQueue.add(mediaRequest);

                    byte[] response;
                    try {
                        // This blocks until Volley delivers the response or an error; any
                        // exception, including interruption, is reported as a failed parse.
                        response = future.get();
                    } catch(Exception e) {
                        notifyParseStatus(false, -1);
                        return;
                    }
                    if(response != null && response.length > 0) {
                        long startTime = System.nanoTime();
                        // Only a successful parse is timed and logged; a null or empty array
                        // counts as failure.
                        AMedia[] nativeMedias = nativeGetMedias(playList.getName(), response);
                        if(nativeMedias != null && nativeMedias.length > 0) {
                            handleMedias(new ArrayList<>(Arrays.asList(nativeMedias)), true);
                            long endTime = System.nanoTime();
                            GlobalApp.logExecutionTime("PlayListLoader", startTime, endTime);
                        } else {
                            notifyParseStatus(false, -1);
                        }
                    } else {
                        notifyParseStatus(false, -1);
                    }

                } else {
                    notifyParseStatus(false, -1);
                }
            }
        }
    }

    /**
     * This is a native method that turns the raw playlist bytes into AMedia objects labelled with
     * the playlist name.
     */
    private native AMedia[] nativeGetMedias(String name, byte[] data);
}
