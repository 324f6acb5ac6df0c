/*
 * Binds the list header by mapping its two id-bearing views into numbered slots and passing them,
 * cast, to the base class. As in the row binding, one dirty flag is set by construction and
 * cleared by executeBindings, and there are no values to apply.
 */
package com.oppo.store.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.service.R;

/**
 * Concrete binding for service_net_list_header. It has no variables and no expressions.
 */
public class ServiceNetListHeaderBindingImpl extends ServiceNetListHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 becomes sendReserveRl and slot 2 sendReserveButton; the base constructor takes the
    // button first, hence the crossed indexes below.
    sViewsWithIds.put(R.id.send_reserve_rl, 1);
    sViewsWithIds.put(R.id.send_reserve_button, 2);
  }

  private long mDirtyFlags = -1L;

  public ServiceNetListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root in slot 0 plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ServiceNetListHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the layout root and is cast to LinearLayout next, so a root of any other type
    // throws ClassCastException here.
    super(bindingComponent, root, 0, (Button) bindings[2], (RelativeLayout) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Starts a rebind that, with no expressions, only resets mDirtyFlags to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any variable id is accepted, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
