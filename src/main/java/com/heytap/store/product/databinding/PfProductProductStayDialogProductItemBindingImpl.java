/*
 * Implements the product item binding. The constructor maps the root and three id-tagged views
 * into four slots, hands them to the base in order, tags the root and forces an initial dirty
 * state. Because the layout binds nothing, the remaining overrides only set, report or clear a
 * single dirty bit.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductStayDialogProductItemBindingImpl extends PfProductProductStayDialogProductItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static  {
    // Slots 1 to 3 follow the root at 0, which gives the size 4 passed to mapBindings.
    sViewsWithIds.put(R.id.recent_image, 1);
    sViewsWithIds.put(R.id.recent_title_tv, 2);
    sViewsWithIds.put(R.id.recommend_card_price, 3);
  }

  private long mDirtyFlags = -1L;

  public PfProductProductStayDialogProductItemBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PfProductProductStayDialogProductItemBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.heytap.store.base.widget.view.PriceTextView) bindings[3]
        );
    // The root's tag is cleared once mapBindings has read it, and setRootTag then attaches this
    // binding to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to apply, so a pass only marks the binding clean; hasPendingBindings then
    // returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
