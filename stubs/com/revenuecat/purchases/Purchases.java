// Stand-in for RevenueCat's Purchases SDK (billing through the Play Store and RevenueCat's
// servers, neither of which can be reached here). It is a store with nothing for sale: offerings
// are answered with an error, so every user stays unpaid.
package com.revenuecat.purchases;

import android.util.Log;

import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class Purchases {
    private static final String TAG = "Purchases";
    private static boolean debugLogsEnabled;
    private static Purchases sharedInstance;

    public final PurchasesConfiguration configuration;

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void setDebugLogsEnabled(boolean enabled) {
        debugLogsEnabled = enabled;
    }

    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        if (debugLogsEnabled) Log.d(TAG, "Configured for " + configuration.context.getPackageName());
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("There is no singleton instance. Configure Purchases first.");
        }
        return sharedInstance;
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        PurchasesError error = new PurchasesError("ConfigurationError", "No products are registered for the offerings.");
        if (debugLogsEnabled) Log.d(TAG, "getOfferings: " + error);
        // The callback runs at once on the caller's thread, whereas RevenueCat's SDK answers
        // getOfferings asynchronously on the main thread.
        callback.onError(error);
    }
}
