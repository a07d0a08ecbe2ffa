/*
 * Declares the button row's binding type. It exposes the inflated MaterialButton and holds the
 * download the row stands for; the generated subclass stores that download.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.data.models.Addons;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for one download button of the detail screen; the variable download has BR id 2.
 */
public abstract class ItemDetailButtonBinding extends ViewDataBinding {
    /**
     * Filled by the subclass from slot 1 of the mapped views.
     */
    public final MaterialButton button;
    @Bindable
    protected Addons.Download mDownload;

    public abstract void setDownload(Addons.Download download);

    protected ItemDetailButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public Addons.Download getDownload() {
        return this.mDownload;
    }
}
