/*
 * Concrete binding for pf_service_fragment_layout with no variables, so a binding pass only clears
 * a dirty flag. Construction maps the tree into five slots and passes them to the parent in the
 * parent's own argument order. It then tags the root and marks the binding dirty.
 */
package com.heytap.store.business.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.business.service.R;

public class PfServiceFragmentLayoutBindingImpl extends PfServiceFragmentLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers for the views that have ids; slot 0 holds the root, which needs no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.search_header_title, 2);
    sViewsWithIds.put(R.id.message_count_view, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  private long mDirtyFlags = -1L;

  public PfServiceFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfServiceFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the table above: slot 3 becomes messageCountView, 4 recyclerView, 2
    // searchHeaderTitle and 1 titleBar, even though the parent takes them in a different order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (MessageCountView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[2], (ConstraintLayout) bindings[1]);
    this.root.setTag(null);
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
    // Reports true for any id while storing nothing.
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
