/*
 * Listens for networks becoming available and asks the host activity to load its ads.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import ads.HostActivityBase;

/**
 * The host's network callback. When a network with internet becomes available, the host retries
 * its ad setup on the main thread.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    public final HostActivityBase activity;

    public ConnectivityCallback(HostActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        // Network callbacks arrive off the main thread, so loadAds is posted to the UI thread;
        // each network that appears triggers it again.
        activity.runOnUiThread(activity::loadAds);
    }
}
