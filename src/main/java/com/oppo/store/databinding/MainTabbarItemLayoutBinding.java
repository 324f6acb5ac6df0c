package com.oppo.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.store.R;

/**
 * Abstract binding for main_tabbar_item_layout. It exposes the animation view, the root, the small
 * red dot and the tab label.
 */
public abstract class MainTabbarItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView redDotSmall;

  @NonNull
  public final TextView textTab;

  /**
   * The constructor keeps the views it is given as final fields. The subclass decides which mapped
   * index feeds each parameter.
   */
  protected MainTabbarItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView lottieAnim, ConstraintLayout rootLayout,
      TextView redDotSmall, TextView textTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnim = lottieAnim;
    this.rootLayout = rootLayout;
    this.redDotSmall = redDotSmall;
    this.textTab = textTab;
  }

  /**
   * Binds an already inflated tab item. The view must come from main_tabbar_item_layout, the
   * layout id used by bindView.
   */
  public static MainTabbarItemLayoutBinding fromView(@NonNull View view) {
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
  public static MainTabbarItemLayoutBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The layout id fixes which layout this binding accepts.
    return (MainTabbarItemLayoutBinding)bind(component, view, R.layout.main_tabbar_item_layout);
  }

  /**
   * Inflates the layout into the given container using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainTabbarItemLayoutBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer, @Nullable Object component) {
    // When addToContainer is true, the root is attached to the container during inflation.
    return ViewDataBinding.<MainTabbarItemLayoutBinding>inflateInternal(inflater, R.layout.main_tabbar_item_layout, container, addToContainer, component);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainTabbarItemLayoutBinding inflateDefault(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the caller attaches the returned root.
    return ViewDataBinding.<MainTabbarItemLayoutBinding>inflateInternal(inflater, R.layout.main_tabbar_item_layout, null, false, component);
  }

  @NonNull
  public static MainTabbarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer) {
    // Delegates with the default component, so results match inflateWith.
    return inflateWith(inflater, container, addToContainer, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainTabbarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
