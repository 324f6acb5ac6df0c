/*
 * Maps data-binding layout ids and binding-variable ids for this module. No layouts are registered
 * here, so the view lookups return null and the work falls to the three mappers that
 * collectDependencies lists, which the data-binding framework also consults.
 */
package com.heytap.store.riskcontrol;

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
   * The table is empty, so get returns the default 0 for every layoutId and the tag check never
   * throws.
   */
  private static final SparseIntArray bindingFlags = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (view.getTag() == null) {
        if (bindingFlags.get(layoutId) > 0) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    if (views[0].getTag() == null) {
        if (bindingFlags.get(layoutId) > 0) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also ends at 0, the same value a null tag gets.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0 and 1.
    return InnerBrLookup.brNames.get(localId);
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
