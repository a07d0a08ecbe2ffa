// Stand-in for the Audience Network SDK (com.facebook.ads): start-up of the SDK, which has nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
