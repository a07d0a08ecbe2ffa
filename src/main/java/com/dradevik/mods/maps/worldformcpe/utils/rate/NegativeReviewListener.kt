package com.dradevik.mods.maps.worldformcpe.utils.rate

/**
 * On Review Listener.
 * When rating is less then designated number of stars
 */
interface NegativeReviewListener {
    /**
     * Called from the Ok button when the rating is below the upper bound; stars is the rating
     * truncated, e.g. 2.5 gives 2.
     */
    fun onNegativeReview(stars: Int)
}
