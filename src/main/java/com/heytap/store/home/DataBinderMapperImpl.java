/*
 * Maps this module's data-binding layouts to their binding objects, and back again. A resource
 * layout id is first turned into a small local number (1 to 19) through a static table. A switch
 * on that number checks the root view's tag and builds the matching binding class, or throws if
 * the tag does not match. The reverse lookups turn a tag string into a layout id and a
 * binding-variable id into its name. collectDependencies lists the mappers of other modules, so
 * bindings from those modules can be resolved too.
 */
package com.heytap.store.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.databinding.FragmentProductBindingImpl;
import com.heytap.store.home.databinding.PfHomeBlackcardBottomBtnBindingImpl;
import com.heytap.store.home.databinding.PfHomeEventsActivityLayoutBindingImpl;
import com.heytap.store.home.databinding.PfHomeItemHomepageLargeCardLayoutBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationItemBigBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationItemBigLargeScreenBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationItemNormalOneBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationItemNormalTwoBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationItemNormalTwoMoreBindingImpl;
import com.heytap.store.home.databinding.PfHomeLiveReservationNewBindingImpl;
import com.heytap.store.home.databinding.PfHomeProductHeaderLayoutBindingImpl;
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBindingImpl;
import com.heytap.store.home.databinding.PfHomeSubFragmentLayoutBindingImpl;
import com.heytap.store.home.databinding.PfHomeTwoLevelGudieLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance answers for this module's layouts only; for a layout it does not own, each
 * getDataBinder overload returns null and getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is kept to mean "not a layout of this module"; each number must stay unique and positive.
   */
  private static final int LAYOUT_FRAGMENTPRODUCT = 1;

  private static final int LAYOUT_PFHOMEBLACKCARDBOTTOMBTN = 2;

  private static final int LAYOUT_PFHOMEBOTTOMAD = 3;

  private static final int LAYOUT_PFHOMECARDPENDANT = 4;

  private static final int LAYOUT_PFHOMEEVENTSACTIVITY = 5;

  private static final int LAYOUT_PFHOMEFLOATINGAD = 6;

  private static final int LAYOUT_PFHOMEITEMHOMEPAGELARGECARD = 7;

  private static final int LAYOUT_PFHOMELIVERESERVATIONITEMBIG = 8;

  private static final int LAYOUT_PFHOMELIVERESERVATIONITEMBIGLARGESCREEN = 9;

  private static final int LAYOUT_PFHOMELIVERESERVATIONITEMNORMALONE = 10;

  private static final int LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWO = 11;

  private static final int LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWOMORE = 12;

  private static final int LAYOUT_PFHOMELIVERESERVATIONNEW = 13;

  private static final int LAYOUT_PFHOMEPRODUCTHEADER = 14;

  private static final int LAYOUT_PFHOMEROOTFRAGMENT = 15;

  private static final int LAYOUT_PFHOMESTOREITEMCOMMON = 16;

  private static final int LAYOUT_PFHOMESTOREONEHALF = 17;

  private static final int LAYOUT_PFHOMESUBFRAGMENT = 18;

  private static final int LAYOUT_PFHOMETWOLEVELGUDIE = 19;

  /**
   * Capacity 19 matches the nineteen put calls below; a new layout needs a new constant, an entry
   * here, a case in the switch, and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Keys are the app's R.layout ids and values are the local numbers above, e.g.
    // R.layout.pf_home_bottom_ad_layout maps to 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_blackcard_bottom_btn, LAYOUT_PFHOMEBLACKCARDBOTTOMBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_bottom_ad_layout, LAYOUT_PFHOMEBOTTOMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_card_pendant_layout, LAYOUT_PFHOMECARDPENDANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_events_activity_layout, LAYOUT_PFHOMEEVENTSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_floating_ad_layout, LAYOUT_PFHOMEFLOATINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_item_homepage_large_card_layout, LAYOUT_PFHOMEITEMHOMEPAGELARGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_item_big, LAYOUT_PFHOMELIVERESERVATIONITEMBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_item_big_large_screen, LAYOUT_PFHOMELIVERESERVATIONITEMBIGLARGESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_item_normal_one, LAYOUT_PFHOMELIVERESERVATIONITEMNORMALONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_item_normal_two, LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_item_normal_two_more, LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_live_reservation_new, LAYOUT_PFHOMELIVERESERVATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_product_header_layout, LAYOUT_PFHOMEPRODUCTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_root_fragment_layout, LAYOUT_PFHOMEROOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_store_item_common_layout, LAYOUT_PFHOMESTOREITEMCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_store_one_half_layout, LAYOUT_PFHOMESTOREONEHALF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_sub_fragment_layout, LAYOUT_PFHOMESUBFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_home_two_level_gudie_layout, LAYOUT_PFHOMETWOLEVELGUDIE);
  }

  /**
   * Builds the binding class [simpleName] of this module's databinding package by name, for the
   * layouts whose binding implementation is not in the build yet. Such a layout gets null, as a
   * layout this mapper does not know does, so callers fall back to plain inflation.
   */
  private static ViewDataBinding bindingIfPresent(String simpleName, DataBindingComponent component,
      Object root) {
    // The simple name is prefixed with this module's databinding package to form the full class
    // name, e.g. "PfHomeBottomAdLayoutBindingImpl" becomes that package plus
    // ".PfHomeBottomAdLayoutBindingImpl".
    return androidx.databinding.DataBinderMapperImpl.bindingIfPresent(
        "com.heytap.store.home.databinding." + simpleName, component, root);
  }


  /**
   * Single-root lookup: returns a binding for a known layout whose root tag matches, null for an
   * unknown layout, and throws for a known layout whose tag is missing or different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is absent from the table, so get yields 0 and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so foreign layouts with
      // untagged roots are not rejected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag is treated as an error rather than skipped.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string "layout/<name>_0" for its own layout; any other
      // tag value, even one naming a different layout, reaches the throw in that case.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPRODUCT: {
          // equals is called on the literal, so a tag of any type compares without a cast; a
          // non-String tag simply fails the check.
          if ("layout/fragment_product_0".equals(tag)) {
            return new FragmentProductBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatch between the inflated view and the
          // requested layout can be traced.
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEBLACKCARDBOTTOMBTN: {
          if ("layout/pf_home_blackcard_bottom_btn_0".equals(tag)) {
            return new PfHomeBlackcardBottomBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_blackcard_bottom_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEBOTTOMAD: {
          if ("layout/pf_home_bottom_ad_layout_0".equals(tag)) {
            // Layouts built by class name here (bottom ad, card pendant, floating ad, store item
            // common, store one half) use bindingIfPresent instead of a constructor; the others
            // construct their BindingImpl directly.
            return bindingIfPresent("PfHomeBottomAdLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_bottom_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMECARDPENDANT: {
          if ("layout/pf_home_card_pendant_layout_0".equals(tag)) {
            // The single view is wrapped in a one-element array, so this layout reaches
            // bindingIfPresent with an array root, the same shape the multi-root overload passes.
            return bindingIfPresent("PfHomeCardPendantLayoutBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_home_card_pendant_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEEVENTSACTIVITY: {
          if ("layout/pf_home_events_activity_layout_0".equals(tag)) {
            return new PfHomeEventsActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_events_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEFLOATINGAD: {
          if ("layout/pf_home_floating_ad_layout_0".equals(tag)) {
            return bindingIfPresent("PfHomeFloatingAdLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_floating_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEITEMHOMEPAGELARGECARD: {
          if ("layout/pf_home_item_homepage_large_card_layout_0".equals(tag)) {
            return new PfHomeItemHomepageLargeCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_item_homepage_large_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONITEMBIG: {
          if ("layout/pf_home_live_reservation_item_big_0".equals(tag)) {
            return new PfHomeLiveReservationItemBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_item_big is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONITEMBIGLARGESCREEN: {
          if ("layout/pf_home_live_reservation_item_big_large_screen_0".equals(tag)) {
            return new PfHomeLiveReservationItemBigLargeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_item_big_large_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONITEMNORMALONE: {
          if ("layout/pf_home_live_reservation_item_normal_one_0".equals(tag)) {
            return new PfHomeLiveReservationItemNormalOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_item_normal_one is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWO: {
          if ("layout/pf_home_live_reservation_item_normal_two_0".equals(tag)) {
            return new PfHomeLiveReservationItemNormalTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_item_normal_two is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONITEMNORMALTWOMORE: {
          if ("layout/pf_home_live_reservation_item_normal_two_more_0".equals(tag)) {
            return new PfHomeLiveReservationItemNormalTwoMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_item_normal_two_more is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMELIVERESERVATIONNEW: {
          if ("layout/pf_home_live_reservation_new_0".equals(tag)) {
            return new PfHomeLiveReservationNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_live_reservation_new is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEPRODUCTHEADER: {
          if ("layout/pf_home_product_header_layout_0".equals(tag)) {
            return new PfHomeProductHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_product_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEROOTFRAGMENT: {
          if ("layout/pf_home_root_fragment_layout_0".equals(tag)) {
            return new PfHomeRootFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_root_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMESTOREITEMCOMMON: {
          if ("layout/pf_home_store_item_common_layout_0".equals(tag)) {
            return bindingIfPresent("PfHomeStoreItemCommonLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_store_item_common_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMESTOREONEHALF: {
          if ("layout/pf_home_store_one_half_layout_0".equals(tag)) {
            return bindingIfPresent("PfHomeStoreOneHalfLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_store_one_half_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMESUBFRAGMENT: {
          if ("layout/pf_home_sub_fragment_layout_0".equals(tag)) {
            return new PfHomeSubFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_sub_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMETWOLEVELGUDIE: {
          if ("layout/pf_home_two_level_gudie_layout_0".equals(tag)) {
            return new PfHomeTwoLevelGudieLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_two_level_gudie_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0; a known number always returns or throws inside its
    // case.
    return null;
  }

  /**
   * Multi-root lookup, used when a layout inflates into several root views; only
   * pf_home_card_pendant_layout is handled here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-root overload; any layout other than the card pendant gets a
    // positive number but matches no case and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; tags on the other roots are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFHOMECARDPENDANT: {
          if ("layout/pf_home_card_pendant_layout_0".equals(tag)) {
            // The whole array is passed through, so the binding receives every root view.
            return bindingIfPresent("PfHomeCardPendantLayoutBindingImpl", component, views);
          }
          throw new IllegalArgumentException("The tag for pf_home_card_pendant_layout is invalid. Received: " + tag);
        }
      }
    }
    // Covers unknown layouts and known layouts without a multi-root case alike.
    return null;
  }

  /**
   * Reverse of the tag check: turns a "layout/<name>_0" string into the R.layout id, e.g.
   * "layout/pf_home_sub_fragment_layout_0" gives R.layout.pf_home_sub_fragment_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, since HashMap.get(null) would only find a null key.
    if (tag == null) {
      return 0;
    }
    // The unboxed value is returned only when present; an unknown tag gives 0, the same "not
    // found" value that getDataBinder's table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name; ids 0 to 4 are known and any other id yields null
   * from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First use of InnerBrLookup loads its static block, so the table is filled on first call
    // rather than when the mapper is created.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding twelve mappers: the library base-adapters mapper and
   * the mappers of eleven other modules.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the number of add calls below; adding a dependency should raise it to
    // keep the list from resizing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.personal.sdk.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.webbrowser.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.heytap.store.product_support.DataBinderMapperImpl());
    result.add(new com.oppo.store.webview.DataBinderMapperImpl());
    result.add(new com.store.tool.preview.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five entries; index 0 is "_all" and 1 to 4 are the variable names
     * used by this module's layouts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "model");
      sKeys.put(3, "onclick");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout table; its static block runs on the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same nineteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag string that
     * getDataBinder checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key must equal the literal checked in the matching switch case, or a view could pass
      // getLayoutId yet fail its binding.
      sKeys.put("layout/fragment_product_0", R.layout.fragment_product);
      sKeys.put("layout/pf_home_blackcard_bottom_btn_0", R.layout.pf_home_blackcard_bottom_btn);
      sKeys.put("layout/pf_home_bottom_ad_layout_0", R.layout.pf_home_bottom_ad_layout);
      sKeys.put("layout/pf_home_card_pendant_layout_0", R.layout.pf_home_card_pendant_layout);
      sKeys.put("layout/pf_home_events_activity_layout_0", R.layout.pf_home_events_activity_layout);
      sKeys.put("layout/pf_home_floating_ad_layout_0", R.layout.pf_home_floating_ad_layout);
      sKeys.put("layout/pf_home_item_homepage_large_card_layout_0", R.layout.pf_home_item_homepage_large_card_layout);
      sKeys.put("layout/pf_home_live_reservation_item_big_0", R.layout.pf_home_live_reservation_item_big);
      sKeys.put("layout/pf_home_live_reservation_item_big_large_screen_0", R.layout.pf_home_live_reservation_item_big_large_screen);
      sKeys.put("layout/pf_home_live_reservation_item_normal_one_0", R.layout.pf_home_live_reservation_item_normal_one);
      sKeys.put("layout/pf_home_live_reservation_item_normal_two_0", R.layout.pf_home_live_reservation_item_normal_two);
      sKeys.put("layout/pf_home_live_reservation_item_normal_two_more_0", R.layout.pf_home_live_reservation_item_normal_two_more);
      sKeys.put("layout/pf_home_live_reservation_new_0", R.layout.pf_home_live_reservation_new);
      sKeys.put("layout/pf_home_product_header_layout_0", R.layout.pf_home_product_header_layout);
      sKeys.put("layout/pf_home_root_fragment_layout_0", R.layout.pf_home_root_fragment_layout);
      sKeys.put("layout/pf_home_store_item_common_layout_0", R.layout.pf_home_store_item_common_layout);
      sKeys.put("layout/pf_home_store_one_half_layout_0", R.layout.pf_home_store_one_half_layout);
      sKeys.put("layout/pf_home_sub_fragment_layout_0", R.layout.pf_home_sub_fragment_layout);
      sKeys.put("layout/pf_home_two_level_gudie_layout_0", R.layout.pf_home_two_level_gudie_layout);
    }
  }
}
