/*
 * Concrete binding for fragment_detail that copies an Addons value into the title, type, image,
 * rating and download views. The constructor maps 14 view slots from the inflated tree, passes
 * them to the parent fields, then calls invalidateAll to schedule a first pass. setAddon and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings takes a snapshot of those flags, clears them, and writes all five views whenever
 * either bit is set. Null links anywhere in the addon, stats, rate, download or image chain fall
 * back to null text, 0, 0.0 or no image URL.
 */
package com.dradevik.mods.maps.worldformcpe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.dradevik.mods.maps.worldformcpe.BR;
import com.dradevik.mods.maps.worldformcpe.R;
import com.dradevik.mods.maps.worldformcpe.data.models.Addons;
import com.dradevik.mods.maps.worldformcpe.utils.BindingUtilsKt;

import java.util.List;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 13 hold views found by id that have no binding expression; slots 0 to 5 are the
     * tagged views that do.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the addon changed and bit 2 means invalidateAll ran; executeBindings tests both
     * with mask 3.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.tv_version, 6);
        sViewsWithIds.put(R.id.rv_download_list, 7);
        sViewsWithIds.put(R.id.fan_native_one, 8);
        sViewsWithIds.put(R.id.admob_native_one, 9);
        sViewsWithIds.put(R.id.tv_detail_text, 10);
        sViewsWithIds.put(R.id.fan_native_two, 11);
        sViewsWithIds.put(R.id.admob_native_two, 12);
        sViewsWithIds.put(R.id.rv_image_list, 13);
    }

    public FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the total slot count, covering indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes slot indices, not view order. For example, bindings[1] is
        // itemImage and bindings[4] is itemDownload.
        super(bindingComponent, root, 0, (TemplateView) bindings[9], (TemplateView) bindings[12], (LinearLayout) bindings[8], (LinearLayout) bindings[11], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[7], (RecyclerView) bindings[13], (TextView) bindings[10], (TextView) bindings[6]);
        // The bound views have their tags cleared once they are mapped, and setRootTag then marks
        // the root with this binding.
        this.itemDownload.setTag(null);
        this.itemImage.setTag(null);
        this.itemRate.setTag(null);
        this.itemTitle.setTag(null);
        this.itemType.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call no first binding pass would be scheduled, and the views would stay
        // empty until setAddon.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with only bit 2, which is still inside mask 3 and so
            // triggers a full write.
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
        // Only BR.addon (1) is accepted. Other ids return false, and a non-Addons value for addon
        // fails at the cast.
        if (BR.addon != variableId) {
            return false;
        }
        setAddon((Addons) variable);
        return true;
    }

    public void setAddon(Addons Addon) {
        this.mAddon = Addon;
        synchronized (this) {
            // Sets bit 1. For example, flags of 0 become 1, and 1 & 3 is non-zero, so the next
            // pass rewrites all five views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.addon);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a setAddon that arrives
            // during this pass sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Addons addon = this.mAddon;
        // These defaults are what reach the views when the addon, its stat, rate or download is
        // null. For example, a null addon shows a count of 0 and a rating of 0.0.
        double rateAvg = 0.0d;
        int downloadCount = 0;
        String imageUrl = null;
        String itemType;
        String title;
        if ((dirtyFlags & 3) != 0) {
            List<Addons.Image> itemImages;
            Addons.Stat stat;
            if (addon != null) {
                itemType = addon.getType();
                itemImages = addon.getImages();
                title = addon.getTitle();
                stat = addon.getStat();
            } else {
                itemType = null;
                itemImages = null;
                title = null;
                stat = null;
            }
            // Only the first image is shown; a null or empty image list gives no image.
            Addons.Image image = getFromList(itemImages, 0);
            Addons.Stat.Rate rate;
            Addons.Stat.Download download;
            if (stat != null) {
                rate = stat.getRate();
                download = stat.getDownload();
            } else {
                rate = null;
                download = null;
            }
            if (image != null) {
                imageUrl = image.getUrl();
            }
            if (rate != null) {
                rateAvg = rate.getAvg();
            }
            if (download != null) {
                downloadCount = download.getCount();
            }
        } else {
            itemType = null;
            title = null;
        }
        // The same mask guards the writes, so a pass with no dirty bits leaves the views
        // untouched.
        if ((dirtyFlags & 3) != 0) {
            BindingUtilsKt.setTextNumber(this.itemDownload, downloadCount);
            BindingUtilsKt.loadImage(this.itemImage, imageUrl);
            BindingUtilsKt.roundDouble(this.itemRate, rateAvg);
            TextViewBindingAdapter.setText(this.itemTitle, title);
            TextViewBindingAdapter.setText(this.itemType, itemType);
        }
    }

    /**
     * There are no observable fields, so field changes never trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
