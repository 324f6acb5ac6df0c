/*
 * Maps the app module's four data-binding layouts to their generated binding classes and chains
 * the mappers of other modules, so layout ids, tags and BR ids resolve across the whole build. A
 * layout lookup goes from resource id through LAYOUT_ID_MAP to a small local index, then to a tag
 * check, then to the binding constructor; getLayoutId runs the reverse path from tag to resource
 * id. Layouts this class does not know give null or 0, which leaves them to the other mappers.
 */
package com.oppo.store;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.databinding.MainActivityLayoutBindingImpl;
import com.oppo.store.databinding.MainTabbarItemLayoutBindingImpl;
import com.oppo.store.databinding.MainToolbarTitleViewBindingImpl;
import com.oppo.store.databinding.SplashLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of this module's layouts".
   */
  private static final int MAIN_ACTIVITY_LAYOUT = 1;

  private static final int MAIN_TABBAR_ITEM_LAYOUT = 2;

  private static final int MAIN_TOOLBAR_TITLE_VIEW = 3;

  private static final int SPLASH_LAYOUT = 4;

  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(4);

  static {
    LAYOUT_ID_MAP.put(R.layout.main_activity_layout, MAIN_ACTIVITY_LAYOUT);
    LAYOUT_ID_MAP.put(R.layout.main_tabbar_item_layout, MAIN_TABBAR_ITEM_LAYOUT);
    LAYOUT_ID_MAP.put(R.layout.main_toolbar_title_view, MAIN_TOOLBAR_TITLE_VIEW);
    LAYOUT_ID_MAP.put(R.layout.splash_layout, SPLASH_LAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 33 equals the base-adapters mapper plus the 32 addIfPresent calls below; entries
    // keep this insertion order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(33);
    // Referenced directly rather than by name, so this mapper must be on the compile classpath,
    // unlike the reflective ones that follow.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addIfPresent(result, "com.heytap.store.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.base.core.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.base.widget.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.comment.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.comment.service.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.component.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.livevideo.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.marketingpopup.impl.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.personal.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.personal.sdk.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.reserve.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.service.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.upgrade.impl.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.business.webbrowser.service.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.content.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.home.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.message.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.platform.barcode.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.platform.imagepicker.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.platform.share_domestic.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.platform.videoplayer.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.product.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.product_support.DataBinderMapperImpl");
    addIfPresent(result, "com.heytap.store.riskcontrol.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.community.discovery.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.store.base.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.store.business.base.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.store.main.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.store.web.browser.DataBinderMapperImpl");
    addIfPresent(result, "com.oppo.store.webview.DataBinderMapperImpl");
    addIfPresent(result, "com.store.tool.preview.DataBinderMapperImpl");
    addIfPresent(result, "com.braratra.core.DataBinderMapperImpl");
    return result;
  }

  /**
   * Adds the mapper of another module by class name, as the app-level
   * androidx.databinding.DataBinderMapperImpl does, and skips one that is not in the build.
   */
  private static void addIfPresent(List<DataBinderMapper> result, String mapperClassName) {
    try {
      // Needs a no-arg constructor; a class that exists but is not a DataBinderMapper raises
      // ClassCastException and is skipped like a missing one, while an Error thrown by its static
      // initializer is not caught.
      result.add((DataBinderMapper) Class.forName(mapperClassName).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException | ClassCastException e) {
      // Module not in the build: its layouts stay unmapped.
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the map, e.g. another module's layout, gives 0 and falls through to return
    // null.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case accepts only the exact tag string also keyed in InnerLayoutIdLookup; any other
      // non-null tag throws IllegalArgumentException rather than returning null, and a null tag
      // throws RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  MAIN_ACTIVITY_LAYOUT: {
          if("layout/main_activity_layout_0".equals(tag)) {
            return new MainActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_layout is invalid. Received: " + tag);
        }
        case  MAIN_TABBAR_ITEM_LAYOUT: {
          if("layout/main_tabbar_item_layout_0".equals(tag)) {
            return new MainTabbarItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_tabbar_item_layout is invalid. Received: " + tag);
        }
        case  MAIN_TOOLBAR_TITLE_VIEW: {
          if("layout/main_toolbar_title_view_0".equals(tag)) {
            return new MainToolbarTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_toolbar_title_view is invalid. Received: " + tag);
        }
        case  SPLASH_LAYOUT: {
          if("layout/splash_layout_0".equals(tag)) {
            return new SplashLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, the same result a missing key gives below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag such as "layout/other_0" yields 0
    // instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The View array form never builds a binding here: for a known layout it only checks that the
    // first view has a tag, then returns null like it does for every other layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, e.g. 18 or a negative id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built on first access, i.e. the first convertBrIdToString call,
   * through the JVM's lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0, "_all", is the BR id the data-binding library uses to signal that every property
      // changed.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "commentResultViewModel");
      sKeys.put(4, "data");
      sKeys.put(5, "dataBean");
      sKeys.put(6, "editViewModel");
      sKeys.put(7, "entranceViewModel");
      sKeys.put(8, "model");
      sKeys.put(9, "observableComment");
      sKeys.put(10, "onclick");
      sKeys.put(11, "recent");
      sKeys.put(12, "reviewedCommentDetailViewModel");
      sKeys.put(13, "rightButtonText");
      sKeys.put(14, "title");
      sKeys.put(15, "trending");
      sKeys.put(16, "view");
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Also a lazy holder; its keys must match the tag strings that getDataBinder compares against,
   * or getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/main_activity_layout_0", R.layout.main_activity_layout);
      sKeys.put("layout/main_tabbar_item_layout_0", R.layout.main_tabbar_item_layout);
      sKeys.put("layout/main_toolbar_title_view_0", R.layout.main_toolbar_title_view);
      sKeys.put("layout/splash_layout_0", R.layout.splash_layout);
    }
  }
}
