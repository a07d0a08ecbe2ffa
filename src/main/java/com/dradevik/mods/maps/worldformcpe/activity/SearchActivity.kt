/*
 * Loads the whole catalogue once at creation and filters it in memory after every edit of the
 * query field. Each change builds a fresh SearchAdapter over a copied list of matches. One
 * NativeAdsManager, created up front, is shared by all of those adapters.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.dradevik.mods.maps.worldformcpe.ui.search.SearchAdapter
import com.facebook.ads.NativeAdsManager

/**
 * Lists, through SearchAdapter, the add-ons whose title holds the typed query, ignoring case.
 */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val addons = loadAddons(this)
        // The 5 is the number of native ads the manager is asked to hold; the placement id comes
        // from the string resources.
        val adsManager = NativeAdsManager(this, getString(R.string.fan_native_id), 5)
        val list = findViewById<RecyclerView>(R.id.search_list)
        list.layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.search_query).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(query: Editable) {
                // Matching ignores case, so typing "ISL" keeps "Castle Island".
                val found = addons.filter { it.title.contains(query.toString(), ignoreCase = true) }
                list.adapter = SearchAdapter(ArrayList(found), adsManager)
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
    }
}
