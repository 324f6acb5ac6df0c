/*
 * Binds the community_load_more_view layout to typed fields: a Lottie loading animation, end and
 * failure tip texts, a tips container and a loading label inside a ConstraintLayout root.
 * Instances come from inflate, which inflates and then binds, or from bind on an existing view.
 * bind looks children up in a fixed order: the animation first, then the two tip texts, the
 * container and the label. The first missing child ends binding with a NullPointerException naming
 * its id.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;

public final class CommunityLoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieLoadingView;

  @NonNull
  public final TextView tvLoadEndTips;

  @NonNull
  public final TextView tvLoadFailTips;

  /**
   * This LinearLayout field is filled from the view with id tv_load_tips, not from an ll_ id. The
   * view behind that id must therefore be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llLoadTips;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * The constructor is private; bind passes the five children in the order it looked them up.
   */
  private CommunityLoadMoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieLoadingView, @NonNull TextView tvLoadEndTips,
      @NonNull TextView tvLoadFailTips, @NonNull LinearLayout llLoadTips,
      @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.lottieLoadingView = lottieLoadingView;
    this.tvLoadEndTips = tvLoadEndTips;
    this.tvLoadFailTips = tvLoadFailTips;
    this.llLoadTips = llLoadTips;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, and parent must be
    // non-null for that call.
    View root = inflater.inflate(R.layout.community_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLoadMoreViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order decides which id is reported. If both tv_load_end_tips and tv_loading_text
    // are absent, the exception names tv_load_end_tips, because it is checked first.
    missingId: {
      id = R.id.lottie_loading_view;
      LottieAnimationView lottieLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_load_end_tips;
      TextView tvLoadEndTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadEndTips == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_tips;
      TextView tvLoadFailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailTips == null) {
        break missingId;
      }

      // The id tv_load_tips is used for the LinearLayout container, so renaming either the id or
      // the view type breaks this lookup.
      id = R.id.tv_load_tips;
      LinearLayout llLoadTips = ViewBindings.findChildViewById(rootView, id);
      if (llLoadTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the root is cast to ConstraintLayout here.
      return new CommunityLoadMoreViewBinding((ConstraintLayout) rootView, lottieLoadingView,
          tvLoadEndTips, tvLoadFailTips, llLoadTips, tvLoadingText);
    }
    // The integer id is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
