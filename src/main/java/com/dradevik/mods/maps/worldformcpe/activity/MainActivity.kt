/*
 * Main screen of the app: a toolbar with a navigation drawer whose items, like the toolbar menu
 * items, open dialogs or start other activities through intents. The IronHelp singleton is
 * initialised in onCreate and then gets this activity on every onResume and onPause. onCreate also
 * checks the storage write permission: if it is missing, a request goes out and its answer comes
 * back in onRequestPermissionsResult as a toast. If it is already held, a delayed task may show
 * the rating dialog, which the toolbar and drawer can also open. Back closes an open drawer;
 * otherwise it starts BackActivity instead of leaving this screen.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.utils.ads.IronHelp
import com.dradevik.mods.maps.worldformcpe.utils.getRandomPercent
import com.dradevik.mods.maps.worldformcpe.utils.rate.FiveStarsDialog

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The toggle links the drawer to the toolbar's home button, and syncState runs only after
        // the toggle is added as a drawer listener, so the indicator matches the drawer's current
        // open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, findViewById<DrawerLayout>(R.id.drawer_layout),
            findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        //set the icon to recognize as drawer button
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_drawer)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        // Init runs here, before onResume first forwards this activity to the same singleton.
        IronHelp.getInstance().init(this)
        requestPermissions()
    }

    override fun onResume() {
        super.onResume()
        IronHelp.getInstance().onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronHelp.getInstance().onPause(this)
    }

    /**
     * super.onBackPressed is never called, so back never finishes this activity directly; with the
     * drawer shut it always opens BackActivity on top.
     */
    override fun onBackPressed() {
        when {
            findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) -> findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            else -> startActivity(Intent(this, BackActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * The rating and search items count as handled and return true; every other id, including the
     * drawer toggle's home item, falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_rating -> {
                ratingApp()
                true
            }
            R.id.action_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any item, listed or not, closes the drawer and returns true, so the tapped item is shown as
     * the selected one.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_menu_about_app -> {
                this.setAboutAppDialog()
            }
            R.id.nav_menu_rating -> {
                this.ratingApp()
            }
            R.id.nav_menu_share_app -> {
                this.shareApp()
            }
            R.id.nav_contact_us -> {
                this.sendEmail()
            }
            R.id.nav_privacy_policy -> {
                this.setPrivacyPolicy()
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The dialog is created before the listener is set so the click handler can dismiss it before
     * the privacy policy URI opens in an external viewer.
     */
    private fun setAboutAppDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_about_app, null)
        builder.setView(view)
        val dialog = builder.create()
        view.findViewById<Button>(R.id.btnPrivacyPolicy).setOnClickListener {
            dialog.dismiss()
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.uri_privacy_policy))
                )
            )
        }
        dialog.show()
    }

    /**
     * The policy is shown in a WebView inside an alert dialog titled with the app name.
     */
    private fun setPrivacyPolicy() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_privacy_policy, null)
        builder.setView(view)
        builder.setTitle("${resources.getString(R.string.app_name)} Privacy Policy")
        builder.setIcon(R.mipmap.ic_launcher)
        view.findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClient() {
                // Any link followed inside the page reloads the policy path and returns true, so
                // the WebView never leaves the policy page.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    this@apply.loadUrl(getString(R.string.privacy_policy_path))
                    return true
                }
            }
            this.loadUrl(getString(R.string.privacy_policy_path))
        }
        builder.setPositiveButton("AGREE") { _, _ ->
            builder.create().dismiss()
        }
        builder.create().show()
    }

    /**
     * The recipient goes in the mailto URI and is also put in CC. A chooser wraps the intent, and
     * if no app can take it, ActivityNotFoundException is caught and a short toast is shown
     * instead.
     */
    private fun sendEmail() {
        val recipient = getString(R.string.devloper_mail)
        val subject = "${getString(R.string.app_name)} : Your subject"
        val message = "Email message goes here"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$recipient"))
        intent.putExtra(Intent.EXTRA_EMAIL, "")
        intent.putExtra(Intent.EXTRA_CC, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            startActivity(Intent.createChooser(intent, "Example Studio : Send Email"))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "There is no email client installed.", Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Sends plain text with the app name and a store link to whatever app the user picks; no
     * chooser is wrapped around it.
     */
    private fun shareApp() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT, "Download best ${getString(R.string.app_name)} : " +
                    "https://play.google.com/store/apps/details?id=com.dradevik.mods.maps.worldformcpe " +
                    "Download and install your favorite mod and addon " +
                    "with our application is very simple and fast."
        )
        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * Shared by the toolbar rating item, the drawer rating item and the delayed chance prompt in
     * requestPermissions; the developer mail is passed to the dialog along with its settings.
     */
    private fun ratingApp() {
        FiveStarsDialog(this, getString(R.string.devloper_mail))
            .setForceMode(false)
            .setStarColor(Color.WHITE)
            .setNeutralButton(null)
            .setUpperBound(4)
            .showOnly()
    }

    /**
     * Both branches of the rationale check send the same request with code 1, which
     * onRequestPermissionsResult matches. The delayed rating prompt is only scheduled when the
     * permission was already held, so it does not run in the same start as a fresh grant.
     */
    private fun requestPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                )
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                )
            }
        } else {
            // Only when permission is already held: after 2 seconds, getRandomPercent(50) decides
            // whether the rating dialog appears, unless this screen is gone by then.
            Handler().postDelayed({
                if (!isFinishing && !isDestroyed && getRandomPercent(50)) {
                    this.ratingApp()
                }
            }, 2000)
        }
    }

    /**
     * Only request code 1 is handled; any other code is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // After a positive first result, the permission is checked again before
                    // "Permission Granted" is shown; an empty or negative result shows "Permission
                    // Denied".
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            this, "Permission Granted",
                            Toast.LENGTH_LONG
                        ).show();
                    }
                } else {
                    Toast.makeText(
                        this, "Permission Denied",
                        Toast.LENGTH_LONG
                    ).show();
                }
                return;
            }
        }
    }
}
