/*
 * Declares the typed binding for the message activity layout. It exposes the fragment container,
 * back icon, back text, title text and title bar views as final fields, plus one bindable click
 * listener. The static inflate and bind methods all funnel into ViewDataBinding with the
 * pf_message_activity_layout resource id. The concrete subclass supplies setOnclick and the view
 * updates.
 */
package com.heytap.store.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PfMessageActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMsgFragmentContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Read by getOnclick; the subclass's setOnclick writes it and marks the binding dirty so the
   * listener reaches the views.
   */
  @Bindable
  protected View.OnClickListener onclick;

  /**
   * The views arrive already resolved from the inflated hierarchy, and _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected PfMessageActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMsgFragmentContainer, ImageView backIcon, TextView backText, TextView titleText,
      ConstraintLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMsgFragmentContainer = flMsgFragmentContainer;
    this.backIcon = backIcon;
    this.backText = backText;
    this.titleText = titleText;
    this.titleBar = titleBar;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return onclick;
  }

  /**
   * Convenience form that fills in DataBindingUtil's default component and delegates to the
   * four-argument inflate.
   */
  @NonNull
  public static PfMessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageActivityLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // container itself.
    return ViewDataBinding.<PfMessageActivityLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_activity_layout, null, false, component);
  }

  public static PfMessageActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Goes through the registered mapper, so the view must carry the
    // layout/pf_message_activity_layout_0 tag or DataBinderMapperImpl throws. The cast relies on
    // that mapper having built this type.
    return (PfMessageActivityLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_activity_layout);
  }
}
