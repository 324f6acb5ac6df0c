/*
 * Gives typed access to the views of the pf_personal_own_fragment_layout layout and holds one
 * click-listener variable. Callers get an instance through inflate or bind: each inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id, and bind goes through
 * ViewDataBinding.bind, which picks the concrete subclass for that layout. The view fields are set
 * once by the constructor. The listener in onclick changes only through setOnclick, which the
 * subclass implements so that storing it can also schedule a rebind.
 */
package com.heytap.store.business.personal.databinding;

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

import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.BackTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PfPersonalOwnFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BackTopView backTopView;

  @NonNull
  public final CartCountView cartCountView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout barContainer;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ParentRecyclerView listView;

  /**
   * Listener that the subclass applies to views during binding; setOnclick writes it and
   * getOnclick reads it back.
   */
  @Bindable
  protected View.OnClickListener onclick;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout userStateLayout;

  @NonNull
  public final MessageCountView messageCountView;

  /**
   * The parameter order differs from the field order. The subclass fills these positionally from
   * its bindings array, so any reordering must be matched there. For example, contentLayout and
   * barContainer are both ConstraintLayout, so swapping them would compile and silently put each
   * view in the other field. _localFieldCount is the number of observable fields the subclass
   * watches.
   */
  protected PfPersonalOwnFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CartCountView cartCountView, ConstraintLayout contentLayout,
      BackTopView backTopView, FrameLayout userStateLayout, SmartRefreshLayout refreshLayout,
      ImageView headerImage, MessageCountView messageCountView, ConstraintLayout barContainer,
      View bottomLine, TextView titleView, ParentRecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartCountView = cartCountView;
    this.contentLayout = contentLayout;
    this.backTopView = backTopView;
    this.userStateLayout = userStateLayout;
    this.refreshLayout = refreshLayout;
    this.headerImage = headerImage;
    this.messageCountView = messageCountView;
    this.barContainer = barContainer;
    this.bottomLine = bottomLine;
    this.titleView = titleView;
    this.listView = listView;
  }

  /**
   * Abstract so that the subclass can mark the binding dirty and request a rebind after it stores
   * the listener.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return onclick;
  }

  @NonNull
  public static PfPersonalOwnFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<PfPersonalOwnFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PfPersonalOwnFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_fragment_layout, null, false, component);
  }

  public static PfPersonalOwnFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because ViewDataBinding.bind
    // resolves the binding class from the layout id.
    return (PfPersonalOwnFragmentLayoutBinding)bind(component, view, R.layout.pf_personal_own_fragment_layout);
  }
}
