/*
 * Typed view holder for the comment image gallery screen. It exposes fourteen final fields: a
 * GalleryViewPager, a rating bar, type and content text views, show and close icons with their
 * RelativeLayout containers, a progress bar, a volume icon and the surrounding layouts. Its bind
 * and inflate overloads fill in DataBindingUtil.getDefaultComponent() when no component is given.
 * They then call ViewDataBinding's bind or inflateInternal with the
 * pf_comment_activity_comment_image_gallery resource. The root view gets no field here; callers
 * reach it through getRoot().
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager;

public abstract class PfCommentActivityCommentImageGalleryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRatingBar commentRating;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout contentLayoutBg;

  /**
   * GalleryViewPager comes from the platform image picker package rather than the Android
   * framework, so inflating this layout needs that package available.
   */
  @NonNull
  public final GalleryViewPager imageGallery;

  @NonNull
  public final ImageView ivCommentContentClose;

  @NonNull
  public final ImageView ivCommentContentShow;

  @NonNull
  public final RelativeLayout rlCommentContent;

  @NonNull
  public final RelativeLayout rlCommentContentClose;

  @NonNull
  public final RelativeLayout rlCommentContentShow;

  @NonNull
  public final RelativeLayout rlRating;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ProgressBar videoProgressbar;

  @NonNull
  public final ImageView volumeSwitch;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so a subclass must line up
   * each view with its parameter by name. Swapping two of the same type, such as two of the four
   * RelativeLayouts, would compile yet bind the wrong views.
   */
  protected PfCommentActivityCommentImageGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRatingBar commentRating, ConstraintLayout contentLayout,
      FrameLayout contentLayoutBg, GalleryViewPager imageGallery, ImageView ivCommentContentClose,
      ImageView ivCommentContentShow, RelativeLayout rlCommentContent,
      RelativeLayout rlCommentContentClose, RelativeLayout rlCommentContentShow,
      RelativeLayout rlRating, TextView tvCommentContent, TextView tvType,
      ProgressBar videoProgressbar, ImageView volumeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRating = commentRating;
    this.contentLayout = contentLayout;
    this.contentLayoutBg = contentLayoutBg;
    this.imageGallery = imageGallery;
    this.ivCommentContentClose = ivCommentContentClose;
    this.ivCommentContentShow = ivCommentContentShow;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentContentClose = rlCommentContentClose;
    this.rlCommentContentShow = rlCommentContentShow;
    this.rlRating = rlRating;
    this.tvCommentContent = tvCommentContent;
    this.tvType = tvType;
    this.videoProgressbar = videoProgressbar;
    this.volumeSwitch = volumeSwitch;
  }

  /**
   * Builds the binding over an existing view inflated from this layout. The one-argument form uses
   * the default component.
   */
  public static PfCommentActivityCommentImageGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentActivityCommentImageGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfCommentActivityCommentImageGalleryBinding)bind(component, view, R.layout.pf_comment_activity_comment_image_gallery);
  }

  @NonNull
  public static PfCommentActivityCommentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PfCommentActivityCommentImageGalleryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityCommentImageGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the resource and returns the binding for it. The cast holds because
    // the resource id selects this binding class.
    return (PfCommentActivityCommentImageGalleryBinding)inflateInternal(inflater, R.layout.pf_comment_activity_comment_image_gallery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityCommentImageGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PfCommentActivityCommentImageGalleryBinding)inflateInternal(inflater, R.layout.pf_comment_activity_comment_image_gallery, null, false, component);
  }
}
