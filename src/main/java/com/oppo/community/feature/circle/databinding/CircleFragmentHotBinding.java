/*
 * Binds circle_fragment_hot, exposing four required children under a ConstraintLayout root: a
 * CardView, an OStoreHeaderView, a RecyclerView and a LoopViewPager. bind looks them up in the
 * fixed order cv_hot_circle, layout_header, rv_hot_circle, vp_circle and stops at the first one
 * absent. An instance therefore exists only when all four were found.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.view.OStoreHeaderView;
import com.oppo.community.core.service.widget.loop.LoopViewPager;
import com.oppo.community.feature.circle.R;

public final class CircleFragmentHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The field names differ from the IDs: hotCircleCard comes from cv_hot_circle, header from
   * layout_header, hotCircleList from rv_hot_circle and circlePager from vp_circle.
   */
  @NonNull
  public final CardView hotCircleCard;

  @NonNull
  public final OStoreHeaderView header;

  @NonNull
  public final RecyclerView hotCircleList;

  @NonNull
  public final LoopViewPager circlePager;

  private CircleFragmentHotBinding(@NonNull ConstraintLayout root,
      @NonNull CardView hotCircleCard, @NonNull OStoreHeaderView header,
      @NonNull RecyclerView hotCircleList, @NonNull LoopViewPager circlePager) {
    this.root = root;
    this.hotCircleCard = hotCircleCard;
    this.header = header;
    this.hotCircleList = hotCircleList;
    this.circlePager = circlePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleFragmentHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFragmentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params. The add below runs
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_fragment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFragmentHotBinding bind(@NonNull View rootView) {
    int id;
    // Example: if cv_hot_circle is found but layout_header is not, id equals the layout_header ID
    // when the break runs. The exception names layout_header, and rv_hot_circle and vp_circle are
    // never looked up.
    missingId: {
      id = R.id.cv_hot_circle;
      CardView hotCircleCard = ViewBindings.findChildViewById(rootView, id);
      if (hotCircleCard == null) {
        break missingId;
      }

      // Each step sets id before its lookup, which keeps id matched to the view that may turn out
      // missing.
      id = R.id.layout_header;
      OStoreHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_hot_circle;
      RecyclerView hotCircleList = ViewBindings.findChildViewById(rootView, id);
      if (hotCircleList == null) {
        break missingId;
      }

      id = R.id.vp_circle;
      LoopViewPager circlePager = ViewBindings.findChildViewById(rootView, id);
      if (circlePager == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The root cast throws
      // ClassCastException for a non-ConstraintLayout root.
      return new CircleFragmentHotBinding((ConstraintLayout) rootView, hotCircleCard, header,
          hotCircleList, circlePager);
    }
    // The message is the fixed prefix followed by the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
