/*
 * Exercises the detail screen's download button against a local HTTP server that serves a fixed
 * byte array at one path and answers 404 elsewhere. openDetail stores the first catalogue add-on
 * with a single download that points at the server and has no title. The tests follow the
 * permission request, the confirmation dialog, the progress dialog, the saved file and the install
 * intent. They also cover a failing download and the version comparison rules.
 */
package com.dradevik.mods.maps.worldformcpe

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.dradevik.mods.maps.worldformcpe.ui.detail.DetailButtonAdapter
import com.dradevik.mods.maps.worldformcpe.utils.setAddonItem
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * 50,000 bytes, which the button shows as 48.8 KB: 50000 / 1024 ≈ 48.83, rounded to one
     * decimal.
     */
    private val fileBytes = ByteArray(50_000) { (it % 251).toByte() }
    private val server = serve("/maps/castle_island.mcworld", fileBytes, 404)

    @After
    fun stopServer() = server.stop(0)

    private fun openDetail(path: String): DetailActivity {
        val url = "http://127.0.0.1:${server.address.port}$path"
        // With a null download title, the button falls back to the URL's file name, as the first
        // test checks.
        setAddonItem(loadAddons(app)[0].copy(downloads = listOf(Addons.Download(null, url, fileBytes.size.toLong()))))
        return Robolectric.buildActivity(DetailActivity::class.java).setup().get().also { it.runFrames() }
    }

    private fun message(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Polls until some toast exists and returns its text, because the download result arrives some
     * time after the click.
     */
    private fun waitForToast(): String {
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun downloadLandsInDownloadsAndInstallHandsFileToGame() {
        // Installs the game package at 1.9.0, below the add-on's required 1.16.0, so the install
        // dialog warns about the version.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.mojang.minecraftpe"
            versionName = "1.9.0"
        })
        val activity = openDetail("/maps/castle_island.mcworld")
        val button = activity.findViewById<MaterialButton>(R.id.button)
        assertEquals("castle_island.mcworld (48.8 KB)", button.text.toString())

        button.performClick()
        // The click only asks for storage permission; no dialog appears until a granted result
        // comes back.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertTrue(ShadowDialog.getLatestDialog() == null)
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant is applied to the app first, then the result is delivered by hand, as the
        // system would do after the user accepts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Do you want to download it?", message(latestAlert()))
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The file lands in the Download folder of external storage, under the URL's file name.
        val file = File(Environment.getExternalStorageDirectory(), "Download/castle_island.mcworld")
        assertEquals("It downloaded in path: ${file.path}", waitForToast())
        assertArrayEquals(fileBytes, file.readBytes())
        // Exactly one progress dialog was shown; it must end at 100 and be dismissed.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertEquals(100, progress.progress)
        assertFalse(progress.isShowing)

        val install = latestAlert()
        // 1.9.0 counts as smaller than 1.16.0 because the parts are compared as numbers, 9 < 16.
        assertTrue(message(install).startsWith("Application version smaller than required version:\n(1.9.0 < 1.16.0)"))
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The file goes to the game as a content URI under the app's provider authority, not as a
        // file path.
        assertEquals("content://com.dradevik.mods.maps.worldformcpe.provider/external_files/Download/castle_island.mcworld", intent.data.toString())
        // The rating dialog appears after a delay, so the looper is advanced half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Rate this app", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun failedDownloadClosesProgressAndShowsError() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission is granted up front, so the click goes straight to the confirmation
        // dialog. With no game installed, that dialog's message says so.
        val activity = openDetail("/maps/missing.mcworld")
        activity.findViewById<MaterialButton>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Minecraft PE not installed.\n\nDo you want to download it?", message(latestAlert()))
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The 404 reaches the user in the toast text, and the progress dialog is still closed.
        assertEquals("Download error. HTTP 404 Not Found null", waitForToast())
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertFalse(progress.isShowing)
    }

    @Test
    fun compareVersionRules() {
        val adapter = DetailButtonAdapter(loadAddons(app)[0], emptyList()) {}
        // Parts compare as numbers: 9 < 10 gives -1, even though "1.9" sorts after "1.10" as text.
        assertEquals(-1, adapter.compareVersion("1.9", "1.10"))
        assertEquals(1, adapter.compareVersion("1.16.1", "1.16.0"))
        assertEquals(0, adapter.compareVersion("1.16.0", "1.16.0"))
        // When the shared parts are equal, the longer version is greater: 1.16.0 > 1.16, and the
        // reverse gives -1.
        assertEquals(1, adapter.compareVersion("1.16.0", "1.16"))
        assertEquals(-1, adapter.compareVersion("1.16", "1.16.0"))
        // Non-numeric parts still get an order; here the result only has to be negative.
        assertTrue(adapter.compareVersion("1.2a", "1.2b") < 0)
    }
}
