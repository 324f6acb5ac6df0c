/*
 * Binds a tab section layout to typed fields: a ConstraintLayout root holding a RecyclerView of
 * tabs and a tips text view. inflate builds the view tree from the layout resource and passes the
 * root to bind. bind requires tab_rv and tv_tips, checked in that order, and otherwise throws an
 * exception naming the first missing id. SearchRightFilterLayoutBinding calls bind on three
 * included sections, so any section missing either view makes that parent bind fail with this
 * method's exception.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tipsText;

  private SearchTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tabRecyclerView, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.tabRecyclerView = tabRecyclerView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. Attaching is done below and throws if it is
    // requested while parent is null.
    View root = inflater.inflate(R.layout.search_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      // If both views are missing, only tab_rv is reported, because the first failed lookup breaks
      // out immediately.
      id = R.id.tab_rv;
      RecyclerView tabRecyclerView = rootView.findViewById(id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when both
      // views were found.
      return new SearchTabLayoutBinding((ConstraintLayout) rootView, tabRecyclerView, tipsText);
    }
    // This line is reached only by a break. id holds tab_rv or tv_tips, whichever lookup failed
    // first, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
