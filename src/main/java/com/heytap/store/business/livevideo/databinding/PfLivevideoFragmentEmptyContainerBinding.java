/*
 * Gives typed access to the single FrameLayout of the empty-container fragment layout. The binding
 * is made either by inflating that layout or by binding a view already inflated from it. Each
 * overload without a component argument fills in DataBindingUtil's default component. It then
 * forwards to the deprecated Object-typed overload, which does the work through ViewDataBinding
 * with this layout's id.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoFragmentEmptyContainerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the implementing
   * class passes 0.
   */
  protected PfLivevideoFragmentEmptyContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; the implementing class passes the root here, so container and getRoot refer
    // to the same FrameLayout.
    this.container = container;
  }

  public static PfLivevideoFragmentEmptyContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfLivevideoFragmentEmptyContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the view and layout id to ViewDataBinding's static bind, which builds the binding for
    // that layout, and narrows the result to this type.
    return (PfLivevideoFragmentEmptyContainerBinding)bind(component, view, R.layout.pf_livevideo_fragment_empty_container);
  }

  @NonNull
  public static PfLivevideoFragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoFragmentEmptyContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfLivevideoFragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding made for
    // it.
    return (PfLivevideoFragmentEmptyContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_empty_container, parent, attachToParent, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfLivevideoFragmentEmptyContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return (PfLivevideoFragmentEmptyContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_empty_container, null, false, component);
  }
}
