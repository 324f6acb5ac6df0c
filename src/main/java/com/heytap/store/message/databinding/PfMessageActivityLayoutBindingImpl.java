/*
 * Implements the activity binding: it maps the inflated views into a bindings array and keeps one
 * dirty-flag word. On each rebind it installs the onclick listener on the back icon and back text.
 * setOnclick records the listener, marks bit 0x1 and requests a rebind, while invalidateAll marks
 * 0x2. executeBindings takes and clears the flags under the object lock.
 */
package com.heytap.store.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PfMessageActivityLayoutBindingImpl extends PfMessageActivityLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slots 1 and 2 hold the back views, which have
    // no id entry here, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.heytap.store.message.R.id.title_bar, 3);
    sViewsWithIds.put(com.heytap.store.message.R.id.iv_title_bar_title, 4);
    sViewsWithIds.put(com.heytap.store.message.R.id.fl_msg_fragment_container, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public PfMessageActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root, the two bound back views and the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PfMessageActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    this.backIcon.setTag(null);
    this.backText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set every flag bit. This narrows them to 0x2, so the first
    // executeBindings still applies the listener, even if it is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only this variable id is accepted; any other id returns false and changes nothing.
    if (com.heytap.store.message.BR.k == variableId) {
      setOnclick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
    this.onclick = Onclick;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.heytap.store.message.BR.k);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onclick = this.onclick;
    // Mask 0x3 covers both bits, so a new listener (0x1) or a full invalidate (0x2) reassigns it.
    // For example, flags 0x2 after construction give 0x2 & 0x3 = 2, so both views get the current
    // listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(onclick);
      this.backText.setOnClickListener(onclick);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onclick
      flag 1 (0x2L): null
    flag mapping end*/
}
