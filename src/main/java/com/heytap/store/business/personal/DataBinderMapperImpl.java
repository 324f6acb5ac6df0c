/*
 * Turns an inflated view of one of this module's seventeen data-binding layouts into its binding
 * object, and translates layout tags and binding ids to and from names. A layout resource id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 17; the switch in getDataBinder
 * picks the binding by that code, and the root view's tag must name the same layout with the _0
 * suffix. getLayoutId and convertBrIdToString read the two nested tables, and collectDependencies
 * lists five further mappers for the layouts and ids of other modules. All three tables are filled
 * in static blocks and only read afterwards.
 */
package com.heytap.store.business.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.databinding.PfPersonalActivityLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalInviteFriendsActivityLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalBasePreferenceLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalBlackCardViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalLogisticsInfoPageLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnFragmentLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnHeaderViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemCommunityItemLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemCommunityLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemCubeComponentLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemEmPurchaseViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemLanternLayoutBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnOrderItemViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnOrderViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalOwnSecondaryInfoViewBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalRecommendSwitchBindingImpl;
import com.heytap.store.business.personal.databinding.PfPersonalStoreServiceSwitchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the personal-centre module's data-binding layouts (those whose root carries a
 * "layout/<name>_0" tag) to their binding classes, and lists the mappers of the modules it
 * depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The codes 1 to 17 belong to this class alone and are unrelated to the resource ids they stand
   * in for; each must be distinct and nonzero.
   */
  private static final int LAYOUT_PF_PERSONAL_BASE_PREFERENCE_LAYOUT = 1;

  private static final int LAYOUT_PF_PERSONAL_BLACK_CARD_VIEW = 2;

  private static final int LAYOUT_PF_PERSONAL_LOGISTICS_INFO_PAGE_LAYOUT = 3;

  private static final int LAYOUT_PF_PERSONAL_OWN_FRAGMENT_LAYOUT = 4;

  private static final int LAYOUT_PF_PERSONAL_OWN_HEADER_VIEW = 5;

  private static final int LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_ITEM_LAYOUT = 6;

  private static final int LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_LAYOUT = 7;

  private static final int LAYOUT_PF_PERSONAL_OWN_ITEM_CUBE_COMPONENT_LAYOUT = 8;

  private static final int LAYOUT_PF_PERSONAL_OWN_ITEM_EM_PURCHASE_VIEW = 9;

  private static final int LAYOUT_PF_PERSONAL_OWN_ITEM_LANTERN_LAYOUT = 10;

  private static final int LAYOUT_PF_PERSONAL_OWN_ORDER_ITEM_VIEW = 11;

  private static final int LAYOUT_PF_PERSONAL_OWN_ORDER_VIEW = 12;

  private static final int LAYOUT_PF_PERSONAL_OWN_SECONDARY_INFO_VIEW = 13;

  private static final int LAYOUT_PF_PERSONAL_RECOMMEND_SWITCH = 14;

  private static final int LAYOUT_PF_PERSONAL_STORE_SERVICE_SWITCH = 15;

  /**
   * Codes 16 and 17 follow the alphabetical run, and their table entries and cases also come last;
   * the order has no effect because every lookup goes by key.
   */
  private static final int LAYOUT_PF_PERSONAL_ACTIVITY_LAYOUT = 16;

  private static final int LAYOUT_PF_PERSONAL_INVITE_FRIENDS_ACTIVITY_LAYOUT = 17;

  /**
   * A missing key reads as 0, so codes start at 1 and 0 means the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Keys are this module's layout resource ids; the id of any other layout is absent and reads
    // back as 0, which getDataBinder treats as not handled here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_base_preference_layout, LAYOUT_PF_PERSONAL_BASE_PREFERENCE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_black_card_view, LAYOUT_PF_PERSONAL_BLACK_CARD_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_logistics_info_page_layout, LAYOUT_PF_PERSONAL_LOGISTICS_INFO_PAGE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_fragment_layout, LAYOUT_PF_PERSONAL_OWN_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_header_view, LAYOUT_PF_PERSONAL_OWN_HEADER_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_item_community_item_layout, LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_ITEM_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_item_community_layout, LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_item_cube_component_layout, LAYOUT_PF_PERSONAL_OWN_ITEM_CUBE_COMPONENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_item_em_purchase_view, LAYOUT_PF_PERSONAL_OWN_ITEM_EM_PURCHASE_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_item_lantern_layout, LAYOUT_PF_PERSONAL_OWN_ITEM_LANTERN_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_order_item_view, LAYOUT_PF_PERSONAL_OWN_ORDER_ITEM_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_order_view, LAYOUT_PF_PERSONAL_OWN_ORDER_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_own_secondary_info_view, LAYOUT_PF_PERSONAL_OWN_SECONDARY_INFO_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_recommend_switch, LAYOUT_PF_PERSONAL_RECOMMEND_SWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_store_service_switch, LAYOUT_PF_PERSONAL_STORE_SERVICE_SWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_activity_layout, LAYOUT_PF_PERSONAL_ACTIVITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.personal.R.layout.pf_personal_invite_friends_activity_layout, LAYOUT_PF_PERSONAL_INVITE_FRIENDS_ACTIVITY_LAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the resource id of pf_personal_black_card_view gives 2 and goes on to the tag
    // check, while the id of another module's layout gives 0, skips the block and returns null so
    // the caller can try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be this module's, so views of other
      // modules never need a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding, so this fails
        // loudly instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its layout; any other tag, such as one ending in _1
      // or one naming a different layout, throws IllegalArgumentException naming the expected
      // layout and the tag received.
      switch(localizedLayoutId) {
        // Example: inflating pf_personal_base_preference_layout gives code 1, and a root tag of
        // layout/pf_personal_base_preference_layout_0 yields a
        // PfPersonalBasePreferenceLayoutBindingImpl tied to the given component.
        case  LAYOUT_PF_PERSONAL_BASE_PREFERENCE_LAYOUT: {
          if("layout/pf_personal_base_preference_layout_0".equals(tag)) {
            return new PfPersonalBasePreferenceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_base_preference_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_BLACK_CARD_VIEW: {
          if("layout/pf_personal_black_card_view_0".equals(tag)) {
            return new PfPersonalBlackCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_black_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_LOGISTICS_INFO_PAGE_LAYOUT: {
          if("layout/pf_personal_logistics_info_page_layout_0".equals(tag)) {
            return new PfPersonalLogisticsInfoPageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_logistics_info_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_FRAGMENT_LAYOUT: {
          if("layout/pf_personal_own_fragment_layout_0".equals(tag)) {
            return new PfPersonalOwnFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_HEADER_VIEW: {
          if("layout/pf_personal_own_header_view_0".equals(tag)) {
            return new PfPersonalOwnHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_ITEM_LAYOUT: {
          if("layout/pf_personal_own_item_community_item_layout_0".equals(tag)) {
            return new PfPersonalOwnItemCommunityItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_item_community_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ITEM_COMMUNITY_LAYOUT: {
          if("layout/pf_personal_own_item_community_layout_0".equals(tag)) {
            return new PfPersonalOwnItemCommunityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_item_community_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ITEM_CUBE_COMPONENT_LAYOUT: {
          if("layout/pf_personal_own_item_cube_component_layout_0".equals(tag)) {
            return new PfPersonalOwnItemCubeComponentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_item_cube_component_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ITEM_EM_PURCHASE_VIEW: {
          if("layout/pf_personal_own_item_em_purchase_view_0".equals(tag)) {
            return new PfPersonalOwnItemEmPurchaseViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_item_em_purchase_view is invalid. Received: " + tag);
        }
        // Item layouts are matched exactly like page layouts; the tag comparison is the only check
        // that ties the view to the code.
        case  LAYOUT_PF_PERSONAL_OWN_ITEM_LANTERN_LAYOUT: {
          if("layout/pf_personal_own_item_lantern_layout_0".equals(tag)) {
            return new PfPersonalOwnItemLanternLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_item_lantern_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ORDER_ITEM_VIEW: {
          if("layout/pf_personal_own_order_item_view_0".equals(tag)) {
            return new PfPersonalOwnOrderItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_order_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_ORDER_VIEW: {
          if("layout/pf_personal_own_order_view_0".equals(tag)) {
            return new PfPersonalOwnOrderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_order_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_OWN_SECONDARY_INFO_VIEW: {
          if("layout/pf_personal_own_secondary_info_view_0".equals(tag)) {
            return new PfPersonalOwnSecondaryInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_own_secondary_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_RECOMMEND_SWITCH: {
          if("layout/pf_personal_recommend_switch_0".equals(tag)) {
            return new PfPersonalRecommendSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_recommend_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_STORE_SERVICE_SWITCH: {
          if("layout/pf_personal_store_service_switch_0".equals(tag)) {
            return new PfPersonalStoreServiceSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_store_service_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_PERSONAL_ACTIVITY_LAYOUT: {
          if("layout/pf_personal_activity_layout_0".equals(tag)) {
            return new PfPersonalActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_activity_layout is invalid. Received: " + tag);
        }
        // The last code; adding a layout means a new constant, an entry in both layout tables, a
        // case here and the matching import.
        case  LAYOUT_PF_PERSONAL_INVITE_FRIENDS_ACTIVITY_LAYOUT: {
          if("layout/pf_personal_invite_friends_activity_layout_0".equals(tag)) {
            return new PfPersonalInviteFriendsActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_personal_invite_friends_activity_layout is invalid. Received: " + tag);
        }
      }
    }
    // Every listed code either returns or throws, so this is reached only when the lookup gave 0.
    return null;
  }

  /**
   * Used for layouts inflated into several root views; a null or empty array returns null before
   * any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has a merge root, so the views-array form binds nothing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, so an untagged first view of a known layout still
      // throws even though no binding is made.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts with a tagged first view and layouts of other modules both end here with null.
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder: a full tag such as
   * layout/pf_personal_own_order_view_0 maps to that layout's resource id through
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key cannot throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 17 gives viewModel and 0 gives _all, the same pairs as the constants in BR.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry yields null, not an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds the five mappers added below, so layouts and binding ids outside this module
   * are resolved by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Each call builds fresh mapper instances; nothing here keeps the list between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.personal.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of the ids in this module's BR, by id.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 covers ids 0 through 17; each pair must match the constant of the same name in
     * BR, or convertBrIdToString reports the wrong name for an id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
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
      // The highest id; a new bindable name needs both an entry here and a constant with the same
      // number in BR.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Each entry must pair the same layout as the matching INTERNAL_LAYOUT_ID_LOOKUP entry.
   */
  private static class InnerLayoutIdLookup {
    /**
     * One entry per layout, seventeen in all; keys are full root tags and values are the layout
     * resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key is the same string that the matching switch case in getDataBinder accepts, so
      // both methods agree on which tags are valid.
      sKeys.put("layout/pf_personal_base_preference_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_base_preference_layout);
      sKeys.put("layout/pf_personal_black_card_view_0", com.heytap.store.business.personal.R.layout.pf_personal_black_card_view);
      sKeys.put("layout/pf_personal_logistics_info_page_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_logistics_info_page_layout);
      sKeys.put("layout/pf_personal_own_fragment_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_own_fragment_layout);
      sKeys.put("layout/pf_personal_own_header_view_0", com.heytap.store.business.personal.R.layout.pf_personal_own_header_view);
      sKeys.put("layout/pf_personal_own_item_community_item_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_own_item_community_item_layout);
      sKeys.put("layout/pf_personal_own_item_community_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_own_item_community_layout);
      sKeys.put("layout/pf_personal_own_item_cube_component_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_own_item_cube_component_layout);
      sKeys.put("layout/pf_personal_own_item_em_purchase_view_0", com.heytap.store.business.personal.R.layout.pf_personal_own_item_em_purchase_view);
      sKeys.put("layout/pf_personal_own_item_lantern_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_own_item_lantern_layout);
      sKeys.put("layout/pf_personal_own_order_item_view_0", com.heytap.store.business.personal.R.layout.pf_personal_own_order_item_view);
      sKeys.put("layout/pf_personal_own_order_view_0", com.heytap.store.business.personal.R.layout.pf_personal_own_order_view);
      sKeys.put("layout/pf_personal_own_secondary_info_view_0", com.heytap.store.business.personal.R.layout.pf_personal_own_secondary_info_view);
      sKeys.put("layout/pf_personal_recommend_switch_0", com.heytap.store.business.personal.R.layout.pf_personal_recommend_switch);
      sKeys.put("layout/pf_personal_store_service_switch_0", com.heytap.store.business.personal.R.layout.pf_personal_store_service_switch);
      sKeys.put("layout/pf_personal_activity_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_activity_layout);
      // A layout left out of this table still binds through getDataBinder, but getLayoutId returns
      // 0 for its tag.
      sKeys.put("layout/pf_personal_invite_friends_activity_layout_0", com.heytap.store.business.personal.R.layout.pf_personal_invite_friends_activity_layout);
    }
  }
}
