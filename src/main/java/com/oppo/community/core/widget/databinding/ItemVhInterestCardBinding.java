/*
 * Binds the interest card item layout: a CommunityExposureConstraintLayout root that must contain
 * an InterestCardView with id interestCardView. inflate creates the tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind; bind can also be called on a tree
 * inflated elsewhere. Either way, the returned binding keeps the root and the card view as final
 * fields.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.InterestCardView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class ItemVhInterestCardBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final CommunityExposureConstraintLayout layoutView;

  @NonNull
  public final InterestCardView interestCardView;

  private ItemVhInterestCardBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull CommunityExposureConstraintLayout layoutView,
      @NonNull InterestCardView interestCardView) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.interestCardView = interestCardView;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVhInterestCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVhInterestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vh_interest_card, parent, false);
    // The root is added after inflation rather than by the inflater; a null parent with
    // attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVhInterestCardBinding bind(@NonNull View rootView) {
    CommunityExposureConstraintLayout view = (CommunityExposureConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.interestCardView;
      // findChildViewById searches the root's descendants. Null means the layout lacks the card,
      // which leads to the exception below.
      InterestCardView interestCardView = ViewBindings.findChildViewById(rootView, id);
      if (interestCardView == null) {
        break missingId;
      }

      return new ItemVhInterestCardBinding((CommunityExposureConstraintLayout) rootView, view,
          interestCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
