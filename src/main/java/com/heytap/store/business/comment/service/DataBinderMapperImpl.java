/*
 * Supplies this module's data binding lookups: four other mappers to consult, binding-resource ids
 * mapped to names, and layout tags mapped to ids. The tag-to-layout table is empty, so getLayoutId
 * returns 0 for every tag. Both getDataBinder overloads return null once the tag check passes,
 * which leaves binding creation to the dependency mappers.
 */
package com.heytap.store.business.comment.service;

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
     * SparseIntArray.get returns 0 for a missing key, so a layout needs a positive entry here
     * before its root view must carry a tag.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.heytap.store.base.core.DataBinderMapperImpl());
        arrayList.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
        arrayList.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Ids 0 and 1 map to "_all" and "data"; any other id returns null.
        return InnerBrLookup.sKeys.get(brId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        if (tag == null || (num = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // Returns null for a null or empty array, for a layout without a positive entry, or when
        // the first view already has a tag; otherwise it throws.
        if (viewArr == null || viewArr.length == 0 || tagRequiredLayouts.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(2);
            sKeys = sparseArray;
            sparseArray.put(0, "_all");
            sKeys.put(1, "data");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(0);
        }
    }
}
