/*
 * Shows one suggestion string. setSuggest stores the text, sets bit 1, notifies listeners and
 * requests a rebind. executeBindings writes the text into the root TextView when bit 1 or 2 is
 * set. The constructor's invalidateAll makes the first pass write the text, which stays null until
 * a suggestion is set.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradevik.mods.maps.worldformcpe.BR;

/**
 * The root TextView shows the suggestion. The dirty flag bits are 1 for suggest and 2 for
 * invalidateAll.
 */
public class ItemSuggestBindingImpl extends ItemSuggestBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final TextView mboundView0;

    public ItemSuggestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSuggestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.suggest != variableId) {
            return false;
        }
        // The cast accepts null, but any non-String value under the suggest id throws
        // ClassCastException.
        setSuggest((String) variable);
        return true;
    }

    public void setSuggest(String Suggest) {
        this.mSuggest = Suggest;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.suggest);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared in one locked step, so a setSuggest during binding is
            // not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // Reads the field at write time, so the latest suggestion is shown even when several
            // sets came before one pass.
            TextViewBindingAdapter.setText(this.mboundView0, this.mSuggest);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
