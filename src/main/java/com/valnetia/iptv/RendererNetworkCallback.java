/*
 * Keeps the host player's renderer discovery in step with connectivity. When a network becomes
 * available, it clears the old discoverers, creates one for each renderer service that libVLC
 * lists, and starts them with the activity as event listener. Losing the network or having none
 * only releases them. The host must be a StreamActivity.
 */
package com.valnetia.iptv;

import android.net.ConnectivityManager;
import android.net.Network;

import com.valnetia.iptv.player.StreamActivity;

import org.videolan.libvlc.RendererDiscoverer;

public class RendererNetworkCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Cast to StreamActivity in every callback; a host of any other type throws
     * ClassCastException.
     */
    public final GlobalApp.StreamHost host;

    public RendererNetworkCallback(GlobalApp.StreamHost host) {
        super();
        this.host = host;
    }


    @Override
    public void onAvailable(Network network) {
        StreamActivity activity = (StreamActivity) host;

        // The earlier discoverers are stopped and both lists emptied first, so repeated onAvailable
        // calls do not pile up running discoverers or duplicate entries.
        activity.releaseRenderers();

        // One discoverer per service description, each bound to the player's libVLC instance.
        for (
                RendererDiscoverer.Description description :
                RendererDiscoverer.list(activity.streamView.getLibVlc())
        ) {
            activity.rendererDiscoverers.add(new RendererDiscoverer(activity.streamView.getLibVlc(), description.name));
        }

        // Starting begins only after the list is complete; events from all discoverers go to the
        // activity.
        for (RendererDiscoverer rendererDiscoverers : activity.rendererDiscoverers) {
            rendererDiscoverers.setEventListener(activity);
            rendererDiscoverers.start();
        }

    }

    @Override
    public void onLost(Network network) {
        ((StreamActivity) host).releaseRenderers();
    }

    @Override
    public void onUnavailable() {
        ((StreamActivity) host).releaseRenderers();
    }
}
