/*
 * Connects data binding layouts to their generated binding classes for six item layouts, and names
 * the binding variables. getLayoutId turns a view tag string into an R.layout id through
 * InnerLayoutIdLookup. getDataBinder turns that resource id into a local constant through
 * LAYOUT_CODES, checks the root view's tag, and builds the matching binding. collectDependencies
 * returns the mappers of seven other modules for lookups this class does not answer. Every static
 * table is filled once when its class loads and is only read afterwards.
 */
package com.heytap.store.business.component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemLeftIconBindingImpl;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBindingImpl;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconBindingImpl;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBindingImpl;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBindingImpl;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ID_LEFT_ICON = 1;

  private static final int LAYOUT_ID_UP_DYNAMIC_LAYOUT = 2;

  private static final int LAYOUT_ID_UP_ICON = 3;

  private static final int LAYOUT_ID_UP_ICON_LARGE_SCREEN = 4;

  private static final int LAYOUT_ID_UP_ICON_NO_WHITE = 5;

  private static final int LAYOUT_ID_UP_ICON_NO_WHITE_LARGE_SCREEN = 6;

  /**
   * Maps R.layout resource ids to the local constants above; its capacity of 6 matches the six
   * puts below.
   */
  private static final SparseIntArray LAYOUT_CODES = new SparseIntArray(6);

  static {
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_left_icon, LAYOUT_ID_LEFT_ICON);
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout, LAYOUT_ID_UP_DYNAMIC_LAYOUT);
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_up_icon, LAYOUT_ID_UP_ICON);
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen, LAYOUT_ID_UP_ICON_LARGE_SCREEN);
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white, LAYOUT_ID_UP_ICON_NO_WHITE);
    LAYOUT_CODES.put(R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen, LAYOUT_ID_UP_ICON_NO_WHITE_LARGE_SCREEN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.reserve.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.store.tool.preview.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1, so an unknown BR id gives null.
    String tmpVariable = InnerBrLookup.sKeys.get(localId);
    return tmpVariable;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layoutId that is not in LAYOUT_CODES gives 0, which skips the whole block and ends at
    // return null.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag means the view did not come from a data binding layout, and throwing here stops
      // the string comparisons below from running against null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_LEFT_ICON: {
          // The tag must equal this exact string. Any other tag throws instead of returning null,
          // so a view is never bound with a binding class meant for a different layout.
          if("layout/pf_heytap_business_widget_layout_item_left_icon_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemLeftIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_left_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_UP_DYNAMIC_LAYOUT: {
          if("layout/pf_heytap_business_widget_layout_item_up_dynamic_layout_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_up_dynamic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_UP_ICON: {
          if("layout/pf_heytap_business_widget_layout_item_up_icon_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemUpIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_up_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_UP_ICON_LARGE_SCREEN: {
          if("layout/pf_heytap_business_widget_layout_item_up_icon_large_screen_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_up_icon_large_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_UP_ICON_NO_WHITE: {
          if("layout/pf_heytap_business_widget_layout_item_up_icon_no_white_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_up_icon_no_white is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_UP_ICON_NO_WHITE_LARGE_SCREEN: {
          if("layout/pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen_0".equals(tag)) {
            return new PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, because each matched case above either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag; Android never assigns 0 as a
    // resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since unboxing a missing key's null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag still throws even though no case
      // follows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a registered layout whose first view has a tag still reaches
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Keys are binding variable ids and values are their names; the capacity of 2 matches the two
     * entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tags have the form "layout/<name>_0" and must match the strings compared in getDataBinder
     * exactly. If they differ, getLayoutId returns an id whose views getDataBinder then rejects
     * with IllegalArgumentException.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/pf_heytap_business_widget_layout_item_left_icon_0", R.layout.pf_heytap_business_widget_layout_item_left_icon);
      sKeys.put("layout/pf_heytap_business_widget_layout_item_up_dynamic_layout_0", R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout);
      sKeys.put("layout/pf_heytap_business_widget_layout_item_up_icon_0", R.layout.pf_heytap_business_widget_layout_item_up_icon);
      sKeys.put("layout/pf_heytap_business_widget_layout_item_up_icon_large_screen_0", R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen);
      sKeys.put("layout/pf_heytap_business_widget_layout_item_up_icon_no_white_0", R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white);
      sKeys.put("layout/pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen_0", R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen);
    }
  }
}
