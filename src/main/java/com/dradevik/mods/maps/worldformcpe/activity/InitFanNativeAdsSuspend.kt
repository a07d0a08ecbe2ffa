/*
 * Suspend wrapper that calls MainApplication.initFanNativeAds directly, without switching
 * dispatcher.
 */
package com.dradevik.mods.maps.worldformcpe.activity

import com.dradevik.mods.maps.worldformcpe.MainApplication

internal suspend fun initFanNativeAdsSuspend() {
    MainApplication.initFanNativeAds()
}
