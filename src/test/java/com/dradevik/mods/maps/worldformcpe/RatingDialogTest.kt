/*
 * Each step builds a new dialog through dialog(), with an upper bound of 4, and reads the outcome
 * from the latest dialog, the activity's started intents and the preferences stored under the
 * package name. State carries over from step to step, so the order matters. press() sets the stars
 * on the shown dialog, clicks one button and idles the looper.
 */
package com.dradevik.mods.maps.worldformcpe

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.dradevik.mods.maps.worldformcpe.utils.rate.FiveStarsDialog
import com.dradevik.mods.maps.worldformcpe.utils.rate.NegativeReviewListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * These are the preferences the dialog's numOfAccess and rated keys are read from.
     */
    private val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
    /**
     * This is the web form of the store address, used when no app handles market:.
     */
    private val store = "https://play.google.com/store/apps/details?id=${activity.packageName}"

    private fun dialog() = FiveStarsDialog(activity, "support@example.com").setUpperBound(4)

    /**
     * Returns null when no dialog exists or the latest one is already dismissed, so a dialog left
     * from an earlier step does not count.
     */
    private fun shown(): AlertDialog? = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    private fun press(button: Int, stars: Float = 0f) {
        val dialog = shown()!!
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    @Test
    fun fiveStarsRules() {
        shadowOf(activity).clearNextStartedActivities()

        // showAfter counts accesses; Not Now starts the count again
        dialog().showAfter(2)
        // With a threshold of 2, the first access shows nothing.
        assertTrue(shown() == null)
        dialog().showAfter(2)
        press(DialogInterface.BUTTON_NEGATIVE)
        // The -1 default would reveal a missing key; 0 shows the counter was reset rather than
        // removed.
        assertEquals(0, prefs.getInt("numOfAccess", -1))
        dialog().showAfter(2)
        // Because the count restarted, this call is the first access again.
        assertTrue(shown() == null)

        // below the bound: mail to the developer, or the negative listener
        dialog().showOnly()
        press(DialogInterface.BUTTON_POSITIVE, 3.5f)
        // The started intent is a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        val mail = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        var negative = -1
        dialog().setNegativeReviewListener(object : NegativeReviewListener {
            override fun onNegativeReview(stars: Int) {
                negative = stars
            }
        }).showOnly()
        press(DialogInterface.BUTTON_POSITIVE, 2.5f)
        // 2.5 stars reach the listener as 2, so the fraction is dropped.
        assertEquals(2, negative)
        assertFalse(prefs.getBoolean("rated", false))

        // at the bound: the store, market: first, then marked rated, which showOnly honours
        dialog().showOnly()
        press(DialogInterface.BUTTON_POSITIVE, 4f)
        // 4 stars equals the upper bound of 4, so it counts as a high rating.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), nextStarted().data)
        assertTrue(prefs.getBoolean("rated", false))
        dialog().showOnly()
        assertTrue(shown() == null)

        // with no app for market:, the store's web address
        prefs.edit().putBoolean("rated", false).commit()
        shadowOf(activity.application).checkActivities(true)
        // Only the https store address resolves, so under checkActivities the market: intent fails
        // and the app must fall back to the web address.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)), ResolveInfo())
        dialog().showOnly()
        press(DialogInterface.BUTTON_POSITIVE, 5f)
        assertEquals(Uri.parse(store), nextStarted().data)

        // Never disables show(), so showAfter shows nothing more
        prefs.edit().clear().commit()
        dialog().showAfter(1)
        press(DialogInterface.BUTTON_NEUTRAL)
        dialog().showAfter(1)
        assertTrue(shown() == null)
    }
}
