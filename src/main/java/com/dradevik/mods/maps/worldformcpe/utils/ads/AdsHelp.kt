/*
 * Keeps a lazily created singleton that throttles interstitials. Its only changing state is
 * timeLoad, the time the last ad was shown.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

class AdsHelp {
    /**
     * Starts at 0, so the first call always passes the throttle check.
     */
    var timeLoad: Long = 0
    private val isShowFan = true;
    private val isShowIron = true;
    /**
     * Minimum gap in ms. For example, an ad shown at t=100000 blocks later ads until after
     * t=120000.
     */
    var timeReload = 20000L
    // Shows at most one interstitial per timeReload ms, trying FAN first and then IronSource;
    // otherwise the listener is notified right away.
    fun showInterstitialAd(listener: AdCloseListener) {
        // The comparison is strict, so at exactly timeLoad + 20000 ms the ad is still skipped.
        if (timeLoad + timeReload < System.currentTimeMillis()) {
            if (isShowFan){
                if (FanHelp.getInstance().canShowInterstitialAd()){
                    // timeLoad changes only when an ad is actually shown, so networks with nothing
                    // ready don't restart the cooldown.
                    timeLoad = System.currentTimeMillis()
                    FanHelp.getInstance().showInterstitialAd(listener)
                    return
                }
            }
            if (isShowIron) {
                if (IronHelp.getInstance().canShowInterstitialAd()){
                    timeLoad = System.currentTimeMillis()
                    IronHelp.getInstance().showInterstitialAd(listener)
                    return
                }
            }
            listener.onAdClosed()
        } else listener.onAdClosed()
    }
    companion object {
        private var instance: AdsHelp? = null
        fun getInstance(): AdsHelp? {
            if (instance == null) instance = AdsHelp()
            return instance
        }
    }
}
