/*
 * Concrete binding for activity_repair_model with no variables or expressions, so its dirty flag
 * only tracks whether a binding pass is still due. The constructor maps the inflated tree into a
 * seven-slot array and hands the slots to the parent as typed views. It then tags the root and
 * marks everything dirty. executeBindings then just clears the flag.
 */
package com.heytap.store.business.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.business.service.R;

public class ActivityRepairModelBindingImpl extends ActivityRepairModelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 holds the root, so ids start at
    // 1, and R.id.tv fills slot 6, which becomes tvButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.attention_part1, 3);
    sViewsWithIds.put(R.id.attention_part2, 4);
    sViewsWithIds.put(R.id.attention_part3, 5);
    sViewsWithIds.put(R.id.tv, 6);
  }

  /**
   * The -1 from this initializer is replaced by 1 in invalidateAll, which the constructor body
   * calls after instance fields are set.
   */
  private long mDirtyFlags = -1L;

  public ActivityRepairModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityRepairModelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1], (COUIButton) bindings[6]);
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

  /**
   * Nothing is bound from data, so a pass only resets the flag, making hasPendingBindings false
   * until the next invalidateAll.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
