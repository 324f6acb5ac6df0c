/*
 * Maps layout ids and view tags to the data-binding class for this module's one bound layout,
 * circle_suggest_list_fragment. getDataBinder first turns a layout id into a local code through
 * layoutIdToCode. The root view's tag must then match the expected tag string before the binding
 * is built. collectDependencies lists the mappers of other modules so their layouts are resolved
 * as well. The two inner lookup classes answer the reverse queries: tag to layout id, and BR id to
 * property name.
 */
package com.oppo.community.feature.circle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.circle.databinding.CircleSuggestListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because layoutIdToCode returns 0 for an unknown key.
   */
  private static final int LAYOUT_CIRCLESUGGESTLISTFRAGMENT = 1;

  private static final SparseIntArray layoutIdToCode = new SparseIntArray(1);

  static {
    layoutIdToCode.put(R.layout.circle_suggest_list_fragment, LAYOUT_CIRCLESUGGESTLISTFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.oppo.community.core.common.DataBinderMapperImpl());
    result.add(new com.oppo.community.core.widget.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered maps to 0, skips the tag checks and ends in null.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a variant, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CIRCLESUGGESTLISTFRAGMENT: {
          // Only this exact tag builds the binding; any other tag for a registered layout throws
          // rather than binding the wrong class.
          if ("layout/circle_suggest_list_fragment_0".equals(tag)) {
            return new CircleSuggestListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_suggest_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags and tags absent from InnerLayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered id with a tagged first view still returns null
      // here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Index 0, "_all", is the entry that data binding uses to refresh every bound property at
     * once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This is the inverse of the tag check in getDataBinder, mapping the tag string back to its
      // layout id.
      sKeys.put("layout/circle_suggest_list_fragment_0", R.layout.circle_suggest_list_fragment);
    }
  }
}
