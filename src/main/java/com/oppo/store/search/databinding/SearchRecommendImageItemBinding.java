/*
 * Binds a single-image item layout to a typed field: a FrameLayout root holding one cover image
 * view. inflate builds the view tree from the layout resource and hands the root to bind. bind
 * requires the cover view to exist and otherwise throws an exception naming its id.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.search.R;

public final class SearchRecommendImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView goodsCover;

  private SearchRecommendImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView goodsCover) {
    this.rootView = rootView;
    this.goodsCover = goodsCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommendImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards and only on
    // request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.search_recommend_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendImageItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      id = R.id.iv_goods_cover;
      SimpleDraweeView goodsCover = rootView.findViewById(id);
      if (goodsCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SearchRecommendImageItemBinding((FrameLayout) rootView, goodsCover);
    }
    // This line is reached only when the iv_goods_cover lookup returned null, so the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
