/*
 * Opens the main activity and reads the rows of the home fragment's list against the catalogue
 * from loadAddons. The first row holds a native ad, the next four show the first four titles in
 * order, and the last adapter row shows the last title. Clicking a row starts the detail activity
 * and leaves that row's addon as the current item.
 */
package com.dradevik.mods.maps.worldformcpe

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.utils.getAddonItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeListShowsWholeCatalogueAroundAdSlotsAndOpensDetail() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.runFrames()
        val list = activity.supportFragmentManager.findFragmentById(R.id.home_fragment)!!.view as RecyclerView
        // rowAt scrolls each position into view before reading it, so the rows exist even when
        // they start off screen.
        val rows = (0..4).map { list.rowAt(it) }

        assertNotNull(rows[0].findViewById(R.id.native_ad))
        val catalogue = loadAddons(activity)
        // drop(1) skips the ad row, so row n shows catalogue item n − 1.
        assertEquals(catalogue.take(4).map { it.title }, rows.drop(1).map { it.findViewById<TextView>(R.id.item_title).text.toString() })
        // The version field shows the addon's required version, as given by mcversion.required.
        assertEquals(catalogue[0].mcversion.required, rows[1].findViewById<TextView>(R.id.item_version).text.toString())

        // itemCount includes the ad rows, so this checks that the list ends with an addon.
        val last = list.rowAt(list.adapter!!.itemCount - 1)
        assertEquals(catalogue.last().title, last.findViewById<TextView>(R.id.item_title).text.toString())

        rows[2].performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The ad at row 0 shifts the rows by one, so rows[2] is catalogue[1].
        assertEquals(catalogue[1], getAddonItem())
    }
}
