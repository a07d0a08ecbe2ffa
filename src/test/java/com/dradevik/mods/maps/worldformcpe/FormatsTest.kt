/*
 * Checks the formatting helpers and the binding adapters built on them. Byte sizes get B, KB or MB
 * with one decimal, counts get k or M suffixes, and doubles are rounded to a given number of
 * decimals. Then roundDouble and setTextNumber must write those same forms into a TextView, and
 * loadImage must fill an ImageView from an asset.
 */
package com.dradevik.mods.maps.worldformcpe

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dradevik.mods.maps.worldformcpe.utils.formatByte
import com.dradevik.mods.maps.worldformcpe.utils.loadImage
import com.dradevik.mods.maps.worldformcpe.utils.round
import com.dradevik.mods.maps.worldformcpe.utils.roundDouble
import com.dradevik.mods.maps.worldformcpe.utils.setTextNumber
import com.dradevik.mods.maps.worldformcpe.utils.withSuffix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormatsTest {
    @Test
    fun formatsAndBindingAdapters() {
        assertEquals("1023 B", 1023L.formatByte)
        // 1536 / 1024 = 1.5.
        assertEquals("1.5 KB", 1536L.formatByte)
        // 2516582 / 1048576 is just under 2.4, and it shows as 2.4.
        assertEquals("2.4 MB", 2516582L.formatByte)
        assertEquals("999", 999.withSuffix)
        // 12345 / 1000 = 12.345, cut to one decimal as 12.3k.
        assertEquals("12.3k", 12345.withSuffix)
        assertEquals("1.5M", 1_500_000.withSuffix)
        assertEquals(4.3, 4.26.round(1), 0.0)
        // 2.25 is exact in binary, yet it gives 2.2, so a tie at the last place does not round up.
        assertEquals(2.2, 2.25.round(1), 0.0)

        val app = RuntimeEnvironment.getApplication()
        val text = TextView(app)
        roundDouble(text, 4.26)
        assertEquals("4.3", text.text.toString())
        setTextNumber(text, 12345)
        assertEquals("12.3k", text.text.toString())
        val image = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(64, 40) }
        loadImage(image, "file:///android_asset/images/green.png")
        // The image loads off the main thread, so the looper is pumped until a drawable is set.
        waitUntil { image.drawable != null }
    }
}
