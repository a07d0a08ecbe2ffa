/*
 * Hosts the detail screen in one container; no add-on is handed to the fragment, which finds it on
 * its own.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.ui.detail.DetailFragment

/**
 * Hosts DetailFragment, which shows the addon stored with setAddonItem.
 */
class DetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Runs only on a first creation. After a recreation, the fragment manager restores the
        // existing DetailFragment, and replacing it again would build a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.detail_container, DetailFragment())
                .commit()
        }
    }
}
