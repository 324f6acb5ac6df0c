/*
 * Binds a StatePageVModel to the state page. setData copies the model's text, drawable, sub-text
 * and sub-text flag into fields under the lock and sets bit 0x1. executeBindings takes a snapshot
 * of those fields, clears the flags and writes the views. The sub-text click listener is attached
 * only on a full rebind and reads mData at tap time, so it keeps working after the model is
 * replaced. Later changes inside the model reach the views only when setData is called again,
 * because onFieldChange ignores every field.
 */
package com.heytap.store.base.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.BR;
import com.heytap.store.base.core.vm.StatePageVModel;

/**
 * The model's values are taken when it is set (one model serves all the state pages of a
 * fragment), and written to the views on the next binding pass. mDirtyFlags bit 0 (0x1) is data,
 * bit 1 (0x2) forces a full rebind.
 */
public class PfCoreViewStubErrorLayoutBindingImpl extends PfCoreViewStubErrorLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id map: all four views carry binding expressions and are found by their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private String mDataText;
  private Drawable mDataDrawable;
  private String mDataSubText;
  private boolean mDataShowSubText;

  /**
   * Forwards a tap on the sub-text to the model bound at that moment.
   */
  private final View.OnClickListener mCallbackSubTextClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      StatePageVModel data = mData;
      if (data != null) {
        data.onSubTextClick(v);
      }
    }
  };

  public PfCoreViewStubErrorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: root LinearLayout, icon, tip and sub-tip.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PfCoreViewStubErrorLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is the tip and slot 3 the sub-tip, so they are passed swapped to match the superclass
    // order of sub-tip before tip.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
    this.baseErrorLayout.setTag(null);
    this.ivNotNetwork.setTag(null);
    this.tvErrorSubTip.setTag(null);
    this.tvErrorTip.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x2, not 0x1, so the next pass also attaches the click listener.
        mDirtyFlags = 0x2L;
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
    if (BR.data == variableId) {
      setData((com.heytap.store.base.core.vm.StatePageVModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setData(@Nullable StatePageVModel Data) {
    this.mData = Data;
    synchronized(this) {
        mDataText = Data != null ? Data.getText() : null;
        mDataDrawable = Data != null ? Data.getDrawable() : null;
        mDataSubText = Data != null ? Data.getSubText() : null;
        // A null model yields null texts, no drawable and false, which hides both the icon and the
        // sub-tip on the next pass.
        mDataShowSubText = Data != null && Data.getShowSubText();
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String text;
    Drawable drawable;
    String subText;
    boolean showSubText;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        text = mDataText;
        drawable = mDataDrawable;
        subText = mDataSubText;
        showSubText = mDataShowSubText;
    }
    // Either bit writes the views, because 0x3 covers both setData (0x1) and a full rebind (0x2).
    // Example: the constructor leaves 0x2, so the first pass writes the null-state values and
    // attaches the listener. A later setData sets 0x1, and only the texts, icon and visibilities
    // are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorTip, text);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivNotNetwork, drawable);
        // The icon is gone whenever the model has no drawable.
        com.heytap.store.base.widget.databinding.ViewBindingAdapter.bindVisibleOrGone(this.ivNotNetwork, drawable != null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorSubTip, subText);
        com.heytap.store.base.widget.databinding.ViewBindingAdapter.bindVisibleOrGone(this.tvErrorSubTip, showSubText);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.tvErrorSubTip.setOnClickListener(mCallbackSubTextClick);
    }
  }
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
