/*
 * Resolves this module's two data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local code through layoutCodes, then requires the root's tag to match
 * that layout's variant string before it builds the binding. getLayoutId goes the other way, from
 * a tag string back to the resource id.
 */
package com.oppo.store.service;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.service.databinding.ServiceItemServiceNetViewBindingImpl;
import com.oppo.store.service.databinding.ServiceNetListHeaderBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SERVICEITEMSERVICENETVIEW = 1;

  private static final int LAYOUT_SERVICENETLISTHEADER = 2;

  /**
   * Maps R.layout ids to local codes; 0 means "not a layout of this module".
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    layoutCodes.put(R.layout.service_item_service_net_view, LAYOUT_SERVICEITEMSERVICENETVIEW);
    layoutCodes.put(R.layout.service_net_list_header, LAYOUT_SERVICENETLISTHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it doesn't hold, so a layout from elsewhere skips the
    // whole block and ends at the final null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the root can't be matched against the expected variant string, so this
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICEITEMSERVICENETVIEW: {
          // Only the "_0" variant tag is accepted; a root with any other tag for this layout
          // throws.
          if ("layout/service_item_service_net_view_0".equals(tag)) {
            return new ServiceItemServiceNetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_item_service_net_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENETLISTHEADER: {
          if ("layout/service_net_list_header_0".equals(tag)) {
            return new ServiceNetListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_net_list_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root overload never builds a binding, and convertBrIdToString below likewise
    // always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/service_net_list_header_0" gives R.layout.service_net_list_header; an
    // unknown tag gives 0, the same as a null tag.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Nested holder, so the tag map is built when getLayoutId first touches it, not when the mapper
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/service_item_service_net_view_0", R.layout.service_item_service_net_view);
      sKeys.put("layout/service_net_list_header_0", R.layout.service_net_list_header);
    }
  }
}
