/*
 * Routes the ad config fetch through the apiRequest helper it inherits from SafeApiRequest.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

import com.dradevik.mods.maps.worldformcpe.utils.SafeApiRequest

class AdsRepository(
    private val api: AdsApi,
): SafeApiRequest() {
    suspend fun getAds() = apiRequest { api.getAds() }
}
