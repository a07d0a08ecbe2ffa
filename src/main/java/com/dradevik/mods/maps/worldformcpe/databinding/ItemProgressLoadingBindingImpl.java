/*
 * Binds the loading row, a lone ProgressBar with no variables. setVariable refuses every id, and a
 * binding pass only clears the pending flag.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Nothing is bound; flag bit 1 is invalidateAll.
 */
public class ItemProgressLoadingBindingImpl extends ItemProgressLoadingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    /**
     * The root at slot 0, the only slot mapBindings fills.
     */
    private final ProgressBar mboundView0;

    public ItemProgressLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemProgressLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ProgressBar) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // Returns false for every id, which tells generic callers the variable does not exist in
        // this layout.
        return false;
    }

    protected void executeBindings() {
        // Clearing the flag is the whole pass, so hasPendingBindings is false after the first one.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
