// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves:
// callbacks of an ad load and show.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
