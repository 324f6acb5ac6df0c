/*
 * Builds data-binding objects for this module's layouts and translates layout tags and binding
 * variable ids into values. Both getDataBinder overloads consult tagRequiredLayouts, return null
 * when they build nothing, and throw when a registered layout arrives without a tag. getLayoutId
 * and convertBrIdToString read the nested lookup holders, and collectDependencies lists the
 * mappers of the modules this one depends on.
 */
package com.oppo.community.discovery;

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
     * Layout ids whose root view must carry a tag. A layout absent from it reads as 0, which both
     * getDataBinder overloads treat as not required.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        // A positive entry means the layout demands a tag, so an untagged view fails with an
        // exception instead of getting a null binding.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // Null or empty arrays return null before views[0] is read, so the index cannot go out of
        // bounds. Only a registered layout whose first view has no tag reaches the throw.
        if (views == null || views.length == 0 || tagRequiredLayouts.get(layoutId) <= 0
                || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from the lookup both give 0, so callers see one value for
        // every unknown layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids that were never put, so 1 gives "data" while 7
        // gives null.
        String tmpVal = InnerBrLookup.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 14 equals the number of mappers added below, so the list never
        // resizes.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
        result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
        result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
        result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
        result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
        result.add(new com.oppo.community.core.common.DataBinderMapperImpl());
        result.add(new com.oppo.community.core.widget.DataBinderMapperImpl());
        result.add(new com.oppo.community.feature.chat.DataBinderMapperImpl());
        result.add(new com.oppo.community.feature.circle.DataBinderMapperImpl());
        result.add(new com.oppo.community.feature.home.DataBinderMapperImpl());
        result.add(new com.oppo.community.feature.post.DataBinderMapperImpl());
        result.add(new com.oppo.community.feature.usercenter.DataBinderMapperImpl());
        result.add(new com.braratra.core.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose static block runs the first time brNames is read; Java runs that class
     * initialisation once.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "data");
            brNames.put(2, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
