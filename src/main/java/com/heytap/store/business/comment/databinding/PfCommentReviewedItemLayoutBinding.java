/*
 * Gives typed access to the nine views of the reviewed-comment row. The static inflate and bind
 * methods name the layout resource and hand the work to ViewDataBinding, which builds the concrete
 * subclass that finds the views. The shorter overloads fill in DataBindingUtil's default component
 * and call the longer ones. The fields are final and set once in the constructor, so a binding
 * always refers to the views of the one row it was made from.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

/**
 * Binding for pf_comment_reviewed_item_layout, one reviewed comment row: the product picture and name, the star rating with its tip, the comment text, the added-comment flag, and the add-comment button.
 */
public abstract class PfCommentReviewedItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout skipDetailFrame;

  @NonNull
  public final android.widget.ImageView rItemImg;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final com.heytap.store.business.comment.widgets.rating.AndRatingBar ratingBar;

  @NonNull
  public final android.widget.TextView starTipText;

  @NonNull
  public final com.heytap.store.business.comment.widgets.ExpandTextLayout commentContent;

  @NonNull
  public final android.widget.TextView hasAddedCommentFlag;

  @NonNull
  public final android.widget.FrameLayout itemButtonFrame;

  @NonNull
  public final android.widget.TextView buttonText;

  /**
   * The subclass finds the views and passes them in here already cast. _localFieldCount is the
   * number of observable fields the binding watches; the subclass passes 0.
   */
  protected PfCommentReviewedItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout skipDetailFrame, android.widget.ImageView rItemImg, android.widget.TextView titleText, com.heytap.store.business.comment.widgets.rating.AndRatingBar ratingBar, android.widget.TextView starTipText, com.heytap.store.business.comment.widgets.ExpandTextLayout commentContent, android.widget.TextView hasAddedCommentFlag, android.widget.FrameLayout itemButtonFrame, android.widget.TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipDetailFrame = skipDetailFrame;
    this.rItemImg = rItemImg;
    this.titleText = titleText;
    this.ratingBar = ratingBar;
    this.starTipText = starTipText;
    this.commentContent = commentContent;
    this.hasAddedCommentFlag = hasAddedCommentFlag;
    this.itemButtonFrame = itemButtonFrame;
    this.buttonText = buttonText;
  }

  @NonNull
  public static PfCommentReviewedItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentReviewedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached and its root layout attributes are not
    // resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentReviewedItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and binds it in one step. With attachToRoot false, root
    // only supplies layout params and the row is not added to it.
    return ViewDataBinding.<PfCommentReviewedItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_reviewed_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentReviewedItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false for attach: the row is created detached, the usual case for a list
    // item before the adapter adds it.
    return ViewDataBinding.<PfCommentReviewedItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_reviewed_item_layout, null, false, component);
  }

  public static PfCommentReviewedItemLayoutBinding bind(@NonNull View view) {
    // Binds a row view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentReviewedItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for this view.
    return (PfCommentReviewedItemLayoutBinding)bind(component, view, R.layout.pf_comment_reviewed_item_layout);
  }
}
