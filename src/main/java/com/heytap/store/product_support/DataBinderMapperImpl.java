/*
 * Turns layout resource ids and root-view tags into data-binding objects for nine layouts, and
 * lists the other mappers this one depends on. A layout id is first mapped to a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. That constant picks a switch case, which checks the
 * root view's tag before building the matching binding class. getLayoutId runs the same link in
 * reverse, from a tag string to a layout id, through InnerLayoutIdLookup. convertBrIdToString
 * names bindable property ids through InnerBrLookup. Both holder classes are initialized by the
 * JVM on first access, so their tables are filled before any lookup reads them.
 */
package com.heytap.store.product_support;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product_support.databinding.PfProductFlexibleTabViewBindingImpl;
import com.heytap.store.product_support.databinding.PfProductMultiCommunityContentLayoutBindingImpl;
import com.heytap.store.product_support.databinding.PfProductMultiRecommendLayoutBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecomendOneCardItemBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecomendTwoCardItemBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecommendBannerCardLayoutBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecommendLiveCardLayoutBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecommendSingleFlowLayoutBindingImpl;
import com.heytap.store.product_support.databinding.PfProductRecommendTwoCardMaskViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run from 1 to 9 and must stay positive, because 0 is the value
   * SparseIntArray.get returns for a missing key and the getDataBinder methods treat it as "not
   * handled here".
   */
  private static final int LAYOUT_PFPRODUCTFLEXIBLETABVIEW = 1;

  private static final int LAYOUT_PFPRODUCTMULTICOMMUNITYCONTENTLAYOUT = 2;

  private static final int LAYOUT_PFPRODUCTMULTIRECOMMENDLAYOUT = 3;

  private static final int LAYOUT_PFPRODUCTRECOMENDONECARDITEM = 4;

  private static final int LAYOUT_PFPRODUCTRECOMENDTWOCARDITEM = 5;

  private static final int LAYOUT_PFPRODUCTRECOMMENDBANNERCARDLAYOUT = 6;

  private static final int LAYOUT_PFPRODUCTRECOMMENDLIVECARDLAYOUT = 7;

  private static final int LAYOUT_PFPRODUCTRECOMMENDSINGLEFLOWLAYOUT = 8;

  private static final int LAYOUT_PFPRODUCTRECOMMENDTWOCARDMASKVIEW = 9;

  /**
   * Keys are R.layout resource ids and values are the local constants above, so the switch
   * statements branch on small integers instead of resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Every layout added here needs a matching case in getDataBinder and a matching tag entry in
    // InnerLayoutIdLookup, or its views fall through to null or to the invalid-tag exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_flexible_tab_view, LAYOUT_PFPRODUCTFLEXIBLETABVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_multi_community_content_layout, LAYOUT_PFPRODUCTMULTICOMMUNITYCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_multi_recommend_layout, LAYOUT_PFPRODUCTMULTIRECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recomend_one_card_item, LAYOUT_PFPRODUCTRECOMENDONECARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recomend_two_card_item, LAYOUT_PFPRODUCTRECOMENDTWOCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recommend_banner_card_layout, LAYOUT_PFPRODUCTRECOMMENDBANNERCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recommend_live_card_layout, LAYOUT_PFPRODUCTRECOMMENDLIVECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recommend_single_flow_layout, LAYOUT_PFPRODUCTRECOMMENDSINGLEFLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_recommend_two_card_mask_view, LAYOUT_PFPRODUCTRECOMMENDTWOCARDMASKVIEW);
  }

  /**
   * The list holds seven mappers: the library's base adapters mapper and six others from module
   * packages. Bindings for layouts outside this module are resolved through these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.personal.sdk.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.reserve.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for any id other than 0 to 3, because SparseArray.get yields null for an absent
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Example: passing R.layout.pf_product_recommend_live_card_layout gives local id 7. The root tag
   * must then equal "layout/pf_product_recommend_live_card_layout_0", otherwise an
   * IllegalArgumentException names the layout and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module looks up as 0, skips all checks and reaches the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is treated as a hard error rather than a miss, since only this module's
      // layouts get this far.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFPRODUCTFLEXIBLETABVIEW: {
          if("layout/pf_product_flexible_tab_view_0".equals(tag)) {
            return new PfProductFlexibleTabViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_flexible_tab_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTMULTICOMMUNITYCONTENTLAYOUT: {
          if("layout/pf_product_multi_community_content_layout_0".equals(tag)) {
            return new PfProductMultiCommunityContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_multi_community_content_layout is invalid. Received: " + tag);
        }
        // This layout and the single-flow one are built from a View array, so the single root view
        // is wrapped in a one-element array here.
        case  LAYOUT_PFPRODUCTMULTIRECOMMENDLAYOUT: {
          if("layout/pf_product_multi_recommend_layout_0".equals(tag)) {
            return new PfProductMultiRecommendLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_multi_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMENDONECARDITEM: {
          if("layout/pf_product_recomend_one_card_item_0".equals(tag)) {
            return new PfProductRecomendOneCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_recomend_one_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMENDTWOCARDITEM: {
          if("layout/pf_product_recomend_two_card_item_0".equals(tag)) {
            return new PfProductRecomendTwoCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_recomend_two_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMMENDBANNERCARDLAYOUT: {
          if("layout/pf_product_recommend_banner_card_layout_0".equals(tag)) {
            return new PfProductRecommendBannerCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_recommend_banner_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMMENDLIVECARDLAYOUT: {
          if("layout/pf_product_recommend_live_card_layout_0".equals(tag)) {
            return new PfProductRecommendLiveCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_recommend_live_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMMENDSINGLEFLOWLAYOUT: {
          if("layout/pf_product_recommend_single_flow_layout_0".equals(tag)) {
            return new PfProductRecommendSingleFlowLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_recommend_single_flow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMMENDTWOCARDMASKVIEW: {
          if("layout/pf_product_recommend_two_card_mask_view_0".equals(tag)) {
            return new PfProductRecommendTwoCardMaskViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_recommend_two_card_mask_view is invalid. Received: " + tag);
        }
      }
    }
    // A null result means this mapper does not own the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, so callers can test for 0 alone.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only the two layouts whose bindings take a View array are handled here. The other seven are in
   * the lookup but fall through the switch to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup, so views[0] is never read on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the tags of the remaining views are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFPRODUCTMULTIRECOMMENDLAYOUT: {
          if("layout/pf_product_multi_recommend_layout_0".equals(tag)) {
            return new PfProductMultiRecommendLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_multi_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTRECOMMENDSINGLEFLOWLAYOUT: {
          if("layout/pf_product_recommend_single_flow_layout_0".equals(tag)) {
            return new PfProductRecommendSingleFlowLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_recommend_single_flow_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Tag string to layout id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP. Each key is "layout/" plus
   * the layout name plus "_0", the same strings the getDataBinder cases compare against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/pf_product_flexible_tab_view_0", R.layout.pf_product_flexible_tab_view);
      sKeys.put("layout/pf_product_multi_community_content_layout_0", R.layout.pf_product_multi_community_content_layout);
      sKeys.put("layout/pf_product_multi_recommend_layout_0", R.layout.pf_product_multi_recommend_layout);
      sKeys.put("layout/pf_product_recomend_one_card_item_0", R.layout.pf_product_recomend_one_card_item);
      sKeys.put("layout/pf_product_recomend_two_card_item_0", R.layout.pf_product_recomend_two_card_item);
      sKeys.put("layout/pf_product_recommend_banner_card_layout_0", R.layout.pf_product_recommend_banner_card_layout);
      sKeys.put("layout/pf_product_recommend_live_card_layout_0", R.layout.pf_product_recommend_live_card_layout);
      sKeys.put("layout/pf_product_recommend_single_flow_layout_0", R.layout.pf_product_recommend_single_flow_layout);
      sKeys.put("layout/pf_product_recommend_two_card_mask_view_0", R.layout.pf_product_recommend_two_card_mask_view);
    }
  }

  /**
   * Index 0 is "_all"; the other entries name the bindable properties data, onclick and viewModel,
   * by id.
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
}
