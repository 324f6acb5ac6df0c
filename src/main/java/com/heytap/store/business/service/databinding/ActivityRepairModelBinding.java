/*
 * Gives typed access to the seven views of the activity_repair_model layout: six text views, a
 * relative layout and a button. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind methods wrap a view that was
 * already inflated from the layout. The overloads that take no component pass DataBindingUtil's
 * default one. The constructor only stores the views it is handed, so the concrete subclass
 * decides which inflated view fills each field.
 */
package com.heytap.store.business.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.business.service.R;

public abstract class ActivityRepairModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView attentionPart1;

  @NonNull
  public final TextView attentionPart2;

  @NonNull
  public final TextView attentionPart3;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final COUIButton tvButton;

  /**
   * The fields are final, so the views passed here stay the ones this binding exposes for its
   * whole life.
   */
  protected ActivityRepairModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attentionPart1, TextView attentionPart2, TextView attentionPart3, TextView content,
      RelativeLayout root, TextView title, COUIButton tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionPart1 = attentionPart1;
    this.attentionPart2 = attentionPart2;
    this.attentionPart3 = attentionPart3;
    this.content = content;
    this.root = root;
    this.title = title;
    this.tvButton = tvButton;
  }

  @NonNull
  public static ActivityRepairModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root argument supplies the parent and attachToRoot says whether the new tree is added to
   * it, as with LayoutInflater.inflate; the caller also chooses the binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityRepairModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_repair_model, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepairModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRepairModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and takes no layout params
    // from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_repair_model, null, false, component);
  }

  public static ActivityRepairModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepairModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the shared lookup builds for the view, and the cast
    // holds only for views inflated from activity_repair_model.
    return (ActivityRepairModelBinding)bind(component, view, R.layout.activity_repair_model);
  }
}
