/*
 * Full-screen native ad screen. Each onStart resets a short countdown, schedules when the close
 * button appears and back is allowed, and places an ad. The ad is the shared FAN native ad if it
 * has loaded, otherwise an AdMob native ad loaded into a template view. onStop clears the pending
 * tasks and the timer, so each visible period runs its own countdown. Leaving through the close
 * button or an allowed back press reloads the FAN ad, runs handleAfterFanNativeAds and finishes.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.NativeAdView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.dradevik.mods.maps.worldformcpe.MainApplication
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import com.dradevik.mods.maps.worldformcpe.utils.getPx
import com.dradevik.mods.maps.worldformcpe.utils.handleAfterFanNativeAds

class NativeAdsActivity : AppCompatActivity() {

    companion object {
        /**
         * Always returns true.
         */
        fun checkAds(): Boolean {
            return true
        }
    }

    /**
     * Blocks back presses until the task 3 s after onStart sets it.
     */
    var isAllowBack = false
    /**
     * Holds both delayed tasks so that one removeCallbacksAndMessages call in onStop clears them.
     */
    private val handler = Handler()
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_ads)
        findViewById<ImageButton>(R.id.ibCloseActivity).setOnClickListener {
            closeActivity()
        }
    }

    override fun onBackPressed() {
        // While false, back presses are ignored. Once allowed, the default handling runs and then
        // closeActivity, so the same post-close steps happen as for the close button.
        if (isAllowBack) {
            super.onBackPressed()
            closeActivity()
        }
    }

    /**
     * Order: a new FAN native ad is requested, then handleAfterFanNativeAds runs, and only then
     * does the activity finish.
     */
    private fun closeActivity() {
        MainApplication.initFanNativeAds()
        handleAfterFanNativeAds()
        this.finish()
    }

    override fun onStart() {
        super.onStart()
        isAllowBack = false
        findViewById<ImageButton>(R.id.ibCloseActivity).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvSecond).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.adProgressBar).visibility = View.INVISIBLE
        // Example: "3" is shown at once, the timer starts 1 s later, and each tick lowers second
        // and shows it while it is still 0 or above. At 3 s the number is hidden, the close button
        // appears and back is allowed.
        var second = 3
        findViewById<TextView>(R.id.tvSecond).text = "$second"
        timer = object : CountDownTimer(4000, 1000) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                second--
                if (second >= 0) {
                    findViewById<TextView>(R.id.tvSecond).text = "$second"
                }
            }

        }
        handler.postDelayed({
            timer?.start()
        }, 1000)
        handler.postDelayed({
            findViewById<ImageButton>(R.id.ibCloseActivity).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSecond).visibility = View.INVISIBLE
            isAllowBack = true
        }, 3000)
        setFanNativeAd(
            R.id.native_ad_admob_activity,
            R.id.native_ad_fan_activity
        )
    }

    /**
     * The countdown of this start ends here; the next start begins a new one.
     */
    override fun onStop() {
        super.onStop()
        // A null token removes every pending post, so a stop before 3 s leaves back blocked and
        // the close button hidden until the next onStart schedules them again.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
    }

    private fun setFanNativeAd(idLayoutAdmob: Int, idLayoutFan: Int) {
        // Needs the shared fanNativeAd to be non-null. A loaded ad is rendered into the FAN
        // container at a height of 300.getPx(), replacing any view from an earlier start;
        // otherwise the AdMob fallback loads.
        if (fanNativeAd!!.isAdLoaded) {
            val adView: View = NativeAdView.render(this, fanNativeAd)
            val fanLayout = findViewById<LinearLayout>(idLayoutFan)
            fanLayout.removeAllViews()
            fanLayout.addView(
                adView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    300.getPx()
                )
            )
        } else {
            setAdmobNativeAd(idLayoutAdmob)
        }
    }

    /**
     * Uses the AdMob native id from resources; when an ad arrives it is bound, with a default
     * style, to the TemplateView found by the given id.
     */
    private fun setAdmobNativeAd(idLayoutAdmob: Int) {
        val adLoader =
            AdLoader.Builder(this, getString(R.string.admob_native_id))
                .forUnifiedNativeAd { unifiedNativeAd ->
                    val styles =
                        NativeTemplateStyle.Builder().build()
                    val template: TemplateView = findViewById(idLayoutAdmob)
                    template.setStyles(styles)
                    template.setNativeAd(unifiedNativeAd)
                }.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
