/*
 * Holds the view reference for one product detail image row and runs the data binding dirty-flag
 * cycle. Construction maps two slots, marks the binding dirty and schedules a rebind. The rebind
 * only clears the flag, because nothing here is bound to an expression.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.heytap.store.product.R;

/**
 * A detail image row of the product page; the layout declares no variables (its holder sets the picture).
 */
public class PfProductProductDetailItemProductDetailsImageBindingImpl extends PfProductProductDetailItemProductDetailsImageBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.image_view, 1);
  }

  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemProductDetailsImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root at 0 and the image view at 1, as the id table says.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private PfProductProductDetailItemProductDetailsImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (PagingLoadImageView) bindings[1]);
    ((View) bindings[0]).setTag(null);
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
