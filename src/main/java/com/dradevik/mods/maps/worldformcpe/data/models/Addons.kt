package com.dradevik.mods.maps.worldformcpe.data.models

/**
 * One add-on of the catalogue, as Gson reads it from JSON.
 */
data class Addons(
    val title: String,
    val type: String,
    val text: String,
    val images: List<Image>?,
    val downloads: List<Download>?,
    val stat: Stat,
    val mcversion: Mcversion
) {
    data class Image(val url: String)

    /**
     * A title left null is filled from the file name of originUrl when the button is bound.
     */
    data class Download(var title: String?, val originUrl: String, val length: Long)

    /**
     * Gson can leave these non-null fields null when the JSON lacks them, so binding code checks
     * each one.
     */
    data class Stat(val rate: Rate, val download: Download) {
        data class Rate(val avg: Double)
        data class Download(val count: Int)
    }

    data class Mcversion(val required: String, val tested: String)
}
