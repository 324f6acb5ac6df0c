/*
 * Binds the my-circles fragment view tree, which holds a recycler view, a LinearLayout and a
 * button. inflate builds the tree from its layout resource and hands it to bind. bind looks up the
 * three children in order and wraps them with the root ConstraintLayout. The first missing child
 * stops the lookups and is named in a NullPointerException.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.RecyclerViewAtViewPager2;
import com.oppo.community.feature.circle.R;

public final class FragmentDiscoveryMyCircleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewAtViewPager2 discoveryMyCircleRecyclerview;

  @NonNull
  public final LinearLayout loginLayoutView;

  @NonNull
  public final COUIButton myCircleLoginBtn;

  private FragmentDiscoveryMyCircleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewAtViewPager2 discoveryMyCircleRecyclerview,
      @NonNull LinearLayout loginLayoutView, @NonNull COUIButton myCircleLoginBtn) {
    this.rootView = rootView;
    this.discoveryMyCircleRecyclerview = discoveryMyCircleRecyclerview;
    this.loginLayoutView = loginLayoutView;
    this.myCircleLoginBtn = myCircleLoginBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryMyCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryMyCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching happens through addView,
    // so a caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discovery_my_circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryMyCircleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the failure message can name the missing view.
    int id;
    // Each break jumps past the return to the throw below, so the return is the only normal way
    // out of this block.
    missingId: {
      id = R.id.discovery_my_circle_recyclerview;
      RecyclerViewAtViewPager2 discoveryMyCircleRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (discoveryMyCircleRecyclerview == null) {
        break missingId;
      }

      // Overwriting id before each lookup is what lets the throw name the right view. If the
      // recycler view is found but login_layout_view is not, id still holds R.id.login_layout_view
      // at the break, and my_circle_login_btn is never looked up.
      id = R.id.login_layout_view;
      LinearLayout loginLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutView == null) {
        break missingId;
      }

      id = R.id.my_circle_login_btn;
      COUIButton myCircleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (myCircleLoginBtn == null) {
        break missingId;
      }

      // The root cast comes after all three lookups. A root of another type with every child
      // present therefore fails here with ClassCastException rather than the missing-ID error.
      return new FragmentDiscoveryMyCircleLayoutBinding((ConstraintLayout) rootView,
          discoveryMyCircleRecyclerview, loginLayoutView, myCircleLoginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
