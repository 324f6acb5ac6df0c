/*
 * Maps nine layout resource ids of this module to their generated binding classes. getDataBinder
 * turns an R.layout id into a local constant from 1 to 9, checks that the root view's tag equals
 * "layout/<name>_0", and builds the matching binding. An unknown id returns null, and a null or
 * mismatched tag throws. getLayoutId maps such a tag back to its R.layout id. The multi-view
 * overload never builds a binding. convertBrIdToString names four binding ids, and
 * collectDependencies lists seven other mappers.
 */
package com.heytap.store.content;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.databinding.ActivityEvaluationMainBindingImpl;
import com.heytap.store.content.databinding.ActivityVideoMainBindingImpl;
import com.heytap.store.content.databinding.FragmentEvaluationMainBindingImpl;
import com.heytap.store.content.databinding.PfContentCommentLikesViewBindingImpl;
import com.heytap.store.content.databinding.PfContentImageTextActivityLayoutBindingImpl;
import com.heytap.store.content.databinding.PfContentImageTextFragmentLayoutBindingImpl;
import com.heytap.store.content.databinding.PfContentRecProductItemViewBindingImpl;
import com.heytap.store.content.databinding.PfContentRecProductListItemBindingImpl;
import com.heytap.store.content.databinding.PfContentRecProductListViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means "not one of this module's binding layouts".
   */
  private static final int LAYOUT_ACTIVITYEVALUATIONMAIN = 1;

  private static final int LAYOUT_FRAGMENTEVALUATIONMAIN = 2;

  private static final int LAYOUT_PFCONTENTCOMMENTLIKESVIEW = 3;

  private static final int LAYOUT_PFCONTENTIMAGETEXTACTIVITYLAYOUT = 4;

  private static final int LAYOUT_PFCONTENTIMAGETEXTFRAGMENTLAYOUT = 5;

  private static final int LAYOUT_PFCONTENTRECPRODUCTITEMVIEW = 6;

  private static final int LAYOUT_PFCONTENTRECPRODUCTLISTITEM = 7;

  private static final int LAYOUT_PFCONTENTRECPRODUCTLISTVIEW = 8;

  private static final int LAYOUT_ACTIVITYVIDEOMAIN = 9;

  /**
   * The initial capacity of 9 matches the nine put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // The R.layout values are read once, when this class is initialised.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evaluation_main, LAYOUT_ACTIVITYEVALUATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evaluation_main, LAYOUT_FRAGMENTEVALUATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_comment_likes_view, LAYOUT_PFCONTENTCOMMENTLIKESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_image_text_activity_layout, LAYOUT_PFCONTENTIMAGETEXTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_image_text_fragment_layout, LAYOUT_PFCONTENTIMAGETEXTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_rec_product_item_view, LAYOUT_PFCONTENTRECPRODUCTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_rec_product_list_item, LAYOUT_PFCONTENTRECPRODUCTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_content_rec_product_list_view, LAYOUT_PFCONTENTRECPRODUCTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_main, LAYOUT_ACTIVITYVIDEOMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id missing from the table skips the tag check and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout id whose root view has no tag fails here, before any case is tried.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<layout name>_0". For example, a view from
      // activity_video_main tagged "layout/activity_video_main_0" yields
      // ActivityVideoMainBindingImpl, while any other tag throws IllegalArgumentException naming
      // the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEVALUATIONMAIN: {
          // Calling equals on the literal means a tag that is not a String simply fails the match.
          if ("layout/activity_evaluation_main_0".equals(tag)) {
            return new ActivityEvaluationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evaluation_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVALUATIONMAIN: {
          if ("layout/fragment_evaluation_main_0".equals(tag)) {
            return new FragmentEvaluationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_evaluation_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTCOMMENTLIKESVIEW: {
          if ("layout/pf_content_comment_likes_view_0".equals(tag)) {
            return new PfContentCommentLikesViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_comment_likes_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTIMAGETEXTACTIVITYLAYOUT: {
          if ("layout/pf_content_image_text_activity_layout_0".equals(tag)) {
            return new PfContentImageTextActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_image_text_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTIMAGETEXTFRAGMENTLAYOUT: {
          if ("layout/pf_content_image_text_fragment_layout_0".equals(tag)) {
            return new PfContentImageTextFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_image_text_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTRECPRODUCTITEMVIEW: {
          if ("layout/pf_content_rec_product_item_view_0".equals(tag)) {
            return new PfContentRecProductItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_rec_product_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTRECPRODUCTLISTITEM: {
          if ("layout/pf_content_rec_product_list_item_0".equals(tag)) {
            return new PfContentRecProductListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_rec_product_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCONTENTRECPRODUCTLISTVIEW: {
          if ("layout/pf_content_rec_product_list_view_0".equals(tag)) {
            return new PfContentRecProductListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_content_rec_product_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOMAIN: {
          if ("layout/activity_video_main_0".equals(tag)) {
            return new ActivityVideoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_main is invalid. Received: " + tag);
        }
      }
    }
    // Every case returns or throws, so this line is reached only for ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known id, a null tag on the first view throws; otherwise null is returned, because no
    // case builds a binding from several views.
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
    // Maps a tag back to its layout id, for example "layout/fragment_evaluation_main_0" gives
    // R.layout.fragment_evaluation_main; an unknown tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns a name for ids 0 to 3 (for example, 3 gives "viewModel") and null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below, which are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.product_support.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The keys 0 to 3 are the only binding ids that convertBrIdToString can name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "onclick");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same nine layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag string that
     * getDataBinder expects.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_evaluation_main_0", R.layout.activity_evaluation_main);
      sKeys.put("layout/fragment_evaluation_main_0", R.layout.fragment_evaluation_main);
      sKeys.put("layout/pf_content_comment_likes_view_0", R.layout.pf_content_comment_likes_view);
      sKeys.put("layout/pf_content_image_text_activity_layout_0", R.layout.pf_content_image_text_activity_layout);
      sKeys.put("layout/pf_content_image_text_fragment_layout_0", R.layout.pf_content_image_text_fragment_layout);
      sKeys.put("layout/pf_content_rec_product_item_view_0", R.layout.pf_content_rec_product_item_view);
      sKeys.put("layout/pf_content_rec_product_list_item_0", R.layout.pf_content_rec_product_list_item);
      sKeys.put("layout/pf_content_rec_product_list_view_0", R.layout.pf_content_rec_product_list_view);
      sKeys.put("layout/activity_video_main_0", R.layout.activity_video_main);
    }
  }
}
