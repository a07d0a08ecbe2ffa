/*
 * Binds one image of the detail gallery. setImage stores the image, sets bit 1, notifies listeners
 * and requests a rebind; executeBindings then loads the URL into the root ImageView. The
 * constructor's invalidateAll runs a first pass with no image, which calls the loader with a null
 * URL.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.BR;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;
import com.dradevik.mods.maps.worldformcpe.utils.BindingUtilsKt;

/**
 * The root ImageView is loaded through the "image" adapter. The dirty flag bits are 1 for the
 * image and 2 for invalidateAll.
 */
public class ItemDetailImageBindingImpl extends ItemDetailImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    /**
     * The root view itself, at slot 0. The layout has no other views, hence the single slot passed
     * to mapBindings.
     */
    private final ImageView mboundView0;

    public ItemDetailImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemDetailImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ImageView) bindings[0];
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
        if (BR.image != variableId) {
            return false;
        }
        setImage((Addons.Image) variable);
        return true;
    }

    /**
     * A null image is accepted; the next pass then hands a null URL to loadImage.
     */
    public void setImage(Addons.Image Image) {
        this.mImage = Image;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared together under the lock, so a setImage during binding sets a fresh
            // bit and queues another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Addons.Image image = this.mImage;
        String imageUrl = null;
        if ((dirtyFlags & 3) != 0 && image != null) {
            imageUrl = image.getUrl();
        }
        // Either bit reloads the image. For example, flags 2 from invalidateAll give 2 & 3 = 2,
        // which is non-zero, so the view is written.
        if ((dirtyFlags & 3) != 0) {
            BindingUtilsKt.loadImage(this.mboundView0, imageUrl);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
