/*
 * Concrete binding for the bottom bar: it wires the included change-new binding and three view
 * stubs into one tree and applies the click listener. setClick and invalidateAll set bits in
 * mDirtyFlags, and a change reported by the child binding sets another bit through onFieldChange.
 * When the listener or invalidate bit is set, executeBindings applies the listener to the button
 * layout and the order layout, and to the home-button stub's binding once that stub is inflated.
 * It then always runs the pending bindings of the child and of every inflated stub. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also act on the child, so both bindings stay in step.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailBottomLayoutBindingImpl extends PfProductProductDetailBottomLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 hosts one include, the change-new layout, whose binding lands in slot 4 of the
    // 13-slot array.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"pf_product_product_detail_bottom_change_new"},
        new int[] {4},
        new int[] {R.layout.pf_product_product_detail_bottom_change_new});
    sViewsWithIds = new SparseIntArray();
    // These are views with ids only; slots 1, 5 and 6 are ViewStubs that get wrapped in proxies
    // below.
    sViewsWithIds.put(R.id.pf_product_product_detail_home_button_stub, 1);
    sViewsWithIds.put(R.id.pf_product_product_remind_layout_stub, 5);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_stub, 6);
    sViewsWithIds.put(R.id.bottomLinearLayout, 7);
    sViewsWithIds.put(R.id.pf_product_service_icon, 8);
    sViewsWithIds.put(R.id.pf_product_product_detail_shopping_cart, 9);
    sViewsWithIds.put(R.id.pf_product_product_detail_shopping_count, 10);
    sViewsWithIds.put(R.id.pf_product_cart_text, 11);
    sViewsWithIds.put(R.id.pfProductOrderButtonLayout, 12);
  }

  /**
   * Bit 0x1 marks a child binding change, 0x2 a new listener and 0x4 a full invalidate.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailBottomLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 is the local field count, reserving field 0 for the child binding that onFieldChange
    // watches. Slots are cast by position: 0 root LinearLayout, 2 button layout, 3 order layout, 4
    // child binding, 7 FrameLayout.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[7]
        , (PfProductProductDetailBottomChangeNewBinding) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (com.heytap.store.product.productdetail.widget.OrderButtonView) bindings[12]
        , (android.widget.LinearLayout) bindings[0]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    // Registers the child binding with this one, which lets its changes reach onFieldChange as
    // field 0.
    setContainedBinding(this.changeNewBinding);
    this.bottomLayout.setTag(null);
    // Each stub proxy is given this binding as its parent, so the binding it creates on inflation
    // joins this tree.
    this.homeButtonStub.setContainingBinding(this);
    this.remindLayoutStub.setContainingBinding(this);
    this.groupBuyStub.setContainingBinding(this);
    this.bottomButtonLayout.setTag(null);
    this.orderLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The child is invalidated as well, so a full refresh also reaches the change-new views.
    changeNewBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here even when this binding's own flags are
    // clear.
    if (changeNewBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the click variable is accepted; any other id returns false.
    if (BR.click == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so both bindings follow one lifecycle.
    changeNewBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the included change-new binding; every other id falls through to false.
        return onChangeNewBinding((com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNewBinding(com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBinding ChangeNewBinding, int fieldId) {
    // Only a BR._all notification from the child sets bit 0x1 and returns true; a notification for
    // a single property returns false and sets nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    // Mask 0x6 covers the listener and invalidate bits, so a child-only change (0x1) skips this
    // block. Example: after setClick the flags are 0x2, and 0x2 & 0x6 is non-zero, so the listener
    // is applied.
    if ((dirtyFlags & 0x6L) != 0) {


        // The home-button binding exists only after its stub inflates; until then it does not
        // receive the listener, and the remind and group-buy stubs are never given it here.
        if (this.homeButtonStub.isInflated()) {
          this.homeButtonStub.getBinding().setVariable(BR.click, clickListener);
        }

      this.bottomButtonLayout.setOnClickListener(clickListener);
      this.orderLayout.setOnClickListener(clickListener);
    }
    // The child and each inflated stub run their own pending bindings on every pass, whatever this
    // binding's dirty bits are.
    executeBindingsOn(changeNewBinding);
    if (homeButtonStub.getBinding() != null) {
      executeBindingsOn(homeButtonStub.getBinding());
    }
    if (remindLayoutStub.getBinding() != null) {
      executeBindingsOn(remindLayoutStub.getBinding());
    }
    if (groupBuyStub.getBinding() != null) {
      executeBindingsOn(groupBuyStub.getBinding());
    }
  }
}
