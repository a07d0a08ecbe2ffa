package com.dradevik.mods.maps.worldformcpe.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradevik.mods.maps.worldformcpe.R

class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
    }
}
