// Stand-in for the Audience Network SDK (com.facebook.ads): hands out native ads for a list. The
// stand-in has no inventory, so it never reports loaded and has no ad to give.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
