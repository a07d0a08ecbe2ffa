/*
 * Stores the first add-on of the bundled catalogue with setAddonItem, opens DetailActivity and
 * reads the bound views. These include the formatted count and rating, the version block and the
 * download button.
 */
package com.dradevik.mods.maps.worldformcpe

import android.widget.TextView
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.utils.setAddonItem
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @Test
    fun detailShowsStoredAddon() {
        // The activity is built with no extras, so the add-on has to be stored before it is
        // created.
        setAddonItem(loadAddons(RuntimeEnvironment.getApplication())[0])
        val activity = Robolectric.buildActivity(DetailActivity::class.java).setup().get()
        activity.runFrames()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        assertEquals("Castle Island", text(R.id.item_title))
        assertEquals("Adventure map", text(R.id.item_type))
        assertEquals("12.3k", text(R.id.item_download))
        assertEquals("4.3", text(R.id.item_rate))
        assertEquals("App Version: Not installed\nRequired Version: 1.16.0\nTested Version: 1.16.201", text(R.id.tv_version))
        assertEquals("Castle Island (2.4 MB)", activity.findViewById<MaterialButton>(R.id.button).text.toString())
    }

    @Test
    fun detailShowsAddonWithEmptyImageList() {
        // An empty image list must not stop the screen from binding; the title is still checked
        // afterwards.
        setAddonItem(loadAddons(RuntimeEnvironment.getApplication())[0].copy(images = emptyList()))
        val activity = Robolectric.buildActivity(DetailActivity::class.java).setup().get()
        activity.runFrames()

        assertEquals("Castle Island", activity.findViewById<TextView>(R.id.item_title).text.toString())
    }
}
