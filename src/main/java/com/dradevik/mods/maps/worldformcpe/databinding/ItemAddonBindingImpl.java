/*
 * Binds one catalogue row. setAddon stores the add-on, sets bit 1 and requests a rebind. The
 * framework later calls executeBindings, which takes and clears the flags under the lock, reads
 * the nested fields with null checks and pushes them into the six views. The constructor's
 * invalidateAll sets bit 2, so the first pass writes every view even before an add-on is set.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradevik.mods.maps.worldformcpe.BR;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;
import com.dradevik.mods.maps.worldformcpe.utils.BindingUtilsKt;

import java.util.List;

/**
 * The dirty flag bits are 1 for the addon and 2 for invalidateAll. Slots 1 to 6 of the bindings
 * array are the image, title, type, download count, rating and required version.
 */
public class ItemAddonBindingImpl extends ItemAddonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, so hasPendingBindings reports work before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final CardView mboundView0;

    public ItemAddonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated layout and fills 7 slots: the root card at 0 plus the six
        // bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemAddonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in a different order than the slots: download count (slot
        // 4), image (1), rating (5), title (2), type (3), version (6).
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6]);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.itemDownload.setTag(null);
        this.itemImage.setTag(null);
        this.itemRate.setTag(null);
        this.itemTitle.setTag(null);
        this.itemType.setTag(null);
        this.itemVersion.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces a pending bit 1. Both bits lead to the same
            // full rebind, because executeBindings tests the mask 3.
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
        // Any other variable id is refused with false, and the current add-on stays in place.
        if (BR.addon != variableId) {
            return false;
        }
        // The cast accepts null, but a non-Addons value under the addon id throws
        // ClassCastException.
        setAddon((Addons) variable);
        return true;
    }

    public void setAddon(Addons Addon) {
        this.mAddon = Addon;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.addon);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setAddon that arrives during
            // binding sets a fresh bit and gets its own later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Addons addon = this.mAddon;
        // These defaults apply when the add-on or a nested part is null: rating 0.0, count 0, and
        // null texts and image URL.
        double rateAvg = 0.0d;
        int downloadCount = 0;
        String imageUrl = null;
        String itemType = null;
        String title = null;
        String required = null;
        if ((dirtyFlags & 3) != 0) {
            List<Addons.Image> itemImages = null;
            Addons.Stat stat = null;
            Addons.Mcversion mcversion = null;
            if (addon != null) {
                itemType = addon.getType();
                itemImages = addon.getImages();
                title = addon.getTitle();
                stat = addon.getStat();
                mcversion = addon.getMcversion();
            }
            // getFromList returns null for a null list or an index past the end, so an empty
            // images list leaves the URL null instead of throwing.
            Addons.Image image = getFromList(itemImages, 0);
            if (image != null) {
                imageUrl = image.getUrl();
            }
            if (stat != null) {
                // The Kotlin types say non-null, but objects built by Gson can still hold null
                // here, so each level is checked.
                if (stat.getRate() != null) {
                    rateAvg = stat.getRate().getAvg();
                }
                if (stat.getDownload() != null) {
                    downloadCount = stat.getDownload().getCount();
                }
            }
            if (mcversion != null) {
                required = mcversion.getRequired();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Numbers and the image go through the app's own adapters; the three texts use the
            // stock TextView adapter.
            BindingUtilsKt.setTextNumber(this.itemDownload, downloadCount);
            BindingUtilsKt.loadImage(this.itemImage, imageUrl);
            BindingUtilsKt.roundDouble(this.itemRate, rateAvg);
            TextViewBindingAdapter.setText(this.itemTitle, title);
            TextViewBindingAdapter.setText(this.itemType, itemType);
            TextViewBindingAdapter.setText(this.itemVersion, required);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }
}
