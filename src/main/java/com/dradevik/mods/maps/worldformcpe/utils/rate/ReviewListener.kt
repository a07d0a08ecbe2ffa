package com.dradevik.mods.maps.worldformcpe.utils.rate

/**
 * Review Listener.
 * When finished rating
 */
interface ReviewListener {
    /**
     * Called after rating ends; stars is the rating truncated to a whole number, e.g. 4.5 gives 4.
     */
    fun onReview(stars: Int)
}
