/*
 * Resolves data-binding layouts and binding-variable names for this module, and hands other
 * lookups to the mappers of the libraries it depends on. This module registers no binding layouts,
 * because both layout maps are empty. So every getDataBinder overload returns null and getLayoutId
 * returns 0, which leaves those lookups to the mappers returned by collectDependencies. Only the
 * variable-name lookup holds data, mapping ids 0 and 1 to "_all" and "data".
 */
package com.oppo.community.core.common;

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
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that was never put, so any id other than 0 or 1 returns
    // null.
    String localizedName = InnerBrLookup.brNames.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    // The tag array is empty, so get falls back to 0 for every layoutId and the tag check below
    // never runs.
    int tagRequiredIndex = tagRequiredLayouts.get(layoutId);
    if(tagRequiredIndex > 0) {
      // check View root
      if(root.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map gives null, which becomes 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagRequiredIndex = tagRequiredLayouts.get(layoutId);
    if(tagRequiredIndex > 0) {
      // check first root view
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
