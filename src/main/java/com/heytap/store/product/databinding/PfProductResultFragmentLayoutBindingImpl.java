/*
 * Implements the search result fragment binding, which unlike the item bindings contains another
 * binding. The static tables tell mapBindings that the content layout at slot 1 includes the
 * classification item, whose binding lands in slot 2, while id-tagged views fill slots 3 to 19.
 * The constructor casts the twenty slots into the base, registers the included binding as
 * contained and marks itself dirty. From then on invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to that child, and onFieldChange lets a
 * change in the child set a dirty bit here.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductResultFragmentLayoutBindingImpl extends PfProductResultFragmentLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static  {
    // Sized to the full 20-slot array. setIncludes(1, ...) records that the view at index 1 holds
    // an include keyed by the item layout name, whose binding goes to index 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(1, 
      new String[] {"pf_product_search_result_classification_item"},
      new int[] {2},
      new int[] {R.layout.pf_product_search_result_classification_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.result_coordinator_layout, 3);
    sViewsWithIds.put(R.id.result_brand_bg, 4);
    sViewsWithIds.put(R.id.result_appbar, 5);
    sViewsWithIds.put(R.id.result_search_appbar_container, 6);
    sViewsWithIds.put(R.id.search_brand_layout, 7);
    sViewsWithIds.put(R.id.classification_layout, 8);
    sViewsWithIds.put(R.id.div, 9);
    sViewsWithIds.put(R.id.rv_result_search_classification, 10);
    sViewsWithIds.put(R.id.v_masked_start, 11);
    sViewsWithIds.put(R.id.v_masked_end, 12);
    sViewsWithIds.put(R.id.result_search_panel, 13);
    sViewsWithIds.put(R.id.result_search_layout_bg, 14);
    sViewsWithIds.put(R.id.result_filter_empty_layout, 15);
    sViewsWithIds.put(R.id.result_search_rv, 16);
    sViewsWithIds.put(R.id.result_bottom_button_layout, 17);
    sViewsWithIds.put(R.id.result_feedback, 18);
    sViewsWithIds.put(R.id.result_scroll_to_top, 19);
  }

  /**
   * invalidateAll sets bit 0x2, and a change in the included binding sets 0x1; 0 means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;
  /**
   * The root frame at slot 0, kept here because the base class has no field for it.
   */
  @NonNull
  private final FrameLayout mboundView0;

  public PfProductResultFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private PfProductResultFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 gives one observed field; onFieldChange treats id 0 as the included
    // classification binding.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[8]
        , (android.view.View) bindings[9]
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.ImageView) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (android.widget.ImageView) bindings[18]
        , (com.heytap.store.product.search.view.SearchFilterEmptyLayout) bindings[15]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.view.View) bindings[14]
        , (com.heytap.store.product.search.view.SearchSortPanelLayout) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (com.heytap.store.product.search.view.SearchBrandLayout) bindings[7]
        , (com.heytap.store.product.databinding.PfProductSearchResultClassificationItemBinding) bindings[2]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[11]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.resultSearchContent.setTag(null);
    // Makes this binding the child's container, so the child's rebinds run through this binding's
    // executeBindings instead of on their own.
    setContainedBinding(this.viewSearchResultClassificationItem);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so a full rebind refreshes the included views as well.
    viewSearchResultClassificationItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending for the whole layout.
    if (viewSearchResultClassificationItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding keeps the included binding on the same lifecycle owner as the parent.
    viewSearchResultClassificationItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeClassification((com.heytap.store.product.databinding.PfProductSearchResultClassificationItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeClassification(PfProductSearchResultClassificationItemBinding Classification, int fieldId) {
    // Only field id BR.a sets bit 0x1 and returns true to request a rebind; any other id is
    // ignored and returns false.
    if (fieldId == BR.a) {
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
      mDirtyFlags = 0;
    }
    // This binding has no expressions of its own, so after clearing the flags the pass only runs
    // the included binding's pending work.
    executeBindingsOn(viewSearchResultClassificationItem);
  }
}
