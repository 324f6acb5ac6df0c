/*
 * Binds the article_load_more_view layout to typed fields: a ConstraintLayout root holding a tips
 * container, a Lottie loading animation, a loading label and end and failure texts. Both inflate
 * methods end in bind, and bind can also be called on a view inflated elsewhere. bind resolves
 * every child once, and the fields never change after that. If the layout lacks any of the five
 * children, bind throws a NullPointerException that names the first missing id.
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

public final class ArticleLoadMoreViewBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the root to ConstraintLayout, so a layout with another root
   * type throws ClassCastException there.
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
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument was found.
   */
  private ArticleLoadMoreViewBinding(@NonNull ConstraintLayout rootView,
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
  public static ArticleLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout params to give the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.article_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleLoadMoreViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Breaking out of this block skips the return and leaves id holding the resource id of the
    // child that was not found.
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

      // Reached only when all five lookups returned views.
      return new ArticleLoadMoreViewBinding((ConstraintLayout) rootView, llLoadTips,
          lottieLoadingView, tvLoadEnd, tvLoadFail, tvLoadingText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if only
    // tv_load_fail is absent, the message ends in id/tv_load_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
