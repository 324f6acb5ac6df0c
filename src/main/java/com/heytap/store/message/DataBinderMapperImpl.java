/*
 * Maps this module's seven message layouts to their generated binding classes for the data binding
 * runtime. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local id. The root view's tag is then compared with the expected layout tag before the matching
 * BindingImpl is constructed. getLayoutId does the reverse lookup from tag string to resource id,
 * convertBrIdToString turns binding variable ids into names, and collectDependencies lists other
 * mappers so layouts not known here can be resolved by them. All lookup tables are static and
 * filled once in class initializers.
 */
package com.heytap.store.message;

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
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * uses a result above 0 to tell that a layout belongs here.
   */
  private static final int LAYOUT_ACTIVITY_ID = 1;

  private static final int LAYOUT_EMPTY_ID = 2;

  private static final int LAYOUT_FRAGMENT_ID = 3;

  private static final int LAYOUT_HEADER_VIEW_ID = 4;

  private static final int LAYOUT_LIST_VIEW_ID = 5;

  private static final int LAYOUT_SECOND_ACTIVITY_ID = 6;

  private static final int LAYOUT_SECOND_FRAGMENT_ID = 7;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; sized for the seven entries
   * put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_activity_layout, LAYOUT_ACTIVITY_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_empty_layout, LAYOUT_EMPTY_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_fragment_layout, LAYOUT_FRAGMENT_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_header_view_layout, LAYOUT_HEADER_VIEW_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_list_view_layout, LAYOUT_LIST_VIEW_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_second_activity_layout, LAYOUT_SECOND_ACTIVITY_ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.message.R.layout.pf_message_second_fragment_layout, LAYOUT_SECOND_FRAGMENT_ID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not registered here yields 0, so the method falls through to return null and
    // leaves the view unbound by this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag means the view cannot be matched to any layout variant, so it is rejected with
      // a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ID: {
          // Each case accepts only the tag string for that same layout with suffix _0. A view
          // whose tag names another layout, for example layout/pf_message_empty_layout_0 under
          // LAYOUT_ACTIVITY_ID, throws IllegalArgumentException carrying the received tag.
          if("layout/pf_message_activity_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTY_ID: {
          if("layout/pf_message_empty_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ID: {
          if("layout/pf_message_fragment_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADER_VIEW_ID: {
          if("layout/pf_message_header_view_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageHeaderViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_header_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST_VIEW_ID: {
          if("layout/pf_message_list_view_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageListViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_list_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SECOND_ACTIVITY_ID: {
          if("layout/pf_message_second_activity_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageSecondActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_second_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SECOND_FRAGMENT_ID: {
          if("layout/pf_message_second_fragment_layout_0".equals(tag)) {
            return new com.heytap.store.message.databinding.PfMessageSecondFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_message_second_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and no case builds a binding here,
    // so every path of this overload ends in null.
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
    // Null and unknown tags both map to 0; for example, a tag of layout/other_0 gets null from the
    // HashMap and so returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 2, so an unknown variable id produces null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added, and they are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.oppo.community.discovery.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-name table in a nested class, so it is built only when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "onclick");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to resource ids, the inverse of the tag checks in getDataBinder. The
     * strings must match those case labels exactly, or getLayoutId and getDataBinder disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/pf_message_activity_layout_0", com.heytap.store.message.R.layout.pf_message_activity_layout);
      sKeys.put("layout/pf_message_empty_layout_0", com.heytap.store.message.R.layout.pf_message_empty_layout);
      sKeys.put("layout/pf_message_fragment_layout_0", com.heytap.store.message.R.layout.pf_message_fragment_layout);
      sKeys.put("layout/pf_message_header_view_layout_0", com.heytap.store.message.R.layout.pf_message_header_view_layout);
      sKeys.put("layout/pf_message_list_view_layout_0", com.heytap.store.message.R.layout.pf_message_list_view_layout);
      sKeys.put("layout/pf_message_second_activity_layout_0", com.heytap.store.message.R.layout.pf_message_second_activity_layout);
      sKeys.put("layout/pf_message_second_fragment_layout_0", com.heytap.store.message.R.layout.pf_message_second_fragment_layout);
    }
  }
}
