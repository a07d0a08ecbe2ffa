/*
 * Maps a LinearLayout root and its button through an id lookup table. After that it keeps only the
 * download value and the pending flag; executeBindings clears the flag and writes to no view.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.BR;
import com.dradevik.mods.maps.worldformcpe.R;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;
import com.google.android.material.button.MaterialButton;

/**
 * No expression reads download, so setting it marks nothing dirty; the adapter writes the
 * button's text and colour itself. Flag bit 1 is invalidateAll.
 */
public class ItemDetailButtonBindingImpl extends ItemDetailButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block maps R.id.button to slot 1, because the button has an id but no expression.
     * The root takes slot 0, which gives mapBindings its 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.button, 1);
    }

    public ItemDetailButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDetailButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        if (BR.download != variableId) {
            return false;
        }
        // Still accepts the download id and returns true, so callers on the generic path treat it
        // as handled.
        setDownload((Addons.Download) variable);
        return true;
    }

    public void setDownload(Addons.Download Download) {
        // No flag, notification or rebind follows, so getDownload returns the new value while the
        // view stays as it was.
        this.mDownload = Download;
    }

    protected void executeBindings() {
        // Only clears the flag, so hasPendingBindings is false after the first pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
