/*
 * Follows the detail button adapter's handleRunAds into the native-ad page and through its
 * countdown. NativeAdsActivity opens showing 3 with the close button hidden, and it ignores back.
 * After 1.5 s the label reads 2; after 3 s the close button shows and the label hides. Clicking
 * close runs the handler given to handleRunAds, finishes the page and replaces the shared
 * fanNativeAd.
 */
package com.dradevik.mods.maps.worldformcpe

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.activity.NativeAdsActivity
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.ui.detail.DetailButtonAdapter
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeAdsPageTest {
    @Test
    fun pageRefusesBackForThreeSecondsThenCloseRunsHandler() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clearNextStartedActivities()
        var handled = false
        // The adapter is built only to reach handleRunAds, with the first addon, an empty list and
        // a no-op callback.
        DetailButtonAdapter(loadAddons(main)[0], emptyList()) {}.handleRunAds({ handled = true }, main)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NativeAdsActivity::class.java.name, intent.component!!.className)

        // Launching the page with the started intent gives it the same extras that handleRunAds
        // put there.
        val page = Robolectric.buildActivity(NativeAdsActivity::class.java, intent).setup().get()
        val label = page.findViewById<TextView>(R.id.tvSecond)
        val close = page.findViewById<ImageButton>(R.id.ibCloseActivity)
        assertEquals("3", label.text.toString())
        assertEquals(View.INVISIBLE, close.visibility)
        page.onBackPressed()
        assertFalse(page.isFinishing)

        // idleFor moves the looper's clock forward, so delayed countdown steps run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("2", label.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.INVISIBLE, label.visibility)

        // The reference is kept so that assertNotSame can check, by identity, that closing swapped
        // in a new ad object.
        val sharedAd = fanNativeAd
        close.performClick()
        assertTrue(handled)
        assertTrue(page.isFinishing)
        assertNotSame(sharedAd, fanNativeAd)
    }
}
