/*
 * Declares the typed holder for the definition selector layout used in the landscape screen. It
 * keeps five views: a plain View, two separate RecyclerViews and two FrameLayouts. The constructor
 * stores the views, which a subclass resolves, in the order they are passed. The static inflate
 * overloads all lead to ViewDataBinding.inflateInternal with this layout's id, and the bind
 * overloads wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms.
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
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_definition_lan_screen_selector; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoDefinitionLanScreenSelectorBinding extends ViewDataBinding {
  @NonNull
  public final View outsideView;

  /**
   * This field and ryDefinitionChoice are two distinct RecyclerViews, found through two different
   * ids, so code that changes one does not affect the other.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView ryDefinitionChoice;

  /**
   * flRootLy and fullScreenFlDefinitionChoice are both FrameLayouts; the names decide which view a
   * caller gets, so they are easy to mix up.
   */
  @NonNull
  public final FrameLayout flRootLy;

  @NonNull
  public final FrameLayout fullScreenFlDefinitionChoice;

  /**
   * The parameter order must match the order in which the subclass passes its resolved views;
   * swapping two views of the same type would compile but bind the wrong view.
   */
  protected PfLivevideoDefinitionLanScreenSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View outsideView,
      RecyclerView recyclerView,
      RecyclerView ryDefinitionChoice,
      FrameLayout flRootLy,
      FrameLayout fullScreenFlDefinitionChoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outsideView = outsideView;
    this.recyclerView = recyclerView;
    this.ryDefinitionChoice = ryDefinitionChoice;
    this.flRootLy = flRootLy;
    this.fullScreenFlDefinitionChoice = fullScreenFlDefinitionChoice;
  }

  /**
   * The parent, if given, supplies layout parameters, and the view is attached to it only when
   * attachToRoot is true.
   */
  @NonNull
  public static PfLivevideoDefinitionLanScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoDefinitionLanScreenSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoDefinitionLanScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDefinitionLanScreenSelectorBinding>inflateInternal(inflater, R.layout.pf_livevideo_definition_lan_screen_selector, root, attachToRoot, component);
  }

  /**
   * Always inflates without a parent and without attaching, passing the given component on to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static PfLivevideoDefinitionLanScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDefinitionLanScreenSelectorBinding>inflateInternal(inflater, R.layout.pf_livevideo_definition_lan_screen_selector, null, false, component);
  }

  /**
   * Takes a view already inflated from this layout and returns its binding, using the default
   * component.
   */
  public static PfLivevideoDefinitionLanScreenSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoDefinitionLanScreenSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast works only because the base bind call is given this layout's id.
    return (PfLivevideoDefinitionLanScreenSelectorBinding)bind(component, view, R.layout.pf_livevideo_definition_lan_screen_selector);
  }
}
