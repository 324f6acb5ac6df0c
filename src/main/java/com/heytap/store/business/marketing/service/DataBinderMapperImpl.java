/*
 * A data-binding mapper for this service package that maps no layouts of its own.
 * collectDependencies hands the binding library the base-adapters mapper and the marketing
 * module's mapper, and the library resolves real bindings through those. The local tables are
 * empty or near-empty, so the lookups here return 0, null or "_all", and getDataBinder never
 * builds a binding.
 */
package com.heytap.store.business.marketing.service;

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

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The marketing module's own layouts (its screens' bindings).
        result.add(new com.heytap.store.business.marketing.DataBinderMapperImpl());
        return result;
    }

    /**
     * Empty, so get() returns the default 0 for every id and the tag checks in getDataBinder never
     * throw.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    private static class InnerLayoutIdLookup {
        /**
         * Empty, so getLayoutId resolves every tag to 0.
         */
        static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is registered. SparseArray.get returns null for any other id.
        return InnerBrLookup.brIdNames.get(id);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A view is rejected for a missing tag only if its layout is listed with a positive count.
        // Whether or not the check passes, the result is null, meaning this mapper supplies no
        // binding.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
