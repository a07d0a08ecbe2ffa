// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads): a full-screen ad. The stand-in
// has no inventory, so every load ends in onAdFailedToLoad, posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // A second call simply overwrites the ID here, where the SDK throws.
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdFailedToLoad(new LoadAdError()));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
