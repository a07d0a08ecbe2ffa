// Stand-in for the IronSource SDK (com.ironsource.mediationsdk), which no registry serves. It has
// no inventory: every interstitial load ends in onInterstitialAdLoadFailed, posted on the main
// looper, and nothing is ever ready to show.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    /**
     * The app key is ignored and nothing is initialized.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener != null) {
            listener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
