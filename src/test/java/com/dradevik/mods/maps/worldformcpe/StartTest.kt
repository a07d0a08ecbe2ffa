/*
 * Checks start-up. The running application is MainApplication, and fanNativeAd is already set
 * before this test builds any activity. The main activity then shows the app name in both the
 * action bar and the toolbar, the toolbar's single image button opens the drawer, and the activity
 * has asked for write access to storage with request code 1.
 */
package com.dradevik.mods.maps.worldformcpe

import android.Manifest
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.utils.fanNativeAd
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsToolbarAndDrawerAndAsksForStorage() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        // No activity has been built yet in this test, so the ad object comes from application
        // start-up.
        assertNotNull(fanNativeAd)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.runFrames()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertEquals(activity.getString(R.string.app_name), toolbar.title)
        // the toolbar's navigation button is the drawer toggle
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // The drawer slides open as frames are drawn, so frames run before its state is read.
        activity.runFrames()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))

        // This records the last requestPermissions call, made while the activity was being set up.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
    }
}
