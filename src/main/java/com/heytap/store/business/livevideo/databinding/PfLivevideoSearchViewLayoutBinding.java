/*
 * Declares the typed view holder for the search bar layout: the constructor stores seven view
 * references once, and static factories either inflate the layout or bind a view that is already
 * inflated. The inflate and bind overloads that take no component pass DataBindingUtil's default
 * component to the overloads that do take one. Those overloads hand the layout resource to
 * ViewDataBinding.inflateInternal or to bind. PfLivevideoSearchViewLayoutBindingImpl in this
 * package supplies the views to the constructor.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_search_view_layout; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoSearchViewLayoutBinding extends ViewDataBinding {
  /**
   * The seven view fields are final and assigned only in the constructor, so each keeps pointing
   * at the same view for the life of the binding.
   */
  @NonNull
  public final FrameLayout backClickArea;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout searchBackground;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView searchActionText;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0
   * because this layout observes nothing.
   */
  protected PfLivevideoSearchViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backClickArea,
      ImageView backButton,
      LinearLayout searchBackground,
      ImageView searchIcon,
      EditText searchInput,
      ImageView cancelButton,
      TextView searchActionText) {
    // The parent must be set up first, since it keeps the root view and the component that the
    // rest of the binding relies on.
    super(_bindingComponent, _root, _localFieldCount);
    this.backClickArea = backClickArea;
    this.backButton = backButton;
    this.searchBackground = searchBackground;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.cancelButton = cancelButton;
    this.searchActionText = searchActionText;
  }

  @NonNull
  public static PfLivevideoSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view only takes its layout params from root and is not
    // added to it.
    return ViewDataBinding.<PfLivevideoSearchViewLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_search_view_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root with no parent and no layout params, so the
    // caller has to add it to a hierarchy.
    return ViewDataBinding.<PfLivevideoSearchViewLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_search_view_layout, null, false, component);
  }

  public static PfLivevideoSearchViewLayoutBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoSearchViewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated pf_livevideo_search_view_layout; the cast relies on
    // the binding found for this layout id being of this type.
    return (PfLivevideoSearchViewLayoutBinding)bind(component, view, R.layout.pf_livevideo_search_view_layout);
  }
}
