package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the loading row; it has no variables.
 */
public abstract class ItemProgressLoadingBinding extends ViewDataBinding {
    /**
     * The only view is the root ProgressBar. The Impl passes 0 local fields.
     */
    protected ItemProgressLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
