/*
 * Checks AdsRepository against a local HTTP server. A good reply parses into Ads field by field;
 * an error reply surfaces as an HttpException, and a toast shows the error body.
 */
package com.dradevik.mods.maps.worldformcpe

import android.os.Looper
import com.dradevik.mods.maps.worldformcpe.utils.ads.Ads
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdsApi
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AdsSettingsTest {
    private val json = """{"admob_app_id":"a1","admob_banner_id":"a2","admob_inter_id":"a3","admob_native_id":"a4",
        "admob_reward_id":"a5","fan_app_id":"f1","fan_banner_id":"f2","fan_inter_id":"f3","fan_native_id":"f4",
        "fan_reward_id":"f5","percent_admob":40}""".toByteArray()
    /**
     * Serves the settings JSON at this path. The 500 and its body are what the test sees for the
     * broken/ base.
     */
    private val server = serve("/0c8dgjhldz3z5d4/MCPEWorld.json", json, 500, "settings down".toByteArray())
    private val base = "http://127.0.0.1:${server.address.port}/"

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun adSettingsParsedAndErrorShowsToast() {
        val ads = runBlocking { AdsRepository(AdsApi(base)).getAds() }
        assertEquals(Ads("a1", "a2", "a3", "a4", "a5", "f1", "f2", "f3", "f4", "f5", 40), ads)

        // Prefixing broken/ moves the request off the served path, so the server answers 500;
        // runCatching keeps the exception so its code can be inspected.
        val failed = runCatching { runBlocking { AdsRepository(AdsApi(base + "broken/")).getAds() } }
        assertEquals(500, (failed.exceptionOrNull() as HttpException).code())
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Network Error: settings down", ShadowToast.getTextOfLatestToast())
    }
}
