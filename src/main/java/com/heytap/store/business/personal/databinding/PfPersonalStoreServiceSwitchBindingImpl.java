/*
 * Concrete binding for the store-service switch layout. The static table assigns five view ids to
 * slots 1 to 5 of the bindings array; mapBindings fills those slots from the inflated tree, with
 * slot 0 holding the root NestedScrollView. The constructor hands slots 1 to 5 to the superclass
 * in its parameter order. It then tags the root and schedules a first binding pass.
 * executeBindings only clears the dirty flags.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalStoreServiceSwitchBindingImpl extends PfPersonalStoreServiceSwitchBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is an index into the array mapBindings returns; the six slots are the root at 0
    // plus these five ids.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.store_service_switch_item, 1);
    sViewsWithIds.put(R.id.store_service_switch_item_title, 2);
    sViewsWithIds.put(R.id.store_service_switch_item_summary, 3);
    sViewsWithIds.put(R.id.store_service_switch_item_switch, 4);
    sViewsWithIds.put(R.id.store_service_personalize_item, 5);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public PfPersonalStoreServiceSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: one root slot plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PfPersonalStoreServiceSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 5 fills
    // storeServicePersonalizeItem and slot 1 storeServiceSwitchItem. Zero local fields matches
    // onFieldChange having nothing to observe.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it, and invalidateAll
    // then queues the first pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // requestRebind schedules executeBindings for later rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit means a binding pass is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only the onclick variable id is recognized; any other id returns false so the caller knows
      // the value was not applied.
      if (BR.onclick == variableId) {
          setOnclick((android.view.View.OnClickListener) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
    this.mOnclick = Onclick;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
