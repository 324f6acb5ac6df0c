/*
 * Maps this package's layouts to their binding classes. Given a layout resource id and an inflated
 * root, getDataBinder checks the root's tag against the expected tag and returns a binding object.
 * getLayoutId and convertBrIdToString give the reverse lookups: from tag to layout id, and from
 * variable id to name. A layout id is first translated through a sparse table to a local number
 * from 1 to 19 that drives a switch. Four layouts are constructed directly, while the other
 * fifteen are reached by class name through bindingIfPresent; collectDependencies returns nine
 * mappers of other packages.
 */
package com.heytap.store.business.comment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.databinding.PfCommentActivityCommentDetailLayoutBindingImpl;
import com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBindingImpl;
import com.heytap.store.business.comment.databinding.PfCommentExpandTextLayoutBindingImpl;
import com.heytap.store.business.comment.databinding.PfCommentUnReviewedItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this package's.
   */
  private static final int LAYOUT_PFCOMMENTACTIVITYCOMMENTDETAILLAYOUT = 1;

  private static final int LAYOUT_PFCOMMENTACTIVITYCOMMENTIMAGEGALLERY = 2;

  private static final int LAYOUT_PFCOMMENTACTIVITYLAYOUT = 3;

  private static final int LAYOUT_PFCOMMENTACTIVITYREVIEWEDCOMMENTDETAIL = 4;

  private static final int LAYOUT_PFCOMMENTCOMMONTOOLBARLAYOUT = 5;

  private static final int LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMEMPTY = 6;

  private static final int LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMLAYOUT = 7;

  private static final int LAYOUT_PFCOMMENTDETAILFRAGMENT = 8;

  private static final int LAYOUT_PFCOMMENTEDITACTIVITYLAYOUT = 9;

  private static final int LAYOUT_PFCOMMENTEDITFRAGMENTLAYOUT = 10;

  private static final int LAYOUT_PFCOMMENTEXPANDTEXTLAYOUT = 11;

  private static final int LAYOUT_PFCOMMENTFRAGMENTREVIEWEDCOMMENTDETAIL = 12;

  private static final int LAYOUT_PFCOMMENTRESULTACTIVITYLAYOUT = 13;

  private static final int LAYOUT_PFCOMMENTRESULTFRAGMENTLAYOUT = 14;

  private static final int LAYOUT_PFCOMMENTRESULTFRAGMENTRESULTITEMLAYOUT = 15;

  private static final int LAYOUT_PFCOMMENTREVIEWEDFRAGMENTLAYOUT = 16;

  private static final int LAYOUT_PFCOMMENTREVIEWEDITEMLAYOUT = 17;

  private static final int LAYOUT_PFCOMMENTUNREVIEWEDFRAGMENTLAYOUT = 18;

  private static final int LAYOUT_PFCOMMENTUNREVIEWEDITEMLAYOUT = 19;

  /**
   * Resource id to local number, filled once when the class loads. Capacity 19 matches the 19
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // The switch in getDataBinder depends on each of these pairs; a layout added here without a
    // matching case falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_activity_comment_detail_layout, LAYOUT_PFCOMMENTACTIVITYCOMMENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_activity_comment_image_gallery, LAYOUT_PFCOMMENTACTIVITYCOMMENTIMAGEGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_activity_layout, LAYOUT_PFCOMMENTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_activity_reviewed_comment_detail, LAYOUT_PFCOMMENTACTIVITYREVIEWEDCOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_common_tool_bar_layout, LAYOUT_PFCOMMENTCOMMONTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_detail_comment_list_item_empty, LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_detail_comment_list_item_layout, LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_detail_fragment, LAYOUT_PFCOMMENTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_edit_activity_layout, LAYOUT_PFCOMMENTEDITACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_edit_fragment_layout, LAYOUT_PFCOMMENTEDITFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_expand_text_layout, LAYOUT_PFCOMMENTEXPANDTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_fragment_reviewed_comment_detail, LAYOUT_PFCOMMENTFRAGMENTREVIEWEDCOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_result_activity_layout, LAYOUT_PFCOMMENTRESULTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_result_fragment_layout, LAYOUT_PFCOMMENTRESULTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_result_fragment_result_item_layout, LAYOUT_PFCOMMENTRESULTFRAGMENTRESULTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_reviewed_fragment_layout, LAYOUT_PFCOMMENTREVIEWEDFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_reviewed_item_layout, LAYOUT_PFCOMMENTREVIEWEDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_un_reviewed_fragment_layout, LAYOUT_PFCOMMENTUNREVIEWEDFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_comment_un_reviewed_item_layout, LAYOUT_PFCOMMENTUNREVIEWEDITEMLAYOUT);
  }

  /**
   * Builds a binding of this package by its simple name, for layouts whose binding implementation
   * is not in the build yet; such a layout gets null, so callers fall back to plain inflation.
   */
  private static ViewDataBinding bindingIfPresent(String simpleName, DataBindingComponent component,
      Object root) {
    // The class name is this package's databinding subpackage followed by the simple name, for
    // example ending in .databinding.PfCommentActivityLayoutBindingImpl.
    return androidx.databinding.DataBinderMapperImpl.bindingIfPresent(
        "com.heytap.store.business.comment.databinding." + simpleName, component, root);
  }

  /**
   * Builds a new list on every call holding nine mappers from other packages. The initial capacity
   * of 9 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.comment.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the variable name for a binding id; for example, 9 gives "title". Ids absent from
   * InnerBrLookup, such as 11 to 17 or negatives, give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns null for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, so unrelated layouts are
   * left alone. A known layout must have its root's tag equal to the "layout/<name>_0" string of
   * that layout; otherwise this method throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.pf_comment_common_tool_bar_layout maps to 5, which selects the
    // tool-bar case. An unknown id gives 0 and goes straight to the final null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs before the switch, so a known layout whose root has no tag fails here with
      // a RuntimeException rather than with the per-layout message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFCOMMENTACTIVITYCOMMENTDETAILLAYOUT: {
          // equals is called on the literal, so a tag of any type, even a non-String, simply fails
          // the match and reaches the throw below.
          if ("layout/pf_comment_activity_comment_detail_layout_0".equals(tag)) {
            return new PfCommentActivityCommentDetailLayoutBindingImpl(component, view);
          }
          // A known layout with a wrong tag throws instead of returning null, so a root carrying
          // another layout's tag is never bound by this layout's class.
          throw new IllegalArgumentException("The tag for pf_comment_activity_comment_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTACTIVITYCOMMENTIMAGEGALLERY: {
          if ("layout/pf_comment_activity_comment_image_gallery_0".equals(tag)) {
            // Here, and in every case that is not a direct constructor, the binding class is
            // reached by name through bindingIfPresent.
            return bindingIfPresent("PfCommentActivityCommentImageGalleryBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_activity_comment_image_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTACTIVITYLAYOUT: {
          if ("layout/pf_comment_activity_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentActivityLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTACTIVITYREVIEWEDCOMMENTDETAIL: {
          if ("layout/pf_comment_activity_reviewed_comment_detail_0".equals(tag)) {
            return bindingIfPresent("PfCommentActivityReviewedCommentDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_activity_reviewed_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTCOMMONTOOLBARLAYOUT: {
          if ("layout/pf_comment_common_tool_bar_layout_0".equals(tag)) {
            return new PfCommentCommonToolBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_common_tool_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMEMPTY: {
          if ("layout/pf_comment_detail_comment_list_item_empty_0".equals(tag)) {
            return bindingIfPresent("PfCommentDetailCommentListItemEmptyBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_detail_comment_list_item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTDETAILCOMMENTLISTITEMLAYOUT: {
          if ("layout/pf_comment_detail_comment_list_item_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentDetailCommentListItemLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_detail_comment_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTDETAILFRAGMENT: {
          if ("layout/pf_comment_detail_fragment_0".equals(tag)) {
            return bindingIfPresent("PfCommentDetailFragmentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTEDITACTIVITYLAYOUT: {
          if ("layout/pf_comment_edit_activity_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentEditActivityLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_edit_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTEDITFRAGMENTLAYOUT: {
          if ("layout/pf_comment_edit_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentEditFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_edit_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTEXPANDTEXTLAYOUT: {
          if ("layout/pf_comment_expand_text_layout_0".equals(tag)) {
            // This layout's binding takes an array of roots, so the single view is wrapped in a
            // one-element array, the same form the array overload below passes.
            return new PfCommentExpandTextLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_comment_expand_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTFRAGMENTREVIEWEDCOMMENTDETAIL: {
          if ("layout/pf_comment_fragment_reviewed_comment_detail_0".equals(tag)) {
            return bindingIfPresent("PfCommentFragmentReviewedCommentDetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_fragment_reviewed_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTRESULTACTIVITYLAYOUT: {
          if ("layout/pf_comment_result_activity_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentResultActivityLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_result_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTRESULTFRAGMENTLAYOUT: {
          if ("layout/pf_comment_result_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentResultFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_result_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTRESULTFRAGMENTRESULTITEMLAYOUT: {
          if ("layout/pf_comment_result_fragment_result_item_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentResultFragmentResultItemLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_result_fragment_result_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTREVIEWEDFRAGMENTLAYOUT: {
          if ("layout/pf_comment_reviewed_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentReviewedFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_reviewed_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTREVIEWEDITEMLAYOUT: {
          if ("layout/pf_comment_reviewed_item_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentReviewedItemLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_reviewed_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTUNREVIEWEDFRAGMENTLAYOUT: {
          if ("layout/pf_comment_un_reviewed_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfCommentUnReviewedFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_un_reviewed_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFCOMMENTUNREVIEWEDITEMLAYOUT: {
          if ("layout/pf_comment_un_reviewed_item_layout_0".equals(tag)) {
            // Like the detail, tool-bar and expand-text cases, this binding is constructed
            // directly with the root view.
            return new PfCommentUnReviewedItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_comment_un_reviewed_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not know.
    return null;
  }

  /**
   * Reverse of the tag check: "layout/pf_comment_detail_fragment_0" gives
   * R.layout.pf_comment_detail_fragment, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, so the missing-key case is tested before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array form: null or empty input gives null, and only the expand-text layout is bound here. Any
   * other known layout skips the switch and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the remaining views go to the binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFCOMMENTEXPANDTEXTLAYOUT: {
          if ("layout/pf_comment_expand_text_layout_0".equals(tag)) {
            // The whole array is passed, so every root reaches the binding.
            return new PfCommentExpandTextLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_comment_expand_text_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Holder class: its table is built only when getLayoutId first touches it, not when the mapper
   * itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root tags that getDataBinder expects, and values are the matching layout
     * resource ids, 19 entries in all.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/pf_comment_activity_comment_detail_layout_0", R.layout.pf_comment_activity_comment_detail_layout);
      sKeys.put("layout/pf_comment_activity_comment_image_gallery_0", R.layout.pf_comment_activity_comment_image_gallery);
      sKeys.put("layout/pf_comment_activity_layout_0", R.layout.pf_comment_activity_layout);
      sKeys.put("layout/pf_comment_activity_reviewed_comment_detail_0", R.layout.pf_comment_activity_reviewed_comment_detail);
      sKeys.put("layout/pf_comment_common_tool_bar_layout_0", R.layout.pf_comment_common_tool_bar_layout);
      sKeys.put("layout/pf_comment_detail_comment_list_item_empty_0", R.layout.pf_comment_detail_comment_list_item_empty);
      sKeys.put("layout/pf_comment_detail_comment_list_item_layout_0", R.layout.pf_comment_detail_comment_list_item_layout);
      sKeys.put("layout/pf_comment_detail_fragment_0", R.layout.pf_comment_detail_fragment);
      sKeys.put("layout/pf_comment_edit_activity_layout_0", R.layout.pf_comment_edit_activity_layout);
      sKeys.put("layout/pf_comment_edit_fragment_layout_0", R.layout.pf_comment_edit_fragment_layout);
      sKeys.put("layout/pf_comment_expand_text_layout_0", R.layout.pf_comment_expand_text_layout);
      sKeys.put("layout/pf_comment_fragment_reviewed_comment_detail_0", R.layout.pf_comment_fragment_reviewed_comment_detail);
      sKeys.put("layout/pf_comment_result_activity_layout_0", R.layout.pf_comment_result_activity_layout);
      sKeys.put("layout/pf_comment_result_fragment_layout_0", R.layout.pf_comment_result_fragment_layout);
      sKeys.put("layout/pf_comment_result_fragment_result_item_layout_0", R.layout.pf_comment_result_fragment_result_item_layout);
      sKeys.put("layout/pf_comment_reviewed_fragment_layout_0", R.layout.pf_comment_reviewed_fragment_layout);
      sKeys.put("layout/pf_comment_reviewed_item_layout_0", R.layout.pf_comment_reviewed_item_layout);
      sKeys.put("layout/pf_comment_un_reviewed_fragment_layout_0", R.layout.pf_comment_un_reviewed_fragment_layout);
      sKeys.put("layout/pf_comment_un_reviewed_item_layout_0", R.layout.pf_comment_un_reviewed_item_layout);
    }
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString, likewise built on first use.
   */
  private static class InnerBrLookup {
    /**
     * Covers only ids 0 to 10, matching the BR constants with those values. Capacity 11 matches
     * the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "commentResultViewModel");
      sKeys.put(3, "data");
      sKeys.put(4, "editViewModel");
      sKeys.put(5, "entranceViewModel");
      sKeys.put(6, "observableComment");
      sKeys.put(7, "reviewedCommentDetailViewModel");
      sKeys.put(8, "rightButtonText");
      sKeys.put(9, "title");
      sKeys.put(10, "viewModel");
    }
  }
}
