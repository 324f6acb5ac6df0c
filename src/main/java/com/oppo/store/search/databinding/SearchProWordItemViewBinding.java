/*
 * Binds the search_pro_word_item_view layout, a ConstraintLayout root with an ImageView and a
 * TextView, to final fields. Both inflate overloads inflate the layout and hand the root to bind,
 * and bind can also be applied to a recycled or already inflated view. bind returns a binding only
 * when both children are found, so leaderIcon and preWord are never null on a returned instance.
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

public final class SearchProWordItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leaderIcon;

  @NonNull
  public final TextView preWord;

  private SearchProWordItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leaderIcon, @NonNull TextView preWord) {
    this.rootView = rootView;
    this.leaderIcon = leaderIcon;
    this.preWord = preWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchProWordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchProWordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent's layout params still apply. The explicit
    // addView attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_pro_word_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchProWordItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // leader_icon is checked first. If both children are missing, the exception names leader_icon,
    // and it names pre_word only when leader_icon was found.
    missingId: {
      id = R.id.leader_icon;
      ImageView leaderIcon = rootView.findViewById(id);
      if (leaderIcon == null) {
        break missingId;
      }

      id = R.id.pre_word;
      TextView preWord = rootView.findViewById(id);
      if (preWord == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeeded.
      return new SearchProWordItemViewBinding((ConstraintLayout) rootView, leaderIcon, preWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
