/*
 * Resolves data-binding lookups for nine layouts through tables keyed the same way:
 * INTERNAL_LAYOUT_ID_LOOKUP maps a resource layout id to a local code from 1 to 9, which the
 * switch in getDataBinder turns into a binding class after checking the view's tag, and
 * InnerLayoutIdLookup maps the tag string back to the layout id for getLayoutId. InnerBrLookup
 * turns a numeric binding variable id into its name. collectDependencies names two further mappers
 * for layouts outside these tables.
 */
package com.heytap.store.base.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.databinding.LoadingViewBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreBaseSearchLayoutBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreBaseToolbarBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreBaseToolbarTitleViewBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreLoadingView2BindingImpl;
import com.heytap.store.base.core.databinding.PfCoreLoadingViewLayoutBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreViewCartCountBindingImpl;
import com.heytap.store.base.core.databinding.PfCoreViewStubErrorLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data-binding layouts of the base core module to their binding classes and lists the mappers
 * of the modules it depends on. The BR names mirror com.heytap.store.base.core.BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes used only inside this class as switch labels; each must be unique and match one
   * case in getDataBinder.
   */
  private static final int LAYOUT_LOADINGVIEW = 1;

  private static final int LAYOUT_PFCOREBASESEARCHLAYOUT = 2;

  private static final int LAYOUT_PFCOREBASETOOLBARLAYOUT = 3;

  private static final int LAYOUT_PFCOREBASETOOLBAR = 4;

  private static final int LAYOUT_PFCOREBASETOOLBARTITLEVIEW = 5;

  private static final int LAYOUT_PFCORELOADINGVIEW2 = 6;

  private static final int LAYOUT_PFCORELOADINGVIEWLAYOUT = 7;

  private static final int LAYOUT_PFCOREVIEWSTUBERRORLAYOUT = 8;

  private static final int LAYOUT_PFCOREVIEWCARTCOUNT = 9;

  /**
   * A missing key reads as 0, so codes start at 1 and 0 means the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Keys are the R.layout ids, values the local codes; a layout missing here is treated as
    // foreign and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.loading_view, LAYOUT_LOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_base_search_layout, LAYOUT_PFCOREBASESEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_base_tool_bar_layout, LAYOUT_PFCOREBASETOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_base_toolbar, LAYOUT_PFCOREBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_base_toolbar_title_view, LAYOUT_PFCOREBASETOOLBARTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_loading_view2, LAYOUT_PFCORELOADINGVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_loading_view_layout, LAYOUT_PFCORELOADINGVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_view_stub_error_layout, LAYOUT_PFCOREVIEWSTUBERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.base.core.R.layout.pf_core_view_cart_count, LAYOUT_PFCOREVIEWCARTCOUNT);
  }

  /**
   * Builds the binding for a single-root layout: look up the local code, demand a tag, then return
   * the class whose tag string matches exactly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from any other module maps to 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example R.layout.pf_core_base_toolbar gives code 4, which reaches the
    // PfCoreBaseToolbarBindingImpl case.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Only a known layout insists on a tag; an untagged view of a foreign layout returns null
        // without throwing.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOADINGVIEW: {
          // The tag must equal the string kept for the same layout in InnerLayoutIdLookup, so
          // getLayoutId and this check agree; renaming one without the other makes the view fail
          // here.
          if ("layout/loading_view_0".equals(tag)) {
            return new LoadingViewBindingImpl(component, view);
          }
          // A tagged view whose tag names another layout is rejected rather than bound with the
          // wrong class.
          throw new IllegalArgumentException("The tag for loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREBASESEARCHLAYOUT: {
          if ("layout/pf_core_base_search_layout_0".equals(tag)) {
            return new PfCoreBaseSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_base_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREBASETOOLBARLAYOUT: {
          if ("layout/pf_core_base_tool_bar_layout_0".equals(tag)) {
            return new PfCoreBaseToolBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_base_tool_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREBASETOOLBAR: {
          if ("layout/pf_core_base_toolbar_0".equals(tag)) {
            return new PfCoreBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREBASETOOLBARTITLEVIEW: {
          if ("layout/pf_core_base_toolbar_title_view_0".equals(tag)) {
            return new PfCoreBaseToolbarTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_base_toolbar_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCORELOADINGVIEW2: {
          if ("layout/pf_core_loading_view2_0".equals(tag)) {
            return new PfCoreLoadingView2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_loading_view2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCORELOADINGVIEWLAYOUT: {
          if ("layout/pf_core_loading_view_layout_0".equals(tag)) {
            return new PfCoreLoadingViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_loading_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREVIEWSTUBERRORLAYOUT: {
          if ("layout/pf_core_view_stub_error_layout_0".equals(tag)) {
            return new PfCoreViewStubErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_view_stub_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOREVIEWCARTCOUNT: {
          if ("layout/pf_core_view_cart_count_0".equals(tag)) {
            return new PfCoreViewCartCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_core_view_cart_count is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Same lookup and tag check as the single-view form, but no case creates a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has a merge root, so the views-array form binds nothing.
    if(views == null || views.length == 0) {
      return null;
    }
    // A known layout still throws when its first view has no tag; with or without a tag, the
    // result is null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: from a tag string to the resource layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/loading_view_0" gives R.layout.loading_view, the id getDataBinder then maps
    // to code 1.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads the lazily built BR table, a sparse array keyed by the numeric id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Example: 14 gives "title"; ids run from 0 to 17 with 0 as "_all".
    return tmpVal;
  }

  /**
   * Returns the mappers this module relies on for layouts and variables it does not list itself.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Core builds on the widget module (its views and fragments use the widget classes).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Each call creates new mapper instances, the base adapters mapper first and the widget
    // module's second.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the table is filled the first time convertBrIdToString touches it, not when
   * the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 matches the entries 0 to 17 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is the "_all" entry, so 0 is a real id here, not a missing one.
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
   * Filled lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key is the tag that getDataBinder compares with, one per layout listed in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/loading_view_0", com.heytap.store.base.core.R.layout.loading_view);
      sKeys.put("layout/pf_core_base_search_layout_0", com.heytap.store.base.core.R.layout.pf_core_base_search_layout);
      sKeys.put("layout/pf_core_base_tool_bar_layout_0", com.heytap.store.base.core.R.layout.pf_core_base_tool_bar_layout);
      sKeys.put("layout/pf_core_base_toolbar_0", com.heytap.store.base.core.R.layout.pf_core_base_toolbar);
      sKeys.put("layout/pf_core_base_toolbar_title_view_0", com.heytap.store.base.core.R.layout.pf_core_base_toolbar_title_view);
      sKeys.put("layout/pf_core_loading_view2_0", com.heytap.store.base.core.R.layout.pf_core_loading_view2);
      sKeys.put("layout/pf_core_loading_view_layout_0", com.heytap.store.base.core.R.layout.pf_core_loading_view_layout);
      sKeys.put("layout/pf_core_view_stub_error_layout_0", com.heytap.store.base.core.R.layout.pf_core_view_stub_error_layout);
      sKeys.put("layout/pf_core_view_cart_count_0", com.heytap.store.base.core.R.layout.pf_core_view_cart_count);
    }
  }
}
