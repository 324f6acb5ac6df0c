/*
 * Resolves data-binding lookups for this module's layouts and binding variable ids, and lists the
 * other modules' mappers that are consulted alongside it. Its own tables hold no layouts: the
 * tag-id table and the layout-name map are empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0, while convertBrIdToString answers from a three-entry id-to-name table.
 */
package com.oppo.community.core.widget;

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
   * Maps a layout id to a tag count. SparseIntArray.get yields 0 for an absent key, so the tag
   * checks below run only for layouts with a positive entry, and none are added.
   */
  private static final SparseIntArray viewTagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, holding nine mappers in this fixed order; the initial
    // capacity matches that count.
    List<DataBinderMapper> dependencies = new ArrayList<>(9);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    dependencies.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    dependencies.add(new com.oppo.community.core.common.DataBinderMapperImpl());
    dependencies.add(new com.braratra.core.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 map to names; any other id gives null, since SparseArray.get returns null for
    // a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tag_ids = viewTagIds.get(layoutId);
    if (tag_ids > 0 ) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int tag_ids = viewTagIds.get(layoutId);
    if (tag_ids > 0 ) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
