package com.oppo.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;
import com.oppo.store.widget.OppoStoreBottomNavigationView;
import com.oppo.store.widget.OppoStoreLeftNavigationView;

/**
 * Abstract binding for main_activity_layout. The Impl subclass looks up the four views once and
 * passes them into the constructor.
 */
public abstract class MainActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OppoStoreBottomNavigationView mainBottomTab;

  @NonNull
  public final OppoStoreLeftNavigationView mainLeftTab;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout tabContent;

  /**
   * The views arrive already resolved, so each field is final and set exactly once here.
   */
  protected MainActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OppoStoreBottomNavigationView mainBottomTab, OppoStoreLeftNavigationView mainLeftTab,
      ConstraintLayout rootLayout, FrameLayout tabContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottomTab = mainBottomTab;
    this.mainLeftTab = mainLeftTab;
    this.rootLayout = rootLayout;
    this.tabContent = tabContent;
  }

  /**
   * Binds a view that is already inflated. It must come from main_activity_layout, because bind is
   * keyed to that layout id.
   */
  public static MainActivityLayoutBinding fromView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given view using the given binding component. Prefer {@link #fromView(View)}
   * to bind using the default component.
   * @param view View to bind
   * @param component Binding component to bind the view with
   * @return A binding with the given view bound to it
   */
  @Deprecated
  public static MainActivityLayoutBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The layout id ties this binding to main_activity_layout. A view inflated from any other
    // layout does not map to this class.
    return (MainActivityLayoutBinding)bind(component, view, R.layout.main_activity_layout);
  }

  /**
   * Inflates the layout into the given container using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainActivityLayoutBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer, @Nullable Object component) {
    return ViewDataBinding.<MainActivityLayoutBinding>inflateInternal(inflater, R.layout.main_activity_layout, container, addToContainer, component);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainActivityLayoutBinding inflateDefault(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the root unattached, so the caller must add it to a
    // container.
    return ViewDataBinding.<MainActivityLayoutBinding>inflateInternal(inflater, R.layout.main_activity_layout, null, false, component);
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer) {
    // Both inflate overloads go through the deprecated helpers with the default component, so they
    // behave exactly like those helpers.
    return inflateWith(inflater, container, addToContainer, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
