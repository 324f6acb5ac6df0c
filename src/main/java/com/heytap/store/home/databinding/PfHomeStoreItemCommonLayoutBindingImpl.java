/*
 * Concrete binding for the store item common layout. mapBindings walks the inflated root into
 * seven slots. The constructor passes slots 2 to 6 and the header binding in slot 1 to the
 * abstract parent, then adopts the header as a contained binding. All dirty state sits in one long
 * guarded by this object's monitor and is combined with the header's own state. So invalidating,
 * checking for pending work and setting the lifecycle owner each reach the header as well. A
 * rebind clears the flags, then runs whatever the header still has pending.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.home.BR;
import com.heytap.store.home.R;

public class PfHomeStoreItemCommonLayoutBindingImpl extends PfHomeStoreItemCommonLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 the root, 1 the included header, 2 to 6 the views with ids. The include is
    // registered on slot 0, its parent.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"pf_home_product_header_layout"},
        new int[] {1},
        new int[] {R.layout.pf_home_product_header_layout});
    // Maps each view id to the slot mapBindings fills. The slot numbers must match the casts in
    // the private constructor, e.g. recyclerView lands in bindings[3] and is cast to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.placeholder_view, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.image_view, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public PfHomeStoreItemCommonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PfHomeStoreItemCommonLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, for the included header so its changes reach onFieldChange.
    super(bindingComponent, root, 1
        , (View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (PfHomeProductHeaderLayoutBinding) bindings[1]
        );
    // headerBinding is the parent's field, set by the super call, so this must come after it; it
    // ties the header's rebinds to this binding.
    setContainedBinding(this.headerBinding);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending bit 0 is dropped; the full-rebind bit covers it.
        mDirtyFlags = 0x2L;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work even when this binding's flags are zero but the header still has some.
    return headerBinding.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so any LiveData it observes follows this lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-object change (BR._all) on local field 0 marks the header dirty; any other
    // field id returns false and schedules nothing.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before the header runs, so a change arriving during that run sets a flag again
      // instead of being lost.
      mDirtyFlags = 0;
    }
    // No expressions of its own: only the header's pending bindings run.
    executeBindingsOn(headerBinding);
  }
}
