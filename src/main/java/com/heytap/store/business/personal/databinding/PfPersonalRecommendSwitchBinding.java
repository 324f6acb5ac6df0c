/*
 * Declares the typed data-binding handle for the pf_personal_recommend_switch layout, with one
 * final field per identified view and a bindable click-listener variable. The static bind and
 * inflate overloads all end in ViewDataBinding.bind or inflateInternal with that layout id. The
 * overloads without a component argument pass DataBindingUtil's default component. The concrete
 * subclass supplies the resolved views through the constructor and implements setOnclick, and
 * getOnclick reads back the stored listener.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.store.business.personal.R;

public abstract class PfPersonalRecommendSwitchBinding extends ViewDataBinding {
   /**
    * Exposed to the layout as the onclick variable. In the shown code it is assigned only by the
    * subclass's setOnclick, so getOnclick returns null until that runs.
    */
   @Bindable
   protected View.OnClickListener onClickListener;
   @NonNull
   public final LinearLayout recommendContent;
   @NonNull
   public final TextView recommendMainTitle;
   @NonNull
   public final LinearLayout recommendSwitchItem;
   @NonNull
   public final TextView recommendSwitchItemSummary;
   @NonNull
   public final COUISwitch recommendSwitchItemSwitch;
   @NonNull
   public final TextView recommendSwitchItemTitle;

   /**
    * Views arrive already resolved from the inflated hierarchy. localFieldCount tells the base
    * class how many observable fields it must track.
    */
   protected PfPersonalRecommendSwitchBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout recommendContent, TextView recommendMainTitle, LinearLayout recommendSwitchItem, TextView recommendSwitchItemSummary, COUISwitch recommendSwitchItemSwitch, TextView recommendSwitchItemTitle) {
      super(bindingComponent, root, localFieldCount);
      this.recommendContent = recommendContent;
      this.recommendMainTitle = recommendMainTitle;
      this.recommendSwitchItem = recommendSwitchItem;
      this.recommendSwitchItemSummary = recommendSwitchItemSummary;
      this.recommendSwitchItemSwitch = recommendSwitchItemSwitch;
      this.recommendSwitchItemTitle = recommendSwitchItemTitle;
   }

   /**
    * Wraps a view already inflated from this layout, using the default binding component.
    */
   public static PfPersonalRecommendSwitchBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static PfPersonalRecommendSwitchBinding bind(@NonNull View view, @Nullable Object component) {
      return (PfPersonalRecommendSwitchBinding)ViewDataBinding.bind(component, view, R.layout.pf_personal_recommend_switch);
   }

   @NonNull
   public static PfPersonalRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static PfPersonalRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static PfPersonalRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return (PfPersonalRecommendSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_recommend_switch, root, attachToRoot, component);
   }

   @Deprecated
   @NonNull
   public static PfPersonalRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // Same as the four-argument form with no parent and no attachment, but the caller picks the
      // component.
      return (PfPersonalRecommendSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_recommend_switch, (ViewGroup)null, false, component);
   }

   @Nullable
   public View.OnClickListener getOnclick() {
      return this.onClickListener;
   }

   public abstract void setOnclick(@Nullable View.OnClickListener onclick);
}
