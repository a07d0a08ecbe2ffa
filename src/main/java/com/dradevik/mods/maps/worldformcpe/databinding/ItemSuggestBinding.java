/*
 * Declares the suggestion row's binding. It holds the suggestion text, which the generated
 * subclass writes into its root TextView.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one search suggestion; the variable suggest has BR id 4.
 */
public abstract class ItemSuggestBinding extends ViewDataBinding {
    @Bindable
    protected String mSuggest;

    /**
     * Implemented by the subclass, which also marks the row dirty and requests a rebind.
     */
    public abstract void setSuggest(String suggest);

    protected ItemSuggestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public String getSuggest() {
        return this.mSuggest;
    }
}
