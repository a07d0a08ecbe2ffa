/*
 * Sets up the ad, analytics and download libraries when the process starts, and keeps a static
 * application context for the companion's ad helpers. The companion loads interstitials from two
 * ad networks into shared top-level variables and shows them behind a percentage check. The
 * callback given to a show call is stored in a shared handler. That handler runs right away when
 * the check fails or no ad is ready; otherwise it runs when the interstitial is closed, and a new
 * ad is then requested. The show functions use the ad objects that the matching init functions
 * create.
 */
package com.dradevik.mods.maps.worldformcpe

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.downloader.PRDownloader
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.flurry.android.FlurryAgent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import android.util.Log
import com.dradevik.mods.maps.worldformcpe.utils.admobInterstitialAd
import com.dradevik.mods.maps.worldformcpe.utils.fanInterstitialAd
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import com.dradevik.mods.maps.worldformcpe.utils.handleAfterAdmobAds
import com.dradevik.mods.maps.worldformcpe.utils.handleAfterFanAds
import com.dradevik.mods.maps.worldformcpe.utils.interstitialAdListener
import com.dradevik.mods.maps.worldformcpe.utils.getRandomPercent
import com.dradevik.mods.maps.worldformcpe.utils.ads.FanHelp

class MainApplication: Application() {
	companion object {
		/**
		 * Assigned in onCreate, so the init functions below need to run after it.
		 */
		var context: Context? = null

		fun initAdmobAds() {
			admobInterstitialAd = InterstitialAd(context).apply {
				adUnitId = context?.getString(R.string.admob_interstitial_id)
				adListener = object : AdListener() {
					// A failed load is only logged; the next load is attempted from showAdmobAds
					// or after a close.
					override fun onAdFailedToLoad(p0: LoadAdError?) {
						super.onAdFailedToLoad(p0)
						Log.e("ERROR", "Admob load fail")
					}

					override fun onAdClosed() {
						// Requests the next ad before continuing, so a later showAdmobAds call can
						// find it loaded; the stored handler then resumes the caller's flow.
						admobInterstitialAd.loadAd(AdRequest.Builder().build())
						handleAfterAdmobAds.invoke()
					}

					override fun onAdLoaded() {
						super.onAdLoaded()
						Log.e("ERROR","Admob loaded")
					}
				}
				loadAd(AdRequest.Builder().build())
			}
		}

		fun showAdmobAds(handle: () -> Unit, percent: Int) {
			// Stored before the check because onAdClosed reads it later, after the ad is
			// dismissed.
			handleAfterAdmobAds = handle
			// The boolean from getRandomPercent(percent) decides whether an ad is attempted at
			// all; when it is false, the handler runs at once and no ad is shown.
			if (getRandomPercent(percent)) {
				if (admobInterstitialAd.isLoaded) admobInterstitialAd.show()
				else {
					// No ad is ready, so the caller is not kept waiting; a load starts for the
					// next call.
					handleAfterAdmobAds.invoke()
					admobInterstitialAd.loadAd(AdRequest.Builder().build())
				}
			} else handleAfterAdmobAds.invoke()
		}

		fun initFanNativeAds() {
			// Replaces any earlier shared native ad, and BackActivity's no button and back press
			// rely on this to get a fresh one.
			fanNativeAd = NativeAd(context, context?.getString(R.string.fan_native_id))
			fanNativeAd!!.setAdListener(object : NativeAdListener {
				override fun onMediaDownloaded(ad: Ad) {
					Log.e("fanNativeAd", "Native ad finished downloading all assets.")
				}

				override fun onError(ad: Ad, adError: AdError) {
					Log.e("fanNativeAd", "Native ad failed to load: ${adError.errorMessage}")
				}

				override fun onAdLoaded(ad: Ad) {
					Log.e("fanNativeAd", "Native ad is loaded and ready to be displayed!")
				}

				override fun onAdClicked(ad: Ad) {
					Log.e("fanNativeAd", "Native ad clicked!")
				}

				override fun onLoggingImpression(ad: Ad) {
					Log.e("fanNativeAd", "Native ad impression logged!")
				}
			})
			fanNativeAd!!.loadAd()
		}

		fun initFanInterAds() {
			fanInterstitialAd = com.facebook.ads.InterstitialAd(context, context?.getString(R.string.fan_interstitial_id))
			interstitialAdListener = object : InterstitialAdListener {
				override fun onInterstitialDismissed(ad: Ad) {
					// Each load must be given the listener again through the load config, or later
					// dismissals would not run the handler.
					fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
					handleAfterFanAds.invoke()
				}

				override fun onError(ad: Ad, adError: AdError) {
					Log.e("ERROR", "Fan load error")
				}

				override fun onAdClicked(ad: Ad) = Unit

				override fun onAdLoaded(ad: Ad) = Unit

				override fun onInterstitialDisplayed(ad: Ad) = Unit

				override fun onLoggingImpression(ad: Ad) = Unit
			}

			fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
		}

		fun showFanInterAds(handle: () -> Unit, percent: Int) {
			handleAfterFanAds = handle
			if (getRandomPercent(percent)) {
				// Same flow as showAdmobAds: show when loaded, otherwise reload and continue right
				// away.
				if (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded) fanInterstitialAd.show()
				else {
					fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
					handleAfterFanAds.invoke()
				}
			} else handleAfterFanAds.invoke()
		}
	}

	@SuppressLint("FabricAppId")
	override fun onCreate() {
		super.onCreate()
		// Must come before any init function, because they read context.
		context = applicationContext
		FanHelp.getInstance().init(this)
		MobileAds.initialize(this, getString(R.string.admob_app_id))
		FlurryAgent.Builder().withLogEnabled(true).build(this, getString(R.string.flurry_id))
		PRDownloader.initialize(this)

		// Preloads the shared native ad at startup so BackActivity can render it without waiting;
		// interstitials are not initialised here.
		initFanNativeAds()
	}
}
