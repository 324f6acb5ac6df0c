/*
 * Concrete binding for the integral price bar layout, which has more than one root view. The
 * constructor maps five views by binding tag, clears the tags and marks the binding dirty.
 * setVariable routes the integralPriceBar id to the setter, which only keeps the reference.
 * executeBindings resets the dirty flags and writes nothing to the views.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.widget.IntegralPriceBarView;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;

public class PfProductIntegralPriceBarBindingImpl extends PfProductIntegralPriceBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * All bits set at construction, so a binding pass is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public PfProductIntegralPriceBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Asks mapBindings for 5 slots across all root views; every view is found by its binding tag.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
  }
  private PfProductIntegralPriceBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slot 0 is the activity view, 1 the integral text, 2 the activity text, 3 the tag text and 4
    // the price text. roots[0] serves as the binding root.
    super(bindingComponent, roots[0], 0
        , (PriceBarActivityView) bindings[0]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Clears the five tags used for lookup, freeing each view's tag for other code.
    this.priceBarActivity.setTag(null);
    this.priceText.setTag(null);
    this.integralText.setTag(null);
    this.activityText.setTag(null);
    this.tagText.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The same 0x2 value is used for a full invalidation as in the other bindings of this
        // package that have one variable.
        mDirtyFlags = 0x2L;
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
    // Accepts only the integralPriceBar id, and the cast expects an IntegralPriceBarView or null.
    // Other ids return false.
    if (BR.integralPriceBar == variableId) {
      setIntegralPriceBar((IntegralPriceBarView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIntegralPriceBar(@Nullable IntegralPriceBarView IntegralPriceBar) {
    // Only stores the reference for getIntegralPriceBar; executeBindings does not read it.
    this.mIntegralPriceBar = IntegralPriceBar;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // A pass only clears the pending state, because no view values depend on the variable.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
