/*
 * Holds one shared Addons item; reading it before any store throws
 * UninitializedPropertyAccessException.
 */
package com.dradevik.mods.maps.worldformcpe.utils

import com.dradevik.mods.maps.worldformcpe.data.models.Addons

lateinit var addonItem: Addons

@JvmName("readAddonItem")
fun getAddonItem(): Addons = addonItem

@JvmName("storeAddonItem")
fun setAddonItem(addons: Addons) {
    addonItem = addons
}
