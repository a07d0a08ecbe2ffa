/*
 * Drives MainActivity's back flow: a first back press closes an open drawer without leaving, and a
 * second one starts BackActivity. It then checks that the exit page starts with its ad view
 * invisible, that its no button finishes and replaces the shared fanNativeAd with a new object,
 * and that its yes button also finishes.
 */
package com.dradevik.mods.maps.worldformcpe

import android.view.View
import android.widget.Button
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dradevik.mods.maps.worldformcpe.activity.BackActivity
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackTest {
    @Test
    fun backClosesDrawerThenOpensExitPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops activities started during setup, so the later null check sees only what the back
        // presses start.
        shadowOf(main).clearNextStartedActivities()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        main.runFrames()

        main.onBackPressed()
        main.runFrames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Closing the drawer must consume the press; no activity may start yet.
        assertNull(shadowOf(main).nextStartedActivity)

        main.onBackPressed()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BackActivity::class.java.name, intent.component!!.className)

        // The exit page is built from the captured intent, the way the system would launch it.
        val back = Robolectric.buildActivity(BackActivity::class.java, intent).setup().get()
        back.runFrames()
        assertEquals(View.INVISIBLE, back.findViewById<View>(R.id.native_ad_back_activity).visibility)
        val sharedAd = fanNativeAd
        back.findViewById<Button>(R.id.btn_no).performClick()
        assertTrue(back.isFinishing)
        // Compared by identity: the global ad must be a new object, not just a changed one.
        assertNotSame(sharedAd, fanNativeAd)

        val leaving = Robolectric.buildActivity(BackActivity::class.java, intent).setup().get()
        leaving.findViewById<Button>(R.id.btn_yes).performClick()
        assertTrue(leaving.isFinishing)
    }
}
