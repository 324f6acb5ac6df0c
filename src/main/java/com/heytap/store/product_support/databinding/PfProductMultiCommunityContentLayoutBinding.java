/*
 * Typed view holder for the pf_product_multi_community_content_layout layout, exposing twelve
 * views. These are image and text views for the content, user and like count, a Lottie animation,
 * nested constraint layouts, a plain View as liveTagContainer and an ExposureConstraintLayout as
 * rootLayout. All inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind
 * with this layout id. They use the default binding component unless one is given. The fields are
 * final and are set once by the concrete subclass through the protected constructor.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductMultiCommunityContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView communityContentImage;

  @NonNull
  public final AppCompatTextView communityTitle;

  @NonNull
  public final AppCompatImageView communityUserImage;

  @NonNull
  public final AppCompatTextView communityUserName;

  @NonNull
  public final AppCompatImageView communityVideoImage;

  @NonNull
  public final ConstraintLayout informationBottom;

  @NonNull
  public final ConstraintLayout leftNameContainer;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final ConstraintLayout likeContainer;

  @NonNull
  public final AppCompatTextView likeNumText;

  @NonNull
  public final View liveTagContainer;

  /**
   * Typed as ExposureConstraintLayout, so the layout's root view must be of that class for the
   * subclass cast to succeed.
   */
  @NonNull
  public final ExposureConstraintLayout rootLayout;

  /**
   * The parameter order differs from the field declaration order, so callers must follow this
   * signature; the value passed as _localizedView becomes liveTagContainer.
   */
  protected PfProductMultiCommunityContentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout leftNameContainer, ConstraintLayout likeContainer,
      ExposureConstraintLayout rootLayout, AppCompatImageView communityContentImage,
      AppCompatImageView communityUserImage, AppCompatImageView communityVideoImage, View _localizedView,
      ConstraintLayout informationBottom, LottieAnimationView likeAnimation,
      AppCompatTextView likeNumText, AppCompatTextView communityTitle,
      AppCompatTextView communityUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftNameContainer = leftNameContainer;
    this.likeContainer = likeContainer;
    this.rootLayout = rootLayout;
    this.communityContentImage = communityContentImage;
    this.communityUserImage = communityUserImage;
    this.communityVideoImage = communityVideoImage;
    this.liveTagContainer = _localizedView;
    this.informationBottom = informationBottom;
    this.likeAnimation = likeAnimation;
    this.likeNumText = likeNumText;
    this.communityTitle = communityTitle;
    this.communityUserName = communityUserName;
  }

  @NonNull
  public static PfProductMultiCommunityContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component and the two-argument deprecated form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductMultiCommunityContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductMultiCommunityContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<PfProductMultiCommunityContentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_multi_community_content_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductMultiCommunityContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<PfProductMultiCommunityContentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_multi_community_content_layout, null, false, component);
  }

  public static PfProductMultiCommunityContentLayoutBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductMultiCommunityContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (PfProductMultiCommunityContentLayoutBinding)bind(component, view, R.layout.pf_product_multi_community_content_layout);
  }
}
