/*
 * Binds the search_pre_word_layout layout, a ConstraintLayout root holding a single RecyclerView,
 * to a final field. The inflate overloads inflate the layout and call bind, and bind can also wrap
 * a view that is already inflated. A returned binding always has a non-null preWordRv; if the
 * RecyclerView is absent, bind throws and names the missing id.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchPreWordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView preWordRv;

  private SearchPreWordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView preWordRv) {
    this.rootView = rootView;
    this.preWordRv = preWordRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPreWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPreWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_pre_word_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPreWordLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single child, the only id that can be reported is pre_word_rv. A view with that id
    // that is not a RecyclerView throws ClassCastException at the assignment instead.
    missingId: {
      id = R.id.pre_word_rv;
      RecyclerView preWordRv = rootView.findViewById(id);
      if (preWordRv == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new SearchPreWordLayoutBinding((ConstraintLayout) rootView, preWordRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
