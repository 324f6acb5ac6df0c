/*
 * Concrete binding for the preferential item layout: it maps the root plus two id-bearing views
 * into a three-slot array, assigns them to the parent's fields and registers itself on the root. A
 * single dirty-flag word, guarded by synchronizing on the instance, tracks whether a rebind is
 * pending; executeBindings only clears it. setVariable recognizes the BR.e id and stores the
 * holder.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder;

public class PfProductProductDetailDialogPreferentialItemBindingImpl extends PfProductProductDetailDialogPreferentialItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers start at 1 because slot 0 is the root: R.id.tvTitle goes to bindings[1] and
   * becomes titleView, R.id.llContent goes to bindings[2] and becomes contentLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.llContent, 2);
  }

  // pending-rebind flags; non-zero means bindings are dirty
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PfProductProductDetailDialogPreferentialItemBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: root, title and content.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailDialogPreferentialItemBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // contentLayout is passed first but comes from slot 2, so reordering the id map means updating
    // these indexes.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2],
        (TextView) bindings[1]);
    this.rootLayout =
        (ConstraintLayout) bindings[0];
    // Clears the root's tag now that mapping has read it, then stores this binding as the root's
    // tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No view is written from viewHolder, so executing bindings just marks them clean.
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
      // Sets bit 0x2; hasPendingBindings is true for any non-zero value.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so field changes never cause a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for unknown ids; a non-PreferentialViewHolder value throws ClassCastException.
    if (BR.e == variableId) {
      setViewHolder((PreferentialViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewHolder(
      @Nullable PreferentialViewHolder ViewHolder) {
    // Stores the reference without raising dirty flags or requesting a rebind.
    this.viewHolder = ViewHolder;
  }

}
