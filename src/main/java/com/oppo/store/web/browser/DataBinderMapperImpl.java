/*
 * Maps this module's single data-binding layout to its binding class and lists the mappers of the
 * modules it depends on. getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds
 * WebbrowserTransparentWebBrowserFragmentBindingImpl. Any other id gives null, which leaves the
 * layout to other mappers. getLayoutId and convertBrIdToString do reverse lookups in the two inner
 * tables.
 */
package com.oppo.store.web.browser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.web.browser.databinding.WebbrowserTransparentWebBrowserFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_WEBBROWSERTRANSPARENTWEBBROWSERFRAGMENT = 1;

  /**
   * SparseIntArray.get returns 0 for a key it lacks, which is why the local constants start at 1
   * and 0 means "not a layout of this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webbrowser_transparent_web_browser_fragment, LAYOUT_WEBBROWSERTRANSPARENTWEBBROWSERFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Data binding tags the root of a binding layout when inflating it, so a view without a tag
      // cannot be matched to a binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEBBROWSERTRANSPARENTWEBBROWSERFRAGMENT: {
          // The tag must name this exact layout with the _0 suffix; any other tag throws rather
          // than binding the view with the wrong class.
          if ("layout/webbrowser_transparent_web_browser_fragment_0".equals(tag)) {
            return new WebbrowserTransparentWebBrowserFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webbrowser_transparent_web_browser_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload returns null for a null or empty array. Otherwise it only checks that the
    // first view has a tag, and it returns null on every path that does not throw.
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
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the table gives 0, meaning the tag is not one of this module's layouts.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from InnerBrLookup gives null; for example, 2 gives "onclick".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 is the number of mappers added below when the class loaded by name is found.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.webbrowser.service.DataBinderMapperImpl());
    // Loaded by name, so when the class cannot be loaded the build still works and the list has 13
    // entries.
    addIfPresent(result, "com.heytap.store.content.DataBinderMapperImpl");
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.share_domestic.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.heytap.store.product_support.DataBinderMapperImpl());
    result.add(new com.oppo.store.base.DataBinderMapperImpl());
    result.add(new com.oppo.store.business.base.DataBinderMapperImpl());
    result.add(new com.oppo.store.webview.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Adds the mapper of another module by class name, as the app-level
   * androidx.databinding.DataBinderMapperImpl does, and skips one that is not in the build.
   */
  private static void addIfPresent(List<DataBinderMapper> result, String mapperClassName) {
    try {
      // Any reflective failure, or a class that loads but is not a DataBinderMapper, is caught and
      // skipped in the same way as an absent class.
      result.add((DataBinderMapper) Class.forName(mapperClassName).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException | ClassCastException e) {
      // Module not in the build: its layouts stay unmapped.
    }
  }

  /**
   * Reverse table for convertBrIdToString, keyed by variable id, with four entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "onclick");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId, keyed by root-view tag string, that yields the layout resource
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/webbrowser_transparent_web_browser_fragment_0", com.oppo.store.web.browser.R.layout.webbrowser_transparent_web_browser_fragment);
    }
  }
}
