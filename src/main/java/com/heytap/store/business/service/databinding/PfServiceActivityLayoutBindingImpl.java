/*
 * Concrete binding for pf_service_activity_layout whose only mapped view is the root, held in a
 * one-slot array. It routes the onclick variable from setVariable into a stored field. It keeps a
 * dirty flag that the constructor raises and executeBindings clears.
 */
package com.heytap.store.business.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.BR;

public class PfServiceActivityLayoutBindingImpl extends PfServiceActivityLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view other than the root carries an id the binding needs, so mapBindings gets a null id
    // table and fills slot 0 only.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public PfServiceActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PfServiceActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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
    // Returns true only when variableId is BR.onclick and refuses any other id with false; a value
    // that is not a View.OnClickListener fails the cast with ClassCastException.
    boolean variableSet = true;
    if (BR.onclick == variableId) {
      setOnclick((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setOnclick(@Nullable View.OnClickListener Onclick) {
    this.onclick = Onclick;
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
