/*
 * Shows an exit confirmation screen with a native ad. Yes closes this activity and the ones below
 * it in the task; no and back close only this screen. The shared fanNativeAd is rendered when it
 * is already loaded; otherwise this activity loads its own NativeAd. Leaving without exiting asks
 * MainApplication for a new shared native ad, because the one shown here has been used.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.dradevik.mods.maps.worldformcpe.MainApplication
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import com.dradevik.mods.maps.worldformcpe.utils.getPx

class BackActivity : AppCompatActivity() {
	/**
	 * Set only when the fallback ad is loaded, so onDestroy frees just the ad this activity
	 * created and never the shared one.
	 */
	private var nativeAd: NativeAd? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_back)

		setFanNativeAd(R.id.native_ad_back_activity)

		findViewById<Button>(R.id.btn_no).setOnClickListener {
			// Replaces the shared ad shown here before returning.
			MainApplication.initFanNativeAds()
			finish()
		}

		findViewById<Button>(R.id.btn_yes).setOnClickListener {
			finishAffinity()
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		MainApplication.initFanNativeAds()
	}

	override fun onDestroy() {
		nativeAd?.destroy()
		super.onDestroy()
	}

	private fun setFanNativeAd(idLayoutFan: Int) {
		// The shared ad is rendered at getPx(300) in height, while the fallback uses getPx(280).
		if (fanNativeAd!!.isAdLoaded) {
			val adView = NativeAdView.render(this, fanNativeAd)

			findViewById<LinearLayout>(idLayoutFan).apply {
				removeAllViews()
				addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300)))
			}
		} else loadFanNativeAd(idLayoutFan)
	}

	private fun loadFanNativeAd(idLayoutFan: Int) {
		val nativeAd = NativeAd(this, getString(R.string.fan_native_id))
		this.nativeAd = nativeAd
		nativeAd.setAdListener(object : NativeAdListener {
			override fun onMediaDownloaded(ad: Ad) = Unit
			override fun onLoggingImpression(ad: Ad) = Unit
			override fun onAdClicked(ad: Ad) = Unit

			override fun onError(ad: Ad, adError: AdError) {
				// INVISIBLE hides the container but keeps its space in the layout.
				findViewById<LinearLayout>(idLayoutFan).visibility = View.INVISIBLE
			}

			override fun onAdLoaded(ad: Ad) {
				val adView = NativeAdView.render(this@BackActivity, nativeAd)

				findViewById<LinearLayout>(idLayoutFan).apply {
					removeAllViews()
					addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(280)))
				}
			}
		})

		nativeAd.loadAd()
	}

}
