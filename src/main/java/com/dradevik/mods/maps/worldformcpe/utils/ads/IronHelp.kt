/*
 * Wraps the ironSource interstitial in a single shared instance. init starts the SDK with the app
 * id, registers one listener and requests the first ad. showInterstitialAd shows a ready ad, or
 * else calls the caller's AdCloseListener immediately. Readiness is always asked of the SDK, so no
 * ad object is kept here. The listener reloads after a close and after a failed show, and retries
 * a failed load once. onResume and onPause pass the activity's lifecycle to the SDK.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

import android.app.Activity
import android.util.Log
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.dradevik.mods.maps.worldformcpe.R

class IronHelp {
    var adCloseListener: AdCloseListener? = null
    /**
     * Set after the single retry of a failed load and cleared by onInterstitialAdReady, so
     * failures in a row cause only one retry.
     */
    var isReloaded = false;

    companion object {
        private var instance: IronHelp? = null
        fun getInstance(): IronHelp {
            if (instance == null) {
                instance = IronHelp()
            }
            return instance!!
        }
    }

    fun init(activity: Activity) {
        IronSource.init(activity, activity.getString(R.string.ironsource_app_id))
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {
                Log.e("IRON", "onInterstitialAdReady")
                isReloaded = false
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                Log.e("IRON", "onInterstitialAdLoadFailed " + error?.errorCode + " mess: " + error?.errorMessage)
                if (!isReloaded) {
                    isReloaded = true
                    loadInterstitialAd()
                }
            }

            override fun onInterstitialAdOpened() {
                Log.e("IRON", "onInterstitialAdOpened")
            }

            override fun onInterstitialAdClosed() {
                Log.e("IRON", "onInterstitialAdClosed")
                // The close listener is notified if present, but the reload below runs after every
                // close.
                if (adCloseListener != null) {
                    adCloseListener!!.onAdClosed()
                }
                loadInterstitialAd()
            }

            override fun onInterstitialAdShowSucceeded() {
                Log.e("IRON", "onInterstitialAdShowSucceeded")
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                Log.e("IRON", "onInterstitialAdShowFailed " + error?.errorCode + " mess: " + error?.errorMessage)
                // A failed show is reported as a close so the caller goes on; the reload here
                // happens only when a listener is set.
                if (adCloseListener != null) {
                    adCloseListener!!.onAdClosed()
                    loadInterstitialAd()
                }
            }

            override fun onInterstitialAdClicked() {
                Log.e("IRON", "onInterstitialAdClicked")
            }
        })

        loadInterstitialAd()
    }

    fun loadInterstitialAd() {
        // Avoids a new request while an ad is already ready.
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    fun showInterstitialAd(listener: AdCloseListener) {
        if (canShowInterstitialAd()) {
            adCloseListener = listener
            IronSource.showInterstitial()
        } else {
            listener.onAdClosed()
        }
    }

    /**
     * Forwards the activity's resume to the SDK; pair it with onPause from the same activity.
     */
    fun onResume(activity: Activity) {
        IronSource.onResume(activity)
    }

    fun onPause(activity: Activity) {
        IronSource.onPause(activity)
    }

    fun canShowInterstitialAd(): Boolean {
        return IronSource.isInterstitialReady()
    }
}
