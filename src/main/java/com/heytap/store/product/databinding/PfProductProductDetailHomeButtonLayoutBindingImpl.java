/*
 * Concrete home-button binding whose only work is copying the click variable onto the root view's
 * click listener. mDirtyFlags uses bit 0x1 for a changed click variable and bit 0x2 for
 * invalidateAll. executeBindings snapshots and clears the flags under the lock, then applies
 * mClick if either bit was set.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.heytap.store.product.BR;

/**
 * The home button's root takes the page's click listener (the root carries the stub's id, which the page's
 * listener answers by opening the home page).
 */
public class PfProductProductDetailHomeButtonLayoutBindingImpl extends PfProductProductDetailHomeButtonLayoutBinding {

  private long mDirtyFlags = -1L;

  public PfProductProductDetailHomeButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There is one slot, for the root alone, because no child view is mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private PfProductProductDetailHomeButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.click is accepted, and it is routed through setClick so the dirty bit and
    // notification happen; a value that is not a View.OnClickListener fails the cast.
    if (BR.click == variableId) {
      setClick((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setClick(@Nullable View.OnClickListener click) {
    this.mClick = click;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified and a rebind is scheduled, so the listener reaches the root on the
    // next executeBindings rather than immediately.
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null mClick removes any listener previously set on the root.
      getRoot().setOnClickListener(mClick);
    }
  }
}
