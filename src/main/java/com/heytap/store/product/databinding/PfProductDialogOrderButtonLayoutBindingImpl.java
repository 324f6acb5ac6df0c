/*
 * Concrete binding for the two-button layout, which has more than one root view and no bound
 * variables. The constructor maps two views by their binding tags, clears those tags and marks the
 * binding dirty. Because there are no expressions, executeBindings only resets the dirty flags, so
 * a rebind changes nothing on screen.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PfProductDialogOrderButtonLayoutBindingImpl extends PfProductDialogOrderButtonLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;

  public PfProductDialogOrderButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Asks mapBindings for 2 slots; with no includes and no id table, both buttons are found
    // through their binding tags.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }
  private PfProductDialogOrderButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slot 1 becomes firstButton and slot 0 becomes secondButton, so these indexes decide which
    // view is which; roots[0] serves as the binding root.
    super(bindingComponent, roots[0], 0
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[0]
        );
    // Clears the tags mapBindings used to find the buttons, leaving each tag free for other code.
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough here because no variable has to be tracked apart from a full
        // invalidation.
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
    // The layout declares no variables, so every id is reported as accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flags under the same lock that invalidateAll uses, so a concurrent invalidation
      // is not half-applied.
      mDirtyFlags = 0;
    }
  }
}
