/*
 * Declares the binding for the fragment_detail layout. It holds final references to the layout's
 * views, including two ad TemplateViews, two LinearLayouts, the item text and image views, and two
 * RecyclerViews, along with a bindable Addons value. Its static inflate and bind helpers all
 * resolve through R.layout.fragment_detail, and the mapper answers them by building
 * FragmentDetailBindingImpl. That subclass supplies the views and implements setAddon.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.dradevik.mods.maps.worldformcpe.R;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;

public abstract class FragmentDetailBinding extends ViewDataBinding {
    public final TemplateView admobNativeOne;
    public final TemplateView admobNativeTwo;
    public final LinearLayout fanNativeOne;
    public final LinearLayout fanNativeTwo;
    public final TextView itemDownload;
    public final ImageView itemImage;
    public final TextView itemRate;
    public final TextView itemTitle;
    public final TextView itemType;
    /**
     * Holds the current addon; written only through the subclass's setAddon, which also marks the
     * binding dirty.
     */
    @Bindable
    protected Addons mAddon;
    public final RecyclerView rvDownloadList;
    public final RecyclerView rvImageList;
    public final TextView tvDetailText;
    public final TextView tvVersion;

    /**
     * Implemented by FragmentDetailBindingImpl, which stores the value, flags it dirty and
     * requests a rebind.
     */
    public abstract void setAddon(Addons addons);

    /**
     * The view arguments come from slots in the mapped bindings array; the Impl decides which slot
     * feeds each field.
     */
    protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TemplateView admobNativeOne, TemplateView admobNativeTwo, LinearLayout fanNativeOne, LinearLayout fanNativeTwo, TextView itemDownload, ImageView itemImage, TextView itemRate, TextView itemTitle, TextView itemType, RecyclerView rvDownloadList, RecyclerView rvImageList, TextView tvDetailText, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.admobNativeOne = admobNativeOne;
        this.admobNativeTwo = admobNativeTwo;
        this.fanNativeOne = fanNativeOne;
        this.fanNativeTwo = fanNativeTwo;
        this.itemDownload = itemDownload;
        this.itemImage = itemImage;
        this.itemRate = itemRate;
        this.itemTitle = itemTitle;
        this.itemType = itemType;
        this.rvDownloadList = rvDownloadList;
        this.rvImageList = rvImageList;
        this.tvDetailText = tvDetailText;
        this.tvVersion = tvVersion;
    }

    public Addons getAddon() {
        return this.mAddon;
    }

    /**
     * Uses the default binding component; the four-argument overload performs the actual
     * inflation.
     */
    public static FragmentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because the mapper builds FragmentDetailBindingImpl for this layout when
        // the root tag is "layout/fragment_detail_0".
        return (FragmentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and never attaches, so the caller must add the root view itself.
     */
    public static FragmentDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
    }

    /**
     * Binds an already inflated view. Its tag must be "layout/fragment_detail_0", or the mapper
     * throws.
     */
    public static FragmentDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailBinding bind(View view, Object component) {
        return (FragmentDetailBinding) bind(component, view, R.layout.fragment_detail);
    }
}
