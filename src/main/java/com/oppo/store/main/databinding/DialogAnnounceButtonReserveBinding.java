/*
 * Declares the data-binding class for the dialog_announce_button_reserve layout and exposes its
 * root FrameLayout, an ImageView and a TextView as fields. The static inflate and bind methods
 * never construct instances themselves. They pass the layout id and a binding component to
 * ViewDataBinding, which picks the concrete subclass for that layout. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.main.R;

public abstract class DialogAnnounceButtonReserveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivReserve;

  @NonNull
  public final TextView tvButton;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields. The
   * Impl subclass passes 0.
   */
  protected DialogAnnounceButtonReserveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root, ImageView ivReserve, TextView tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivReserve = ivReserve;
    this.tvButton = tvButton;
  }

  @NonNull
  public static DialogAnnounceButtonReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAnnounceButtonReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAnnounceButtonReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAnnounceButtonReserveBinding>inflateInternal(inflater, R.layout.dialog_announce_button_reserve, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAnnounceButtonReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument overload with no parent and no attachment, so the caller
    // must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<DialogAnnounceButtonReserveBinding>inflateInternal(inflater, R.layout.dialog_announce_button_reserve, null, false, component);
  }

  public static DialogAnnounceButtonReserveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAnnounceButtonReserveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout, because ViewDataBinding.bind chooses
    // the binding class by the layout id given here.
    return (DialogAnnounceButtonReserveBinding)ViewDataBinding.bind(component, view, R.layout.dialog_announce_button_reserve);
  }
}
