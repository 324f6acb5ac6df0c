/*
 * Binds the article_flow_item_picture_container layout, whose root view is itself the
 * RecyclerView; there are no child lookups, so bind only checks for null and casts.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.core.service.R;

public final class ArticleFlowItemPictureContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, held under a second name so callers can read it as recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ArticleFlowItemPictureContainerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowItemPictureContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowItemPictureContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_item_picture_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowItemPictureContainerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test gives a NullPointerException
    // named rootView instead of a later failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ArticleFlowItemPictureContainerBinding((RecyclerView) rootView, recyclerView);
  }
}
