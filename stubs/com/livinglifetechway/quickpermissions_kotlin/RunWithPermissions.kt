// Stand-in for QuickPermissions (com.livinglifetechway.quickpermissions_kotlin), which no registry
// serves: runs the callback at once when the permissions are held, else asks for them through a
// headless fragment and runs it once they are all granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.runWithPermissions(vararg permissions: String, callback: () -> Unit) {
    if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
        callback()
        return
    }
    val request = PermissionRequestFragment()
    request.permissions = arrayOf(*permissions)
    request.callback = callback
    childFragmentManager.beginTransaction().add(request, PermissionRequestFragment::class.java.name).commitNow()
}

class PermissionRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // On a denial the callback is dropped with no rationale dialog, which the library shows by
        // default.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback()
        }
        requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
