/*
 * Wraps one Audience Network interstitial in a single shared instance. init creates the ad and its
 * listener, then starts the first load. showInterstitialAd shows a loaded ad, or else calls the
 * caller's AdCloseListener at once, so the caller's next step runs either way. The listener
 * handles reloading: a dismissal reloads when a close listener is set, and a failed load is
 * retried once. init must run first; until then the ad is null and load and show do nothing.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

import android.content.Context
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.dradevik.mods.maps.worldformcpe.R

class FanHelp {
    var adCloseListener: AdCloseListener? = null
    private var mInterstitialAd: InterstitialAd? = null
    private var mInterstitialAdListener: InterstitialAdListener? = null
    /**
     * Retry guard shared by onError and onAdLoaded. It is set after the one retry and cleared by a
     * successful load, so two failures in a row give a single retry.
     */
    var isReloaded = false

    companion object {
        private var instance: FanHelp? = null
            /**
             * Creates the instance on the first call and returns that same instance afterwards.
             */
            fun getInstance(): FanHelp {
            if (instance == null) {
                instance = FanHelp()
            }
            return instance!!
        }
    }

    fun init(context: Context) {
        AudienceNetworkAds.initialize(context)

        // Create the InterstitialAd and set the listener.
        mInterstitialAd = InterstitialAd(context, context.getString(R.string.fan_interstitial_id))

        mInterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
                Log.e("FAN", "Interstitial ad displayed callback")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("FAN", "Interstitial dismissed callback")
                // The reload is inside this check, so a dismissed ad is reloaded here only when a
                // close listener is set.
                if (adCloseListener != null) {
                    adCloseListener!!.onAdClosed()
                    loadInterstitialAd()
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                Log.e("FAN", "Ad error callback " + adError.errorCode + " mess " + adError.errorMessage)
                if (!isReloaded) {
                    isReloaded = true
                    loadInterstitialAd()
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FAN", "Interstitial ad is loaded and ready to be displayed")
                isReloaded = false
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        loadInterstitialAd()
    }

    fun loadInterstitialAd() {
        // Skips the request while an ad is already loaded, so a ready ad is not replaced.
        if (mInterstitialAd != null && !mInterstitialAd!!.isAdLoaded) {
            mInterstitialAd!!.loadAd(mInterstitialAd!!.buildLoadAdConfig().withAdListener(mInterstitialAdListener).build())
        }
    }

    fun showInterstitialAd(listener: AdCloseListener) {
        if (canShowInterstitialAd()) {
            // Stored so the dismiss callback can notify this caller; it stays set for later
            // dismissals.
            adCloseListener = listener
            mInterstitialAd!!.show()
            loadInterstitialAd()
        } else {
            listener.onAdClosed()
        }
    }

    fun canShowInterstitialAd(): Boolean {
        return mInterstitialAd != null && mInterstitialAd!!.isAdLoaded
    }
}
