/*
 * Resolves the header layout's views and hands them to the parent binding. mapBindings fills an
 * 8-slot array: slot 0 holds the root ConstraintLayout and slots 1 to 7 hold the views listed by
 * id. The dirty-flag bookkeeping follows the usual set-then-rebind cycle. No view here reads
 * onclick, so executeBindings only clears the flags.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.MemberCarView;
import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.BlackCardView;
import com.heytap.store.business.personal.own.widget.CustomHeyTapVipCard;
import com.heytap.store.business.personal.own.widget.MyHeyTapVipCardNew;
import com.heytap.store.business.personal.own.widget.OwnOrderView;
import com.heytap.store.business.personal.own.widget.OwnSecondaryInfoView;

public class PfPersonalOwnHeaderViewBindingImpl extends PfPersonalOwnHeaderViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These ids fill slots 1 to 7. Slot 0 is the root, which is found through its tag.
    sViewsWithIds.put(R.id.head_bg, 1);
    sViewsWithIds.put(R.id.hey_tap_vip_card, 2);
    sViewsWithIds.put(R.id.custom_hey_tap_vip_card, 3);
    sViewsWithIds.put(R.id.own_secondary_info_view, 4);
    sViewsWithIds.put(R.id.black_card_view, 5);
    sViewsWithIds.put(R.id.memberCarView, 6);
    sViewsWithIds.put(R.id.own_order_view, 7);
  }
  /**
   * The root view is kept here because the parent class has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public PfPersonalOwnHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the root slot plus the seven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PfPersonalOwnHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (BlackCardView) bindings[5]
        , (CustomHeyTapVipCard) bindings[3]
        , (ImageView) bindings[1]
        , (MyHeyTapVipCardNew) bindings[2]
        , (MemberCarView) bindings[6]
        , (OwnOrderView) bindings[7]
        , (OwnSecondaryInfoView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 marks a full invalidation, so hasPendingBindings reports true until
        // executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the onclick id; a value of another type throws ClassCastException.
    if (BR.onclick == variableId) {
      setOnclick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
    // Only stores the listener, which getOnclick returns. It neither sets a dirty bit nor requests
    // a rebind, so no view changes.
    this.onclick = Onclick;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply. Clearing the flags makes hasPendingBindings return false until
      // the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
