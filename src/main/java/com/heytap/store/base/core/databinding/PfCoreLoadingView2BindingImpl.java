/*
 * mapBindings walks the inflated tree once and fills a ten-slot array. Slot 0 is the root
 * FrameLayout, and slots 1 to 9 are the views listed in sViewsWithIds. The constructor passes
 * those slots to the parent's fields. The layout binds no variables and watches no fields, so the
 * dirty flags only track the first pending rebind: invalidateAll sets bit 0x1, and executeBindings
 * clears it without writing to any view.
 */
package com.heytap.store.base.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;

public class PfCoreLoadingView2BindingImpl extends PfCoreLoadingView2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.loading_layout, 1);
    sViewsWithIds.put(R.id.color_loading_view, 2);
    sViewsWithIds.put(R.id.tv_loading, 3);
    sViewsWithIds.put(R.id.center_loading_layout, 4);
    sViewsWithIds.put(R.id.loaded_error_layout, 5);
    sViewsWithIds.put(R.id.iv_not_network, 6);
    sViewsWithIds.put(R.id.txv_loaded_error_tips, 7);
    sViewsWithIds.put(R.id.txv_loaded_error_tips2, 8);
    sViewsWithIds.put(R.id.button_setting_internet, 9);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public PfCoreLoadingView2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: the root at 0 plus the nine id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private PfCoreLoadingView2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because the layout observes no fields.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[9], (com.heytap.store.base.core.view.OStoreLoadingView) bindings[4], (com.airbnb.lottie.LottieAnimationView) bindings[2], (android.widget.ImageView) bindings[6], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings through requestRebind.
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
        // Stays true from invalidateAll until executeBindings has cleared the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is all a rebind does here, since no view takes a bound value.
        mDirtyFlags = 0;
    }
  }
}
