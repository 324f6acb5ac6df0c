/*
 * Builds the row binding by mapping each id-bearing view of an inflated root to a numbered slot,
 * then casting the slots into the base class's fields. A dirty flag records whether a rebind is
 * pending. The constructor marks it dirty and requests a rebind, and executeBindings only clears
 * it because there are no values to apply.
 */
package com.oppo.store.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.service.R;

/**
 * Concrete binding for service_item_service_net_view. It has no variables and no expressions.
 */
public class ServiceItemServiceNetViewBindingImpl extends ServiceItemServiceNetViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the layout root, so the ids start at 1.
    sViewsWithIds = new SparseIntArray();
    // These numbers are indexes into the array mapBindings returns, and the private constructor
    // reads bindings[1] to bindings[11] by them. Renumbering an id means changing its cast as
    // well.
    sViewsWithIds.put(R.id.item_info_layout, 1);
    sViewsWithIds.put(R.id.service_net_id, 2);
    sViewsWithIds.put(R.id.service_net_name, 3);
    sViewsWithIds.put(R.id.service_net_distance, 4);
    sViewsWithIds.put(R.id.service_work_time, 5);
    sViewsWithIds.put(R.id.service_rest_time, 6);
    sViewsWithIds.put(R.id.service_net_address, 7);
    sViewsWithIds.put(R.id.service_rest_notice, 8);
    sViewsWithIds.put(R.id.service_reseve_btn, 9);
    sViewsWithIds.put(R.id.navigation_layout, 10);
    sViewsWithIds.put(R.id.call_up_layout, 11);
  }

  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ServiceItemServiceNetViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the slot count: the root in slot 0 plus the 11 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ServiceItemServiceNetViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[11], (RelativeLayout) bindings[1], (LinearLayout) bindings[10], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[5]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Stores this binding as the root's tag so it can be fetched back from the view; the layout
    // tag was cleared just before.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single dirty bit is enough, since nothing but "rebind everything" can be pending.
      mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is reported as accepted, and the value is ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared under the same lock that hasPendingBindings reads under, so a concurrent check
      // sees either state whole.
      mDirtyFlags = 0;
    }
  }
}
