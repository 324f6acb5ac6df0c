/*
 * Exposes typed references to an activity layout made of a root ConstraintLayout and a FrameLayout
 * named contentFrame. The inflate overloads create the tree from
 * R.layout.pf_marketing_seckill_activity, and bind wraps a tree that is already inflated.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to their deprecated
 * twins, which call ViewDataBinding. There are no variables or included bindings, so the binding
 * only carries the two views.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingSeckillActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Only stores the two views that the concrete subclass resolved. With no includes, nothing needs
   * linking.
   */
  protected PfMarketingSeckillActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public static PfMarketingSeckillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form suits an activity that inflates the layout before calling
    // setContentView with the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingSeckillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means no parent layout params are applied to the root at inflation time.
    return ViewDataBinding.<PfMarketingSeckillActivityBinding>inflateInternal(inflater, R.layout.pf_marketing_seckill_activity, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingSeckillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the container only supplies layout params and the root is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingSeckillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfMarketingSeckillActivityBinding>inflateInternal(inflater, R.layout.pf_marketing_seckill_activity, root, attachToRoot, bindingComponent);
  }

  public static PfMarketingSeckillActivityBinding bind(@NonNull View view) {
    // Wraps an existing tree, for example one that an activity already set as its content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfMarketingSeckillActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to create. The cast holds only for a
    // view inflated from this activity layout.
    return (PfMarketingSeckillActivityBinding)bind(bindingComponent, view, R.layout.pf_marketing_seckill_activity);
  }
}
