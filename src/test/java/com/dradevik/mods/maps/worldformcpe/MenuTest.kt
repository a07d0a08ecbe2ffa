/*
 * Clicks the main activity's toolbar search and rating items through the Robolectric shadow.
 * Search must start the search activity, and rating must show a dialog once the main looper has
 * run.
 */
package com.dradevik.mods.maps.worldformcpe

import android.os.Looper
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.activity.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun toolbarSearchAndRate() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clears intents started during setup, so the next one read comes from the search item.
        shadowOf(activity).clearNextStartedActivities()

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search))
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rating))
        // The looper is idled before the check so that any work the item posted has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
