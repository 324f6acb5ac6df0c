/*
 * Concrete please-stay binding: it maps seventeen view ids to slots 1 to 17 of the array built by
 * mapBindings, casts each slot to its declared view type and hands them to the base constructor.
 * Because nothing is bound to an expression, the rebind cycle carries no work. mDirtyFlags only
 * records whether a rebind is pending: invalidateAll sets it to 0x1 and executeBindings clears it,
 * both under the instance lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;

/**
 * The please-stay dialog (PleaseStayDialogFragment); the layout declares no variables (the fragment fills the views).
 */
public class PfProductProductDetailDialogPleaseStayBindingImpl extends PfProductProductDetailDialogPleaseStayBinding {

  /**
   * Keys are view ids and values are slots in the bindings array. Slot 0 is reserved for the root,
   * so numbering starts at 1, and the highest slot, 17, is why the array size below is 18.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.bg_top_iv, 2);
    sViewsWithIds.put(R.id.bg_bottom_iv, 3);
    sViewsWithIds.put(R.id.close_view, 4);
    sViewsWithIds.put(R.id.main_title_tv, 5);
    sViewsWithIds.put(R.id.sub_title_tv, 6);
    sViewsWithIds.put(R.id.preferential_info_layout, 7);
    sViewsWithIds.put(R.id.preferential_info_rv, 8);
    sViewsWithIds.put(R.id.change_tv, 9);
    sViewsWithIds.put(R.id.change_view, 10);
    sViewsWithIds.put(R.id.recommend_header, 11);
    sViewsWithIds.put(R.id.recommend_change_tv, 12);
    sViewsWithIds.put(R.id.recommend_rv, 13);
    sViewsWithIds.put(R.id.link_iv, 14);
    sViewsWithIds.put(R.id.give_up_tv, 15);
    sViewsWithIds.put(R.id.leave_tv, 16);
    sViewsWithIds.put(R.id.remain_tv, 17);
  }

  /**
   * All bits stay set only until the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailDialogPleaseStayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private PfProductProductDetailDialogPleaseStayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12], (RecyclerView) bindings[13], (ImageView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17]);
    ((View) bindings[0]).setTag(null);
    // The root's layout tag, consumed by mapBindings, was cleared just above; now the root is
    // tagged with this binding so later lookups of the root return this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The library checks this before calling executeBindings, so once the first pass has cleared
      // the flags, later executePendingBindings calls do nothing until invalidateAll runs again.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
