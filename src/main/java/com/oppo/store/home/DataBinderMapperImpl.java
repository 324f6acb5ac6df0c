/*
 * Maps this module's two data-binding layouts to their generated binding classes and lists other
 * modules' mappers in collectDependencies. A layout resource ID is first turned into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag, which must be the layout path with a
 * _0 suffix, then picks the binding. Tag strings and BR IDs are looked up in reverse through two
 * static tables.
 */
package com.oppo.store.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.home.databinding.HomeRecommendLayoutBindingImpl;
import com.oppo.store.home.databinding.HomeStoreMainContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_HOMERECOMMENDLAYOUT = 1;

  private static final int LAYOUT_HOMESTOREMAINCONTAINER = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 stays
   * free to mean "not a layout of this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recommend_layout, LAYOUT_HOMERECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_store_main_container, LAYOUT_HOMESTOREMAINCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts fall through to null; only this module's layouts get their tag checked.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMERECOMMENDLAYOUT: {
          // A known layout with a wrong tag throws instead of returning null; for example, a tag
          // of layout/home_recommend_layout_1 for home_recommend_layout throws.
          if ("layout/home_recommend_layout_0".equals(tag)) {
            return new HomeRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESTOREMAINCONTAINER: {
          if ("layout/home_store_main_container_0".equals(tag)) {
            return new HomeStoreMainContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_store_main_container is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null. For this module's layouts only the first view's tag is
    // checked, and no binding is built on any path, so the method returns null unless it throws.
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
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any ID other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 fits the six dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.oppo.store.base.DataBinderMapperImpl());
    result.add(new com.oppo.store.business.base.DataBinderMapperImpl());
    result.add(new com.oppo.store.web.browser.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/home_recommend_layout_0", R.layout.home_recommend_layout);
      sKeys.put("layout/home_store_main_container_0", R.layout.home_store_main_container);
    }
  }
}
