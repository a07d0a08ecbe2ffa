/*
 * Builds its list view in code rather than from a layout: a vertical RecyclerView whose
 * HomeAdapter gets the catalogue read from assets and a NativeAdsManager asking for 5 ads.
 */
package com.dradevik.mods.maps.worldformcpe.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.data.loadAddons
import com.facebook.ads.NativeAdsManager

/**
 * The home list: every add-on of the catalogue, with the ad slots HomeAdapter puts between them.
 */
class HomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The catalogue is read again each time the view is created, on the calling thread.
            adapter = HomeAdapter(loadAddons(context), NativeAdsManager(context, getString(R.string.fan_native_id), 5))
        }
    }
}
