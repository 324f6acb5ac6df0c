/*
 * Exposes the three views of the product remind layout (a realtime blur background, the root frame
 * and a text view) as final fields. It also offers static factories that inflate that layout or
 * attach to a view already inflated from it. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and forward to the deprecated forms, which call into
 * ViewDataBinding with R.layout.pf_product_product_remind_layout. The concrete subclass in this
 * package finds the views and passes them to the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.blur.RealtimeBlurView;
import com.heytap.store.product.R;

public abstract class PfProductProductRemindLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RealtimeBlurView blurBackground;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView remindText;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observed
   * fields, which the remind subclass passes as 0.
   */
  protected PfProductProductRemindLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RealtimeBlurView blurBackground, FrameLayout rootLayout,
      TextView remindText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurBackground = blurBackground;
    this.rootLayout = rootLayout;
    this.remindText = remindText;
  }

  @NonNull
  public static PfProductProductRemindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductRemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductRemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductRemindLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_remind_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductRemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned tree is detached and the caller must
    // add getRoot() to a container.
    return ViewDataBinding.<PfProductProductRemindLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_remind_layout, null, false, component);
  }

  public static PfProductProductRemindLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductRemindLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of this layout; the base lookup returns a plain ViewDataBinding,
    // hence the cast.
    return (PfProductProductRemindLayoutBinding)bind(component, view, R.layout.pf_product_product_remind_layout);
  }
}
