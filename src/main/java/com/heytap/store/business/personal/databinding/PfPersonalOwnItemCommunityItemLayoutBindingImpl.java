/*
 * Resolves the community item's views, with the root LinearLayout in slot 0, the icon in slot 1
 * and the text in slot 2, and passes the last two to the parent. With no variables and no
 * observable fields, the dirty-flag cycle tracks only the initial invalidation, and
 * executeBindings writes nothing to the views.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public class PfPersonalOwnItemCommunityItemLayoutBindingImpl extends PfPersonalOwnItemCommunityItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivMyHome, 1);
    sViewsWithIds.put(R.id.tvMyHome, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public PfPersonalOwnItemCommunityItemLayoutBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PfPersonalOwnItemCommunityItemLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag and marks a full invalidation.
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
    boolean variableSet = true;
    // There are no variables to store; it returns true whatever id is passed.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state reported by hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
