/*
 * Binds the community_article_load_more_view layout, with its tips container, Lottie loading
 * animation, loading label and end and failure texts, to final public fields under a
 * ConstraintLayout root. Either the inflate path or a direct bind call produces an instance. bind
 * checks each of the five children in turn and throws a NullPointerException naming the first one
 * missing. The fields and lookup order match the article load-more binding, but the layout
 * resource differs, so the two layouts must each keep all five ids.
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

public final class CommunityArticleLoadMoreViewBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's root element must be one.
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
   * The constructor is private; only bind creates instances, after every view lookup has
   * succeeded.
   */
  private CommunityArticleLoadMoreViewBinding(@NonNull ConstraintLayout rootView,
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
  public static CommunityArticleLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityArticleLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.community_article_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the binding is built from the same root view.
    return bind(root);
  }

  @NonNull
  public static CommunityArticleLoadMoreViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks here with id set to that child's id; later children are not searched.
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

      // All five views were found, so every @NonNull field receives a real view.
      return new CommunityArticleLoadMoreViewBinding((ConstraintLayout) rootView, llLoadTips,
          lottieLoadingView, tvLoadEnd, tvLoadFail, tvLoadingText);
    }
    // The message uses the resource name, not the raw integer, so the missing id can be read
    // directly from the crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
