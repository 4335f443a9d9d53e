/*
 * Answers online/offline questions from the system connectivity service, which is looked up once
 * per instance.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online.
 */
final class ConnectionMonitor {
    private final ConnectivityManager connectivityManager;

    ConnectionMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    boolean isConnected() {
        // getSystemService may return null. A missing manager and a missing active network both
        // count as offline.
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
