/*
 * Binds a recommendation title layout to a typed field: a ConstraintLayout root with one title
 * text view. inflate builds the view tree from the layout resource and passes the root to bind.
 * bind returns a binding only when tv_recommend_title is found under that root and otherwise
 * throws an exception naming the id.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recommendTitle;

  private SearchRecommendTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recommendTitle) {
    this.rootView = rootView;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true and a null parent, the
    // addView call below throws.
    View root = inflater.inflate(R.layout.search_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendTitleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      id = R.id.tv_recommend_title;
      TextView recommendTitle = rootView.findViewById(id);
      if (recommendTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchRecommendTitleBinding((ConstraintLayout) rootView, recommendTitle);
    }
    // This line is reached only after the title lookup fails, so id still holds tv_recommend_title
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
