/*
 * Holds one view slot, the root InsuranceServiceTagView, and a ServicesSkuBean that is stored but
 * not copied into any view. invalidateAll sets bit 0x2 and requests a rebind. executeBindings only
 * clears the flags, so hasPendingBindings reports false after each pass.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemInsuranceSelectTagBindingImpl extends PfProductProductDetailItemInsuranceSelectTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  public PfProductProductDetailItemInsuranceSelectTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, for the root view; sViewsWithIds is null because no other view is mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemInsuranceSelectTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.heytap.store.product.productdetail.widget.InsuranceServiceTagView) bindings[0]
        );
    this.serviceTagView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks a pending pass until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is accepted; any other id returns false and a value of the wrong type fails the
    // cast.
    if (BR.data == variableId) {
      setServicesSkuBean((com.heytap.store.product.productdetail.data.ServicesSkuBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setServicesSkuBean(@Nullable com.heytap.store.product.productdetail.data.ServicesSkuBean ServicesSkuBean) {
    // Only stores the bean. No dirty bit is set and no rebind is requested, so the tag view is not
    // updated by this call.
    this.mServicesSkuBean = ServicesSkuBean;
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
