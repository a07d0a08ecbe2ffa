/*
 * Declares the binding for the item_addon layout. It holds final references to six views
 * (download, image, rate, title, type and version) and a bindable Addons value. Its static inflate
 * and bind helpers all resolve through R.layout.item_addon, and the mapper builds
 * ItemAddonBindingImpl for a root view tagged "layout/item_addon_0". That subclass implements
 * setAddon.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.R;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;

public abstract class ItemAddonBinding extends ViewDataBinding {
    public final TextView itemDownload;
    public final ImageView itemImage;
    public final TextView itemRate;
    public final TextView itemTitle;
    public final TextView itemType;
    public final TextView itemVersion;
    /**
     * Holds the current addon; readable through getAddon and writable only through the subclass's
     * setAddon.
     */
    @Bindable
    protected Addons mAddon;

    /**
     * Left for ItemAddonBindingImpl, which the mapper constructs for this layout.
     */
    public abstract void setAddon(Addons addons);

    protected ItemAddonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemDownload, ImageView itemImage, TextView itemRate, TextView itemTitle, TextView itemType, TextView itemVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemDownload = itemDownload;
        this.itemImage = itemImage;
        this.itemRate = itemRate;
        this.itemTitle = itemTitle;
        this.itemType = itemType;
        this.itemVersion = itemVersion;
    }

    public Addons getAddon() {
        return this.mAddon;
    }

    /**
     * Uses the default binding component and attaches to root only when attachToRoot is true.
     */
    public static ItemAddonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemAddonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_addon, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and never attaches, so the caller adds the returned root view
     * itself.
     */
    public static ItemAddonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddonBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemAddonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_addon, null, false, component);
    }

    /**
     * Binds an existing view. A missing tag or any tag other than "layout/item_addon_0" makes the
     * mapper throw.
     */
    public static ItemAddonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddonBinding bind(View view, Object component) {
        return (ItemAddonBinding) bind(component, view, R.layout.item_addon);
    }
}
