package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.data.models.Addons;

/**
 * Binding for one image of the detail screen; the variable image has BR id 3.
 */
public abstract class ItemDetailImageBinding extends ViewDataBinding {
    @Bindable
    protected Addons.Image mImage;

    public abstract void setImage(Addons.Image image);

    /**
     * No child views are exposed. The image view is the root itself.
     */
    protected ItemDetailImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public Addons.Image getImage() {
        return this.mImage;
    }
}
