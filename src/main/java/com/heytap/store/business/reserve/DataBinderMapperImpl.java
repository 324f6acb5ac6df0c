/*
 * Data-binding mapper for this module, which declares no tagged layouts of its own. sTaggedLayouts
 * and the layout-id map start empty and are never filled, so both getDataBinder overloads return
 * null for every layout id and getLayoutId returns 0. Only the two binding-resource ids are
 * resolved to names. collectDependencies lists four other mappers for the binding framework to
 * consult for layouts this class doesn't know.
 */
package com.heytap.store.business.reserve;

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
    private static final SparseIntArray sTaggedLayouts = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        // A layout id missing from sTaggedLayouts reads as 0, which takes the null return. The
        // exception could fire only for a tagged layout whose root view has no tag.
        if (sTaggedLayouts.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (sTaggedLayouts.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Because the map is empty, every non-null tag yields 0, the same result as a null tag.
        final Integer tmpVal = InnerLayoutIdLookup.sLayoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only ids 0 and 1 are present; for any other id, SparseArray.get returns null.
        String tmpVal = InnerBrLookup.sBrIds.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
        result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
        result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
        return result;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sLayoutIds = new HashMap<String, Integer>(0);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sBrIds = new SparseArray<String>(2);

        static {
            sBrIds.put(0, "_all");
            sBrIds.put(1, "data");
        }
    }
}
