/*
 * Turns a layout resource id plus its root view into the matching concrete binding for six
 * layouts. A static SparseIntArray maps each R.layout id to a local constant from 1 to 6.
 * getDataBinder then checks that the root view's tag is the expected "layout/<name>_0" string
 * before it constructs the Impl class. InnerLayoutIdLookup runs the other way, from tag string to
 * layout id. InnerBrLookup maps BR ids back to their variable names, and collectDependencies
 * chains in the base adapters mapper.
 */
package com.dradevik.mods.maps.worldformcpe;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradevik.mods.maps.worldformcpe.databinding.FragmentDetailBindingImpl;
import com.dradevik.mods.maps.worldformcpe.databinding.ItemAddonBindingImpl;
import com.dradevik.mods.maps.worldformcpe.databinding.ItemDetailButtonBindingImpl;
import com.dradevik.mods.maps.worldformcpe.databinding.ItemDetailImageBindingImpl;
import com.dradevik.mods.maps.worldformcpe.databinding.ItemProgressLoadingBindingImpl;
import com.dradevik.mods.maps.worldformcpe.databinding.ItemSuggestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);
    private static final int LAYOUT_FRAGMENTDETAIL = 1;
    private static final int LAYOUT_ITEMADDON = 2;
    private static final int LAYOUT_ITEMDETAILBUTTON = 3;
    private static final int LAYOUT_ITEMDETAILIMAGE = 4;
    private static final int LAYOUT_ITEMPROGRESSLOADING = 5;
    private static final int LAYOUT_ITEMSUGGEST = 6;

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_addon, LAYOUT_ITEMADDON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_button, LAYOUT_ITEMDETAILBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_image, LAYOUT_ITEMDETAILIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_loading, LAYOUT_ITEMPROGRESSLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggest, LAYOUT_ITEMSUGGEST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and the local constants start at 1, so 0
        // marks a layout this mapper does not own.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Each known layout is bound through the tag on its root view, so a root view with no
            // tag is a hard error rather than a null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTDETAIL:
                    // An exact match is required. For example, an item_addon root that carries
                    // "layout/fragment_detail_0" fails the case for its own layout and throws
                    // IllegalArgumentException.
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new FragmentDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                case LAYOUT_ITEMADDON:
                    if ("layout/item_addon_0".equals(tag)) {
                        return new ItemAddonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_addon is invalid. Received: " + tag);
                case LAYOUT_ITEMDETAILBUTTON:
                    if ("layout/item_detail_button_0".equals(tag)) {
                        return new ItemDetailButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_button is invalid. Received: " + tag);
                case LAYOUT_ITEMDETAILIMAGE:
                    if ("layout/item_detail_image_0".equals(tag)) {
                        return new ItemDetailImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_image is invalid. Received: " + tag);
                case LAYOUT_ITEMPROGRESSLOADING:
                    if ("layout/item_progress_loading_0".equals(tag)) {
                        return new ItemProgressLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_progress_loading is invalid. Received: " + tag);
                case LAYOUT_ITEMSUGGEST:
                    if ("layout/item_suggest_0".equals(tag)) {
                        return new ItemSuggestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_suggest is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload for multiple root views returns null for a null or empty array, for an
        // unknown layout, or when the first view has a tag. Only a known layout whose first view
        // has no tag reaches the throw below, so it never returns a binding.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Returns 0 for a null tag or an unknown tag. For example, "layout/item_addon_0" yields
        // R.layout.item_addon, while "layout/item_addon_1" yields 0.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Keys 0 to 4 mirror the BR constants, so an id outside that range gives the SparseArray
        // default of null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The base adapters mapper is added as the single dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The BR id to name table sits in a nested class, so it is built only on its first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "addon");
            sKeys.put(2, "download");
            sKeys.put(3, "image");
            sKeys.put(4, "suggest");
        }

        private InnerBrLookup() {
        }
    }

    /**
     * This is the reverse of the static table above: it maps a root tag string to its layout id,
     * and it uses the same six tag strings that getDataBinder compares against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(6);

        static {
            sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
            sKeys.put("layout/item_addon_0", R.layout.item_addon);
            sKeys.put("layout/item_detail_button_0", R.layout.item_detail_button);
            sKeys.put("layout/item_detail_image_0", R.layout.item_detail_image);
            sKeys.put("layout/item_progress_loading_0", R.layout.item_progress_loading);
            sKeys.put("layout/item_suggest_0", R.layout.item_suggest);
        }

        private InnerLayoutIdLookup() {
        }
    }
}
