/*
 * Parses the bundled JSON array into a list of Addons with Gson, closing the asset reader once
 * parsing ends, even when it fails.
 */
package com.dradevik.mods.maps.worldformcpe.data

import android.content.Context
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the add-on catalogue that ships in assets/addons.json.
 */
fun loadAddons(context: Context): ArrayList<Addons> =
    context.assets.open("addons.json").reader().use {
        Gson().fromJson(it, object : TypeToken<ArrayList<Addons>>() {}.type)
    }
