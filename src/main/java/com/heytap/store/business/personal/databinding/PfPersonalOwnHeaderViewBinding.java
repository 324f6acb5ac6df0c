/*
 * Gives typed access to the views of the pf_personal_own_header_view layout and holds one bindable
 * click listener. Instances come from the inflate and bind factories, which resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The view fields are final and set once by
 * the constructor, and the listener lives in onclick, which changes through the subclass's
 * setOnclick.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.MemberCarView;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.BlackCardView;
import com.heytap.store.business.personal.own.widget.CustomHeyTapVipCard;
import com.heytap.store.business.personal.own.widget.MyHeyTapVipCardNew;
import com.heytap.store.business.personal.own.widget.OwnOrderView;
import com.heytap.store.business.personal.own.widget.OwnSecondaryInfoView;

public abstract class PfPersonalOwnHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final BlackCardView blackCardView;

  @NonNull
  public final CustomHeyTapVipCard customVipCard;

  @NonNull
  public final ImageView headBgImage;

  @NonNull
  public final MyHeyTapVipCardNew heyTapVipCard;

  @NonNull
  public final MemberCarView memberCarView;

  @NonNull
  public final OwnOrderView orderView;

  @NonNull
  public final OwnSecondaryInfoView secondaryInfoView;

  /**
   * Bindable listener; the subclass's setOnclick writes it and getOnclick returns it.
   */
  @Bindable
  protected View.OnClickListener onclick;

  /**
   * The subclass fills these parameters positionally from its bindings array, so their order must
   * match the indexes used there. A mismatch makes a cast throw or places a view in the wrong
   * field.
   */
  protected PfPersonalOwnHeaderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BlackCardView blackCardView, CustomHeyTapVipCard customVipCard,
      ImageView headBgImage, MyHeyTapVipCardNew heyTapVipCard, MemberCarView memberCarView,
      OwnOrderView orderView, OwnSecondaryInfoView secondaryInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackCardView = blackCardView;
    this.customVipCard = customVipCard;
    this.headBgImage = headBgImage;
    this.heyTapVipCard = heyTapVipCard;
    this.memberCarView = memberCarView;
    this.orderView = orderView;
    this.secondaryInfoView = secondaryInfoView;
  }

  /**
   * Abstract, so the concrete subclass decides whether storing a listener also triggers a rebind.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return onclick;
  }

  @NonNull
  public static PfPersonalOwnHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which view hierarchy is inflated and which binding subclass is built
    // for it.
    return ViewDataBinding.<PfPersonalOwnHeaderViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_header_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller must attach it.
    return ViewDataBinding.<PfPersonalOwnHeaderViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_header_view, null, false, component);
  }

  public static PfPersonalOwnHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnHeaderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root view of the header layout.
    return (PfPersonalOwnHeaderViewBinding)bind(component, view, R.layout.pf_personal_own_header_view);
  }
}
