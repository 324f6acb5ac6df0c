/*
 * Concrete binding for the item_view layout: the constructor maps the root and three id-bearing
 * views into a four-slot array, casts them to their widget types and registers itself on the root.
 * A dirty-flag word guarded by synchronizing on the instance tracks pending rebinds, and
 * executeBindings simply clears it. With no variables declared, setVariable stores nothing.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.DesTextView;
import com.heytap.store.product.productdetail.widget.DrawableTextView;

public class PfProductProductDetailDialogPreferentialItemViewBindingImpl extends PfProductProductDetailDialogPreferentialItemViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root: R.id.tvDesc maps to bindings[1] as descView, R.id.tvSubDesc to bindings[2]
   * as subDescView, and R.id.tv_insurance_des to bindings[3] as insuranceDesView.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvDesc, 1);
    sViewsWithIds.put(R.id.tvSubDesc, 2);
    sViewsWithIds.put(R.id.tv_insurance_des, 3);
  }

  // pending-rebind flags; non-zero means bindings are dirty
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PfProductProductDetailDialogPreferentialItemViewBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailDialogPreferentialItemViewBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // insuranceDesView is passed second but read from slot 3, so these indexes follow the id map,
    // not parameter order.
    super(bindingComponent, root, 0, (DesTextView) bindings[1],
        (DrawableTextView) bindings[3], (TextView) bindings[2]);
    this.rootLayout =
        (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions are bound, so this only resets the flags.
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
      // Sets bit 0x1, unlike the 0x2 used by the sibling item bindings that hold a variable.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId while storing nothing, since this binding declares no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }
}
