/*
 * Concrete binding for pf_service_official_service_layout with no variables. It maps the tree into
 * three slots and passes the indicator and pager to the parent. It keeps the root ConstraintLayout
 * privately, tags the root and marks itself dirty. executeBindings only clears that mark.
 */
package com.heytap.store.business.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.business.service.R;
import com.heytap.store.business.service.widget.ServiceOfficialIndicator;

public class PfServiceOfficialServiceLayoutBindingImpl extends PfServiceOfficialServiceLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The indicator is found by R.id.material_tab_layout in slot 1 and the pager by
    // R.id.vp_official_service in slot 2; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.material_tab_layout, 1);
    sViewsWithIds.put(R.id.vp_official_service, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, but the constructor's invalidateAll sets it to 1, so a pending pass is reported
   * until executeBindings zeroes it.
   */
  private long mDirtyFlags = -1L;

  public PfServiceOfficialServiceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PfServiceOfficialServiceLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ServiceOfficialIndicator) bindings[1], (ViewPager2) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields passed to the base, nothing is observed, and this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
