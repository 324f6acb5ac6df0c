/*
 * Maps this module's data-binding layouts, tags and binding-resource ids, and defers other
 * bindings to the base-adapters mapper through collectDependencies. Each lookup table sits in a
 * nested holder class, which the JVM loads only on first access. The tag-requirement and layout
 * tables hold no entries, so getLayoutId returns 0 and both getDataBinder variants return null.
 */
package com.heytap.store.platform.barcode;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds a tag requirement per layout id. SparseIntArray.get yields 0 for an absent id, so a
     * layout is tag-checked only when its stored value is positive.
     */
    private static final SparseIntArray tagRequirements = new SparseIntArray(0);

    public List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public String convertBrIdToString(int localId) {
        // Id 0 resolves to "_all". Any other id yields null from the SparseArray.
        return (String) InnerBrLookup.brNames.get(localId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequirements.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        // A null tag and a tag absent from layoutIds both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before any check. Otherwise only the first view's tag
        // is inspected.
        if (views == null || views.length == 0 || tagRequirements.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray(1);

        static {
            brNames.put(0, "_all");
        }

        private InnerBrLookup() {
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap(0);

        private InnerLayoutIdLookup() {
        }
    }
}
