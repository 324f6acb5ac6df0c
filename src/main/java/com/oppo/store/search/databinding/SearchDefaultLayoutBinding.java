/*
 * Binds search_default_layout, rooted at a NestedScrollView, to thirteen typed children: three
 * ConstraintLayouts, three RecyclerViews, one LinearLayout and six TextViews. inflate produces the
 * tree, and bind resolves each id in a fixed order. bind builds the binding only if all thirteen
 * are found; otherwise it throws with the first missing id's name. The RecyclerViews are exposed
 * directly, so callers attach their own adapters and layout managers.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnDelBrowse;

  @NonNull
  public final ConstraintLayout clHistoryFather;

  @NonNull
  public final ConstraintLayout clHotShare;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  /**
   * Typed as TextView in both the field and its lookup in bind. A view of another type under
   * iv_del_browse throws ClassCastException.
   */
  @NonNull
  public final TextView ivDelBrowse;

  @NonNull
  public final RecyclerView rvRecentBrowse;

  @NonNull
  public final RecyclerView rvSearchHistory;

  /**
   * Field names do not always split the id the same way: this one is found under
   * search_linearlayout, and searchTextView under search_textview. Renaming an id means changing
   * its line in bind too.
   */
  @NonNull
  public final LinearLayout searchLinearLayout;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final RecyclerView tabFlexRv;

  @NonNull
  public final TextView tvNoBrowse;

  @NonNull
  public final TextView tvSearchHistory;

  @NonNull
  public final TextView tvTabTips;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private SearchDefaultLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnDelBrowse, @NonNull ConstraintLayout clHistoryFather,
      @NonNull ConstraintLayout clHotShare, @NonNull ConstraintLayout clSearchHistory,
      @NonNull TextView ivDelBrowse, @NonNull RecyclerView rvRecentBrowse,
      @NonNull RecyclerView rvSearchHistory, @NonNull LinearLayout searchLinearLayout,
      @NonNull TextView searchTextView, @NonNull RecyclerView tabFlexRv,
      @NonNull TextView tvNoBrowse, @NonNull TextView tvSearchHistory,
      @NonNull TextView tvTabTips) {
    this.rootView = rootView;
    this.btnDelBrowse = btnDelBrowse;
    this.clHistoryFather = clHistoryFather;
    this.clHotShare = clHotShare;
    this.clSearchHistory = clSearchHistory;
    this.ivDelBrowse = ivDelBrowse;
    this.rvRecentBrowse = rvRecentBrowse;
    this.rvSearchHistory = rvSearchHistory;
    this.searchLinearLayout = searchLinearLayout;
    this.searchTextView = searchTextView;
    this.tabFlexRv = tabFlexRv;
    this.tvNoBrowse = tvNoBrowse;
    this.tvSearchHistory = tvSearchHistory;
    this.tvTabTips = tvTabTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, which callers add to a container or set as content.
    return rootView;
  }

  @NonNull
  public static SearchDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams and attaching happens below.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.search_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDefaultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical id order, and id is updated before each one. A break therefore
    // leaves id naming the first missing view.
    missingId: {
      id = R.id.btn_del_browse;
      TextView btnDelBrowse = rootView.findViewById(id);
      if (btnDelBrowse == null) {
        break missingId;
      }

      id = R.id.cl_history_father;
      ConstraintLayout clHistoryFather = rootView.findViewById(id);
      if (clHistoryFather == null) {
        break missingId;
      }

      id = R.id.cl_hot_share;
      ConstraintLayout clHotShare = rootView.findViewById(id);
      if (clHotShare == null) {
        break missingId;
      }

      id = R.id.cl_search_history;
      ConstraintLayout clSearchHistory = rootView.findViewById(id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = R.id.iv_del_browse;
      TextView ivDelBrowse = rootView.findViewById(id);
      if (ivDelBrowse == null) {
        break missingId;
      }

      id = R.id.rv_recent_browse;
      // Each of the three RecyclerView lookups only checks that the view exists and is a
      // RecyclerView; none of them configures it.
      RecyclerView rvRecentBrowse = rootView.findViewById(id);
      if (rvRecentBrowse == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = rootView.findViewById(id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.search_linearlayout;
      LinearLayout searchLinearLayout = rootView.findViewById(id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.search_textview;
      TextView searchTextView = rootView.findViewById(id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.tab_flex_rv;
      // findViewById searches the whole subtree, so these views may sit inside any of the
      // ConstraintLayouts found above.
      RecyclerView tabFlexRv = rootView.findViewById(id);
      if (tabFlexRv == null) {
        break missingId;
      }

      id = R.id.tv_no_browse;
      TextView tvNoBrowse = rootView.findViewById(id);
      if (tvNoBrowse == null) {
        break missingId;
      }

      id = R.id.tv_search_history;
      TextView tvSearchHistory = rootView.findViewById(id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_tab_tips;
      TextView tvTabTips = rootView.findViewById(id);
      if (tvTabTips == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The unchecked root cast throws
      // ClassCastException if the root is not a NestedScrollView.
      return new SearchDefaultLayoutBinding((NestedScrollView) rootView, btnDelBrowse,
          clHistoryFather, clHotShare, clSearchHistory, ivDelBrowse, rvRecentBrowse,
          rvSearchHistory, searchLinearLayout, searchTextView, tabFlexRv, tvNoBrowse,
          tvSearchHistory, tvTabTips);
    }
    // Reached only through a break, so id is the failed lookup; its resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
