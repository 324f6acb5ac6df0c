/*
 * Maps data-binding layout ids, tags and binding-resource ids for this module, and lists four
 * other modules' mappers as dependencies. Its own tables are empty: getLayoutId answers 0 for
 * every tag, and both getDataBinder overloads return null once the tag check passes.
 * Binding-resource ids 0 and 1 map to "_all" and "data".
 */
package com.heytap.store.platform.videoplayer;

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
   * Has no entries, so get returns 0 for every layout id and the tag checks in both getDataBinder
   * overloads never throw.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below; they are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view.getTag() == null) {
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
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // A tag not in the map gives null, which the ternary turns into 0 instead of unboxing it and
    // throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard runs before views[0] is read, so a null or empty array gives null instead of an
    // exception.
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

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
