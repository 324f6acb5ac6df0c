/*
 * Binds the community_user_load_more_view layout, with its tips container, Lottie loading
 * animation, loading label and end and failure texts, to public final fields under a
 * ConstraintLayout root. The two inflate overloads inflate the layout and hand the root to bind;
 * bind alone can wrap a view inflated some other way. Each of the five children is required. The
 * first one bind cannot find stops it with a NullPointerException naming that id, so every field
 * is non-null on a returned instance.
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

public final class CommunityUserLoadMoreViewBinding implements ViewBinding {
  /**
   * getRoot returns this. It holds the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLoadTips;

  @NonNull
  public final LottieAnimationView lottieLoadingView;

  @NonNull
  public final TextView tvLoadEnd;

  @NonNull
  public final TextView tvLoadFail;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * The constructor is private; instances are built only by bind once all children are resolved.
   */
  private CommunityUserLoadMoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLoadTips, @NonNull LottieAnimationView lottieLoadingView,
      @NonNull TextView tvLoadEnd, @NonNull TextView tvLoadFail, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.llLoadTips = llLoadTips;
    this.lottieLoadingView = lottieLoadingView;
    this.tvLoadEnd = tvLoadEnd;
    this.tvLoadFail = tvLoadFail;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityUserLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityUserLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_user_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityUserLoadMoreViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is updated before each lookup, so after a break it still names the failed child. A layout
    // missing only tv_loading_text reports that id.
    missingId: {
      id = R.id.ll_load_tips;
      LinearLayout llLoadTips = ViewBindings.findChildViewById(rootView, id);
      if (llLoadTips == null) {
        break missingId;
      }

      id = R.id.lottie_loading_view;
      LottieAnimationView lottieLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_load_end;
      TextView tvLoadEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadEnd == null) {
        break missingId;
      }

      id = R.id.tv_load_fail;
      TextView tvLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFail == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Every lookup succeeded at this point, so the constructor receives no nulls.
      return new CommunityUserLoadMoreViewBinding((ConstraintLayout) rootView, llLoadTips,
          lottieLoadingView, tvLoadEnd, tvLoadFail, tvLoadingText);
    }
    // The name lookup turns the int id into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
