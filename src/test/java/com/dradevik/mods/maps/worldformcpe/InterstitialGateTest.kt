/*
 * Checks that each ad gate calls its caller back at once in the test environment. Launching the
 * main activity must set IronHelp's isReloaded flag. AdsHelp.showInterstitialAd must count one
 * close per call, whether timeLoad is unset or set to now. MainApplication's AdMob and Audience
 * Network helpers, each called with 100 and with 0, must run their handlers four times in total,
 * and nothing more once the looper idles.
 */
package com.dradevik.mods.maps.worldformcpe

import android.os.Looper
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdCloseListener
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdsHelp
import com.dradevik.mods.maps.worldformcpe.utils.ads.IronHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialGateTest {
    @Test
    fun gatesReleaseTheCallerAtOnceWhenNoAdShows() {
        // MainActivity starts IronSource; its no-fill load is retried once
        IronHelp.getInstance().isReloaded = false
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(IronHelp.getInstance().isReloaded)

        var closed = 0
        val listener = object : AdCloseListener {
            override fun onAdClosed() {
                closed++
            }
        }
        val ads = AdsHelp.getInstance()!!
        ads.showInterstitialAd(listener)
        assertEquals(1, closed)
        ads.timeLoad = System.currentTimeMillis()
        ads.showInterstitialAd(listener)
        assertEquals(2, closed)
        // Puts the singleton's timeLoad back to 0 so that later code in the same process starts
        // from the unset value.
        ads.timeLoad = 0

        var handled = 0
        MainApplication.initAdmobAds()
        MainApplication.showAdmobAds({ handled++ }, 100)
        MainApplication.showAdmobAds({ handled++ }, 0)
        MainApplication.initFanInterAds()
        MainApplication.showFanInterAds({ handled++ }, 100)
        MainApplication.showFanInterAds({ handled++ }, 0)
        assertEquals(4, handled)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling runs any posted work; the count stays at 4, so each handler ran once and
        // synchronously.
        assertEquals(4, handled)
    }
}
