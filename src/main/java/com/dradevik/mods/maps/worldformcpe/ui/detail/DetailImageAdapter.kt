/*
 * Shows an addon's images in a RecyclerView. Each row is inflated from item_detail_image through
 * data binding. Binding a row only sets the layout's image variable to the entry at that position,
 * so the layout's own expressions do the drawing. The list is fixed at construction, and the item
 * count is its size.
 */
package com.dradevik.mods.maps.worldformcpe.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.dradevik.mods.maps.worldformcpe.databinding.ItemDetailImageBinding

class DetailImageAdapter(private val images: List<Addons.Image>): RecyclerView.Adapter<DetailImageAdapter.AddonImageViewHolder>() {

    inner class AddonImageViewHolder(val itemImageBinding: ItemDetailImageBinding) : RecyclerView.ViewHolder(itemImageBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonImageViewHolder {
        val addonImageViewBinding = DataBindingUtil.inflate<ItemDetailImageBinding>(
                LayoutInflater.from(parent.context), R.layout.item_detail_image, parent, false)
        return AddonImageViewHolder(addonImageViewBinding)
    }


    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: AddonImageViewHolder, position: Int) {
        // Rebinding a recycled holder overwrites its previous image variable.
        holder.itemImageBinding.image = images[position]
    }
}
