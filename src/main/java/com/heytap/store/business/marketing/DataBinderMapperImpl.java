/*
 * Lets the data-binding runtime turn a layout resource id plus its root view into the marketing
 * module's generated binding objects, and turn root tags and BR ids back into layout ids and
 * names. A layout id first passes through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to
 * 16. The switch in getDataBinder then checks the root view's tag against that layout's
 * "layout/<name>_0" string before it builds the binding. getLayoutId runs the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * The switch and the two layout tables hold the same sixteen layouts and must be kept in step when
 * one is added or renamed.
 */
package com.heytap.store.business.marketing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.marketing.databinding.PfMarketingActionFragmentBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingActionMainActivityBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingIntegralChildFragmentBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingInteralActivityBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingPointsLayoutBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingRankingActivityBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailFragmentBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailListItemBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingSeckillItemBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingRankingTitleLayoutBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingCommonItemLableLayoutBindingImpl;
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the marketing module's data-binding layouts (those whose root carries a "layout/<name>_0"
 * tag) to their binding classes, and lists the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder treats 0 as "not one of this module's layouts". A layout given 0 here could
   * never be bound.
   */
  private static final int LAYOUT_PF_MARKETING_INTEGRAL_CHILD_FRAGMENT = 1;

  private static final int LAYOUT_PF_MARKETING_INTERAL_ACTIVITY = 2;

  private static final int LAYOUT_PF_MARKETING_POINTS_LAYOUT = 3;

  private static final int LAYOUT_PF_MARKETING_RANKING_ACTIVITY = 4;

  private static final int LAYOUT_PF_MARKETING_RANKING_DETAIL_FRAGMENT = 5;

  private static final int LAYOUT_PF_MARKETING_RANKING_DETAIL_LIST_ITEM = 6;

  private static final int LAYOUT_PF_MARKETING_SECKILL_ITEM = 7;

  private static final int LAYOUT_PF_MARKETING_ACTION_FRAGMENT = 8;

  private static final int LAYOUT_PF_MARKETING_ACTION_MAIN_ACTIVITY = 9;

  private static final int LAYOUT_PF_MARKETING_RANKING_TITLE_LAYOUT = 10;

  private static final int LAYOUT_PF_MARKETING_COMMON_ITEM_LABLE_LAYOUT = 11;

  private static final int LAYOUT_PF_MARKETING_RANKING_DETAIL_ACTIVITY = 12;

  private static final int LAYOUT_PF_MARKETING_SECKILL_FRAGMENT = 13;

  private static final int LAYOUT_PF_MARKETING_SECKILLLIST_FRAGMENT = 14;

  private static final int LAYOUT_PF_MARKETING_SECKILL_ACTIVITY = 15;

  private static final int LAYOUT_PF_MARKETING_MS_COUNT_TIME_ITEM = 16;

  /**
   * Maps build-time resource ids to the fixed local constants. It is the only gate into the
   * switch: a layout missing here gets null from getDataBinder even if it has a case below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // The numeric value of each R.layout id is assigned at build time and may change between
    // builds. The switch relies only on the local constant, so this table alone ties the two
    // together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_integral_child_fragment, LAYOUT_PF_MARKETING_INTEGRAL_CHILD_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_interal_activity, LAYOUT_PF_MARKETING_INTERAL_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_points_layout, LAYOUT_PF_MARKETING_POINTS_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_activity, LAYOUT_PF_MARKETING_RANKING_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_fragment, LAYOUT_PF_MARKETING_RANKING_DETAIL_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_list_item, LAYOUT_PF_MARKETING_RANKING_DETAIL_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_item, LAYOUT_PF_MARKETING_SECKILL_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_action_fragment, LAYOUT_PF_MARKETING_ACTION_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_action_main_activity, LAYOUT_PF_MARKETING_ACTION_MAIN_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_title_layout, LAYOUT_PF_MARKETING_RANKING_TITLE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_common_item_lable_layout, LAYOUT_PF_MARKETING_COMMON_ITEM_LABLE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_activity, LAYOUT_PF_MARKETING_RANKING_DETAIL_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_fragment, LAYOUT_PF_MARKETING_SECKILL_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_seckilllist_fragment, LAYOUT_PF_MARKETING_SECKILLLIST_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_activity, LAYOUT_PF_MARKETING_SECKILL_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.marketing.R.layout.pf_marketing_ms_count_time_item, LAYOUT_PF_MARKETING_MS_COUNT_TIME_ITEM);
  }

  /**
   * Example: layoutId R.layout.pf_marketing_points_layout maps to 3. The root's tag must then be
   * exactly "layout/pf_marketing_points_layout_0", and a PfMarketingPointsLayoutBindingImpl is
   * built on that view with the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module or a plain layout yields 0 here and skips straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module, so untagged views
      // of foreign layouts never reach this check.
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag at all is rejected with a RuntimeException
      // instead of a null return, so the caller does not go on to try another mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag. Any other tag, such as one carrying a different
      // suffix, raises an IllegalArgumentException that includes the received value to show what
      // was actually inflated.
      switch(localizedLayoutId) {
        case  LAYOUT_PF_MARKETING_INTEGRAL_CHILD_FRAGMENT: {
          if("layout/pf_marketing_integral_child_fragment_0".equals(tag)) {
            return new PfMarketingIntegralChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_integral_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_INTERAL_ACTIVITY: {
          if("layout/pf_marketing_interal_activity_0".equals(tag)) {
            return new PfMarketingInteralActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_interal_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_POINTS_LAYOUT: {
          if("layout/pf_marketing_points_layout_0".equals(tag)) {
            return new PfMarketingPointsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_points_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_RANKING_ACTIVITY: {
          if("layout/pf_marketing_ranking_activity_0".equals(tag)) {
            return new PfMarketingRankingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ranking_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_RANKING_DETAIL_FRAGMENT: {
          if("layout/pf_marketing_ranking_detail_fragment_0".equals(tag)) {
            return new PfMarketingRankingDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ranking_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_RANKING_DETAIL_LIST_ITEM: {
          if("layout/pf_marketing_ranking_detail_list_item_0".equals(tag)) {
            return new PfMarketingRankingDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ranking_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_SECKILL_ITEM: {
          if("layout/pf_marketing_seckill_item_0".equals(tag)) {
            return new PfMarketingSeckillItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_seckill_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_ACTION_FRAGMENT: {
          if("layout/pf_marketing_action_fragment_0".equals(tag)) {
            return new PfMarketingActionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_action_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_ACTION_MAIN_ACTIVITY: {
          if("layout/pf_marketing_action_main_activity_0".equals(tag)) {
            return new PfMarketingActionMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_action_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_RANKING_TITLE_LAYOUT: {
          if("layout/pf_marketing_ranking_title_layout_0".equals(tag)) {
            return new PfMarketingRankingTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ranking_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_COMMON_ITEM_LABLE_LAYOUT: {
          if("layout/pf_marketing_common_item_lable_layout_0".equals(tag)) {
            return new PfMarketingCommonItemLableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_common_item_lable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_RANKING_DETAIL_ACTIVITY: {
          if("layout/pf_marketing_ranking_detail_activity_0".equals(tag)) {
            return new PfMarketingRankingDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ranking_detail_activity is invalid. Received: " + tag);
        }
        // This case and the three after it name their binding classes fully qualified because they
        // are not in the imports; they match the tag and build the binding in the same way as the
        // cases above.
        case  LAYOUT_PF_MARKETING_SECKILL_FRAGMENT: {
          if("layout/pf_marketing_seckill_fragment_0".equals(tag)) {
            return new com.heytap.store.business.marketing.databinding.PfMarketingSeckillFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_seckill_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_SECKILLLIST_FRAGMENT: {
          if("layout/pf_marketing_seckilllist_fragment_0".equals(tag)) {
            return new com.heytap.store.business.marketing.databinding.PfMarketingSeckilllistFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_seckilllist_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_SECKILL_ACTIVITY: {
          if("layout/pf_marketing_seckill_activity_0".equals(tag)) {
            return new com.heytap.store.business.marketing.databinding.PfMarketingSeckillActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_seckill_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PF_MARKETING_MS_COUNT_TIME_ITEM: {
          if("layout/pf_marketing_ms_count_time_item_0".equals(tag)) {
            return new com.heytap.store.business.marketing.databinding.PfMarketingMsCountTimeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_marketing_ms_count_time_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own layoutId. The runtime can then ask the mappers returned
    // by collectDependencies.
    return null;
  }

  /**
   * Despite the comment below, a recognised layout whose first view has no tag still throws before
   * the null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has a merge root, so the views-array form binds nothing.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view form. Only views[0] is inspected, and only its tag's
    // presence is checked, not its value.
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
   * Example: "layout/pf_marketing_seckill_item_0" returns R.layout.pf_marketing_seckill_item. A
   * null tag or an unknown string returns 0, the same "not found" value the sparse lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is on the whole tag string, "_0" suffix included. A tag without the suffix finds
    // nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for any id that is not 0 through 19, so callers get null for a BR
   * id this module does not define.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The runtime consults the returned mappers as well, so layouts owned by the base-adapters
   * library and the two store base modules are bound by their own mappers and not by this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * The values mirror BR one for one, from 0 "_all" to 19 "goodsDetail", so changing a BR id
   * without changing this table makes convertBrIdToString report the wrong name. As a static
   * nested holder, the table is filled only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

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
      sKeys.put(17, "viewModel");
      sKeys.put(18, "a");
      sKeys.put(19, "goodsDetail");
    }
  }

  /**
   * The reverse of the switch in getDataBinder. Each key must equal the string that getDataBinder
   * compares the tag with, or getLayoutId and getDataBinder disagree about the same layout. The
   * table is filled only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/pf_marketing_integral_child_fragment_0", com.heytap.store.business.marketing.R.layout.pf_marketing_integral_child_fragment);
      sKeys.put("layout/pf_marketing_interal_activity_0", com.heytap.store.business.marketing.R.layout.pf_marketing_interal_activity);
      sKeys.put("layout/pf_marketing_points_layout_0", com.heytap.store.business.marketing.R.layout.pf_marketing_points_layout);
      sKeys.put("layout/pf_marketing_ranking_activity_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_activity);
      sKeys.put("layout/pf_marketing_ranking_detail_fragment_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_fragment);
      sKeys.put("layout/pf_marketing_ranking_detail_list_item_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_list_item);
      sKeys.put("layout/pf_marketing_seckill_item_0", com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_item);
      sKeys.put("layout/pf_marketing_action_fragment_0", com.heytap.store.business.marketing.R.layout.pf_marketing_action_fragment);
      sKeys.put("layout/pf_marketing_action_main_activity_0", com.heytap.store.business.marketing.R.layout.pf_marketing_action_main_activity);
      sKeys.put("layout/pf_marketing_ranking_title_layout_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_title_layout);
      sKeys.put("layout/pf_marketing_common_item_lable_layout_0", com.heytap.store.business.marketing.R.layout.pf_marketing_common_item_lable_layout);
      sKeys.put("layout/pf_marketing_ranking_detail_activity_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_detail_activity);
      sKeys.put("layout/pf_marketing_seckill_fragment_0", com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_fragment);
      sKeys.put("layout/pf_marketing_seckilllist_fragment_0", com.heytap.store.business.marketing.R.layout.pf_marketing_seckilllist_fragment);
      sKeys.put("layout/pf_marketing_seckill_activity_0", com.heytap.store.business.marketing.R.layout.pf_marketing_seckill_activity);
      sKeys.put("layout/pf_marketing_ms_count_time_item_0", com.heytap.store.business.marketing.R.layout.pf_marketing_ms_count_time_item);
    }
  }
}
