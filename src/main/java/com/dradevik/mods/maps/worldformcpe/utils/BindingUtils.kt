package com.dradevik.mods.maps.worldformcpe.utils

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * Layouts bind this as the image attribute, and Glide loads the URL into the same view; a null URL
 * clears it.
 */
@BindingAdapter("image")
fun loadImage(view: ImageView, url: String?) {
    Glide.with(view).load(url).into(view)
}

@BindingAdapter("round")
fun roundDouble(view: TextView, round: Double) {
    // Shows one decimal place, so 4.26 is shown as 4.3.
    view.text = round.round(1).toString()
}

@BindingAdapter("number")
fun setTextNumber(view: TextView, number: Int){
    view.text = number.withSuffix
}
