/*
 * Holds typed references to the three views of the comment drawer layout and offers static
 * factories that inflate that layout or bind an existing root view. Each overload without a
 * component passes DataBindingUtil's default component on to its deprecated twin. That twin hands
 * the layout id to ViewDataBinding.inflateInternal, or to ViewDataBinding.bind for an existing
 * view. A subclass finds the views and passes them to the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Binding for the comment drawer of the product detail page: its root, the back button and the
 * frame that holds the comment list fragment. No variables.
 */
public abstract class PfProductProductDetailCommentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout commentView;

  protected PfProductProductDetailCommentDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, FrameLayout commentView, ConstraintLayout rootLayout) {
    // _localFieldCount is the number of observable fields the subclass watches; the comment
    // drawer's subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.commentView = commentView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout params, and a null root supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailCommentDetailsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_comment_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the view comes back detached and the caller must
    // add it to a container.
    return ViewDataBinding.<PfProductProductDetailCommentDetailsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_comment_details, null, false, component);
  }

  /**
   * The view must be the root of pf_product_product_detail_comment_details.
   */
  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // DataBindingUtil picks the binding class from this layout id. A view inflated from a
    // different layout gives some other binding type, and the cast then throws.
    return (PfProductProductDetailCommentDetailsBinding)bind(component, view, R.layout.pf_product_product_detail_comment_details);
  }
}
