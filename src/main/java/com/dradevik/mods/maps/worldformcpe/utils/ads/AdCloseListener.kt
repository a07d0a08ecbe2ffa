/*
 * Callback that ad helpers invoke once an interstitial ends or is skipped.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

interface AdCloseListener {
    fun onAdClosed()
}
