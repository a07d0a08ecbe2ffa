/*
 * Calls the main activity's permission callback directly for storage with request code 1, first
 * denied and then granted, and reads the toast each call shows. Before the granted call the
 * permission is given to the application through its shadow, so that the grant state matches the
 * result passed in.
 */
package com.dradevik.mods.maps.worldformcpe

import android.Manifest
import android.content.pm.PackageManager
import com.dradevik.mods.maps.worldformcpe.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionResultTest {
    @Test
    fun grantedAndDeniedToasts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Request code 1 is the code StartTest sees the activity use when it asks for storage.
        activity.onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())

        shadowOf(activity.application).grantPermissions(*storage)
        activity.onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast())
    }
}
