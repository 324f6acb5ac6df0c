/*
 * Concrete binding for pf_service_header_layout with no variables. It maps the tree into four
 * slots and hands slots 1 to 3 to the parent as typed views. It keeps the root ConstraintLayout
 * privately and tags the root. It raises a dirty flag that the next executeBindings clears without
 * binding anything.
 */
package com.heytap.store.business.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.R;
import com.heytap.store.business.service.widget.OfficialServiceView;
import com.heytap.store.business.service.widget.WarrantyCardView;

public class PfServiceHeaderLayoutBindingImpl extends PfServiceHeaderLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers for the three child views; slot 0 holds the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.warranty_card_view, 1);
    sViewsWithIds.put(R.id.official_service_view, 2);
    sViewsWithIds.put(R.id.tv_latest_title, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public PfServiceHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PfServiceHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 goes to officialServiceView, 3 to tvLatestTitle and 1 to warrantyCardView, matching
    // the id table rather than the parameter order.
    super(bindingComponent, root, 0, (OfficialServiceView) bindings[2], (TextView) bindings[3], (WarrantyCardView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag writes this binding's own tag onto it.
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
    // Any id is reported as set, yet nothing is stored.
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
