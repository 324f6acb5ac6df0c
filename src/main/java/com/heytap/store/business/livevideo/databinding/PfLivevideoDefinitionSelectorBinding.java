/*
 * Declares the typed holder for the portrait definition selector layout: a RecyclerView, an
 * ImageView and a FrameLayout, stored once in the constructor. Callers obtain an instance through
 * inflate, which builds the views from this layout's id through ViewDataBinding.inflateInternal.
 * They can also use bind, which wraps a view already inflated from the layout. The overloads
 * without a component look up DataBindingUtil's default component and forward to the deprecated
 * overloads, which accept the component as a plain Object.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_definition_selector; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoDefinitionSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ryDefinitionChoice;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout flRootLy;

  /**
   * The three views arrive already resolved from a subclass and are kept in the order given;
   * _localFieldCount goes to the base class unchanged.
   */
  protected PfLivevideoDefinitionSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ryDefinitionChoice,
      ImageView closeImage,
      FrameLayout flRootLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ryDefinitionChoice = ryDefinitionChoice;
    this.closeImage = closeImage;
    this.flRootLy = flRootLy;
  }

  /**
   * Attaches the new view to root only when attachToRoot is true; otherwise root, if not null,
   * only supplies layout parameters.
   */
  @NonNull
  public static PfLivevideoDefinitionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Has no parent and does not attach, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static PfLivevideoDefinitionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoDefinitionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDefinitionSelectorBinding>inflateInternal(inflater, R.layout.pf_livevideo_definition_selector, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static PfLivevideoDefinitionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDefinitionSelectorBinding>inflateInternal(inflater, R.layout.pf_livevideo_definition_selector, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout, using the default component.
   */
  public static PfLivevideoDefinitionSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoDefinitionSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is given this layout's id, and its result is cast to this class.
    return (PfLivevideoDefinitionSelectorBinding)bind(component, view, R.layout.pf_livevideo_definition_selector);
  }
}
