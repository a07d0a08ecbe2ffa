// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads): a failed load. With no
// inventory every load fails for want of an ad, so it carries nothing more.
package com.google.android.gms.ads;

public class LoadAdError {
    LoadAdError() {
    }
}
