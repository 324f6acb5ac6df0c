/*
 * Concrete binding for the group-buy layout, with no bound variables. A static table maps six
 * child view ids to array slots. mapBindings fills the slots from the root, and the constructor
 * casts each slot into the matching field. The dirty flag exists only so hasPendingBindings and
 * invalidateAll behave as the runtime expects; executeBindings just resets it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.blur.RealtimeBlurView;
import com.heytap.store.product.R;

public class PfProductGroupBuyLayoutBindingImpl extends PfProductGroupBuyLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds ;
  static {
    // Maps each view id to a slot in the bindings array. Slot 0 is left for the root, so the ids
    // take slots 1 to 6 and mapBindings is asked for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pf_product_product_group_buy_bg, 1);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_avatar, 2);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_name, 3);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_context, 4);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_gou, 5);
    sViewsWithIds.put(R.id.pf_product_product_group_buy_button, 6);
  }

  /**
   * All bits set at construction, so a binding pass is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public PfProductGroupBuyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PfProductGroupBuyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the id table: 0 is the root, 1 the blur view, 2 the avatar, 3 the name, 4 the
    // context, 5 the check mark and 6 the button.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[2]
        , (RealtimeBlurView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    // Only the root is found through a binding tag. The children are found by id, so they have no
    // tag to clear.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // No variables exist in this layout, so any id is reported as accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a binding pass only clears the pending state.
      mDirtyFlags = 0;
    }
  }
}
