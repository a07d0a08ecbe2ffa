/*
 * Drives each entry of the main activity's navigation drawer under Robolectric and checks what it
 * opens: an about dialog whose privacy button closes it and views the policy address, a rating
 * dialog, a share intent, a privacy-policy dialog with a web view, and an email chooser, or else a
 * toast. select() is the shared path: it opens the drawer, fires the menu item and asserts that
 * the drawer closed again. Started intents are taken one at a time from the shadow's queue, so the
 * order of the steps matters.
 */
package com.dradevik.mods.maps.worldformcpe

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    /**
     * JUnit makes a new instance of the class for each test method, so this activity is built and
     * set up afresh each time.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun select(item: Int) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        // Opening and closing both animate, so frames run before the item fires and again after
        // it, letting the slide finish before isDrawerOpen is read.
        activity.runFrames()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        activity.runFrames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerItemsOpenTheirPages() {
        // Drops the intents started during setup, so each nextStartedActivity below is one that a
        // drawer item started.
        shadowOf(activity).clearNextStartedActivities()

        select(R.id.nav_menu_about_app)
        val aboutDialog = latestAlert()
        aboutDialog.findViewById<Button>(R.id.btnPrivacyPolicy)!!.performClick()
        assertFalse(aboutDialog.isShowing)
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, about.action)
        assertEquals(Uri.parse(activity.getString(R.string.uri_privacy_policy)), about.data)

        select(R.id.nav_menu_rating)
        // The title is read from AppCompat's alertTitle view inside the dialog.
        assertEquals("Rate this app", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        select(R.id.nav_menu_share_app)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Download best World for MCPE"))

        select(R.id.nav_privacy_policy)
        val policy = latestAlert()
        assertEquals(activity.getString(R.string.privacy_policy_path), shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("AGREE", policy.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        select(R.id.nav_contact_us)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // From here Robolectric throws ActivityNotFoundException for any intent that no activity
        // resolves, so the second contact attempt fails and the app's toast is checked instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        select(R.id.nav_contact_us)
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast())
    }
}
