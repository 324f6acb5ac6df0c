/*
 * Binds the search_no_content_layout layout, a ConstraintLayout root with an ImageView and two
 * TextViews, to final fields. Both inflate overloads end in bind, and bind can also take a view
 * that is already inflated. bind finds the children by id, reuses the root itself as rootLayout,
 * and throws with the missing id's name if any child is absent.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchNoContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noProductImage;

  @NonNull
  public final TextView searchEmptyTextView;

  /**
   * Not looked up by id: bind assigns it the root itself. It is therefore the same object that
   * getRoot returns, and changes made through either reference affect both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvRecommendTitle;

  private SearchNoContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noProductImage, @NonNull TextView searchEmptyTextView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.noProductImage = noProductImage;
    this.searchEmptyTextView = searchEmptyTextView;
    this.rootLayout = rootLayout;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but is attached only by the addView
    // below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_no_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNoContentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break reports exactly the view that was not found. For
    // example, if no_product_image is present but search_empty_textview is absent, that id is
    // named.
    missingId: {
      id = R.id.no_product_image;
      ImageView noProductImage = rootView.findViewById(id);
      if (noProductImage == null) {
        break missingId;
      }

      id = R.id.search_empty_textview;
      TextView searchEmptyTextView = rootView.findViewById(id);
      if (searchEmptyTextView == null) {
        break missingId;
      }

      // No id is written or checked here, because the root is always present; only the cast can
      // fail, with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = rootView.findViewById(id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as rootLayout.
      return new SearchNoContentLayoutBinding((ConstraintLayout) rootView, noProductImage,
          searchEmptyTextView, rootLayout, tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
