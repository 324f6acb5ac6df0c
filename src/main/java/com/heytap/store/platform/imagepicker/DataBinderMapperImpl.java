/*
 * Maps layout ids and tags to generated binding classes for this module's single data-bound
 * layout, and lists the other modules' mappers it depends on. A lookup first converts an Android
 * layout id through INTERNAL_LAYOUT_ID_LOOKUP into a local index, then checks the root view's tag
 * before building the binding. The two inner classes hold static tables for the reverse lookups:
 * tag string to layout id, and variable id to name. Each table is filled once in a static
 * initializer and only read afterwards.
 */
package com.heytap.store.platform.imagepicker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.platform.imagepicker.databinding.PfIpActivityImageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PFIPACTIVITYIMAGE = 1;

  /**
   * Keys are resource layout ids and values are the local LAYOUT_ constants; SparseIntArray
   * returns 0 for an unknown key, so 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.platform.imagepicker.R.layout.pf_ip_activity_image, LAYOUT_PFIPACTIVITYIMAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six dependency mappers added below, and each call builds a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts listed in INTERNAL_LAYOUT_ID_LOOKUP get a binding here; any other id falls
    // through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag picks the layout variant, so a missing tag is treated as an error instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFIPACTIVITYIMAGE: {
          // Only the _0 variant tag is accepted; any other tag on this layout throws instead of
          // building a binding.
          if ("layout/pf_ip_activity_image_0".equals(tag)) {
            return new PfIpActivityImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_ip_activity_image is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null at once; otherwise, after the tag check, every path still
    // returns null, since no layout is handled in this multi-view form.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not registered in InnerBrLookup, for example 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Only ids 0 and 1 are registered, so capacity 2 fits exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The tag string stored here is the same one getDataBinder accepts for this layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/pf_ip_activity_image_0", com.heytap.store.platform.imagepicker.R.layout.pf_ip_activity_image);
    }
  }
}
