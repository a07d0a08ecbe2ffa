/*
 * Types queries into the search activity and compares the listed rows with the catalogue from
 * loadAddons. A case-insensitive title match must list every matching title in catalogue order. An
 * exact title must give one row whose click starts the detail activity with that addon as the
 * current item. An unmatched query must empty the adapter.
 */
package com.dradevik.mods.maps.worldformcpe

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.activity.SearchActivity
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.utils.getAddonItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun queryListsEveryMatchingTitleAndOpensDetail() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val query = activity.findViewById<EditText>(R.id.search_query)
        val list = activity.findViewById<RecyclerView>(R.id.search_list)

        // Runs frames so the new query is applied and laid out. It reads only children currently
        // laid out and skips any without an item_title view.
        fun titles(): List<View> {
            activity.runFrames()
            return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.item_title) != null }
        }

        query.setText("CASTLE")
        // The query is upper case and the expected titles are matched ignoring case, so the search
        // must ignore case.
        val expected = loadAddons(activity).map { it.title }.filter { it.contains("castle", ignoreCase = true) }
        assertEquals(expected, titles().map { it.findViewById<TextView>(R.id.item_title).text.toString() })

        query.setText("redstone city")
        val rows = titles()
        assertEquals(listOf("Redstone City"), rows.map { it.findViewById<TextView>(R.id.item_title).text.toString() })
        rows[0].performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Redstone City", getAddonItem().title)

        query.setText("no such map")
        activity.runFrames()
        // The adapter itself, not just the laid-out children, must hold no items.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
