/*
 * Concrete binding for the rn_select_product layout, whose root itself is the only mapped view.
 * The constructor maps a one-slot array, hands slot 0 to the parent as rootFrame, registers itself
 * on the root and marks everything dirty. Rebind state is a single dirty-flag word guarded by
 * synchronizing on the instance; executeBindings only clears it, and setVariable stores the view
 * model for the BR.e id.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel;

public class PfProductProductDetailDialogRnSelectProductBindingImpl extends PfProductProductDetailDialogRnSelectProductBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No child views carry ids the binding tracks, so mapping yields only the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // pending-rebind flags; non-zero means bindings are dirty
  private long mDirtyFlags = -1L;

  public PfProductProductDetailDialogRnSelectProductBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 1 slot, holding the root frame.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailDialogRnSelectProductBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root itself becomes rootFrame, so there is no separate root layout field as in the
    // sibling bindings.
    super(bindingComponent, root, 0, (FrameLayout) bindings[0]
    );
    // Clears the root's tag after mapping, then stores this binding as the root's tag.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The view model is not read here, so a rebind only resets the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is raised; any non-zero value makes hasPendingBindings true.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Other ids return false; a value of another type throws ClassCastException.
    if (BR.e == variableId) {
      setViewModel((SelectProductViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable SelectProductViewModel ViewModel) {
    // Stores the reference only, without raising dirty flags or requesting a rebind.
    this.viewModel = ViewModel;
  }

}
