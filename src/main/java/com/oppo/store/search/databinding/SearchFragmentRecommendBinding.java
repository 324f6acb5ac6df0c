/*
 * Binds the search_fragment_recommend layout, a RelativeLayout root with an ImageButton and a
 * RecyclerView, to typed final fields. Both inflate overloads end in bind, and bind can also wrap
 * an existing view. bind either supplies every field or throws, so callers never need null checks
 * on btnListReturnTop or rvSearchRecommend.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchFragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnListReturnTop;

  @NonNull
  public final RecyclerView rvSearchRecommend;

  private SearchFragmentRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnListReturnTop, @NonNull RecyclerView rvSearchRecommend) {
    this.rootView = rootView;
    this.btnListReturnTop = btnListReturnTop;
    this.rvSearchRecommend = rvSearchRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching it, so the parent's layout params are used.
    // Attaching happens only through the explicit addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block holds the lookups, and any break jumps straight to the error path with id
    // still holding the id that failed. If both views are missing, only btn_list_return_top is
    // reported, because it is checked first.
    missingId: {
      id = R.id.btn_list_return_top;
      ImageButton btnListReturnTop = rootView.findViewById(id);
      if (btnListReturnTop == null) {
        break missingId;
      }

      id = R.id.rv_search_recommend;
      RecyclerView rvSearchRecommend = rootView.findViewById(id);
      if (rvSearchRecommend == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails here with ClassCastException, not with
      // the missing-view exception.
      return new SearchFragmentRecommendBinding((RelativeLayout) rootView, btnListReturnTop,
          rvSearchRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
