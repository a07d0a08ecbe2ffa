package com.dradevik.mods.maps.worldformcpe

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.activity.SearchActivity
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
    fun queryListsMatchingTitlesAndOpensDetail() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val query = activity.findViewById<EditText>(R.id.search_query)
        val list = activity.findViewById<RecyclerView>(R.id.search_list)

        query.setText("CASTLE")
        activity.runFrames()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.item_title) != null }
        assertEquals(listOf("Castle Island", "Skyblock Castle"), rows.map { it.findViewById<TextView>(R.id.item_title).text.toString() })
        rows[1].performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Skyblock Castle", getAddonItem().title)

        query.setText("no such map")
        activity.runFrames()
        assertEquals(0, list.adapter!!.itemCount)
    }
}
