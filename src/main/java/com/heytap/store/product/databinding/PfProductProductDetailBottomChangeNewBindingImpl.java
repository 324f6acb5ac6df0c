/*
 * Concrete binding for the change-new strip: it maps the layout's views into an array, passes them
 * to the parent constructor, and writes a ChangeNewBean into those views when bindings execute.
 * Setting a bean or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then snapshots and clears the flags under the lock. If either bit is set, it reads the bean's
 * image URLs, sticky flag, price text and limit flag. The inverted sticky flag feeds the
 * visibility of the root, container and content layout, the limit flag feeds the badge, and the
 * URLs and price go to the images and title.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.category.adapter.CategoryBindingAdapterKt;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean;

public class PfProductProductDetailBottomChangeNewBindingImpl extends PfProductProductDetailBottomChangeNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps views that have ids but no binding expressions to their slots in the bindings array;
    // slots 7 to 9 become background, icon and subtitleText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.productChangeNewBg, 7);
    sViewsWithIds.put(R.id.product_change_new_old_transform, 8);
    sViewsWithIds.put(R.id.product_change_new_text, 9);
  }

  /**
   * Bit 0x1 marks a new bean and 0x2 a full invalidate; the constructor's invalidateAll call
   * replaces the initial -1 with 0x2.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  public PfProductProductDetailBottomChangeNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root and fills an array of 10 slots with the views it finds by binding
    // tag or by the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailBottomChangeNewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are cast by position: 0 root FrameLayout, 1 content layout, 2 container, 3 new image,
    // 4 old image, 5 badge, 6 title, and 7 to 9 come from the id table.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.view.View) bindings[7]
        , (ImageFilterView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (ImageFilterView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tags that mapBindings used to locate these views.
    this.rootLayout.setTag(null);
    this.linearContainer.setTag(null);
    this.oldImage.setTag(null);
    this.contentLayout.setTag(null);
    this.badgeText.setTag(null);
    this.newImage.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first executeBindings pass runs, even when no bean has been
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR resets the flags to the single 0x2 bit, which the 0x3
        // mask in executeBindings still catches.
        mDirtyFlags = 2L;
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
    // Only the changeNew variable id is accepted; any other id returns false to report that it was
    // not handled.
    if (BR.changeNew == variableId) {
      setChangeNew((ChangeNewBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChangeNew(@Nullable ChangeNewBean changeNew) {
    this.changeNew = changeNew;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses to snapshot and clear the
      // flags, so it cannot fall between that read and the reset.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.changeNew);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no case applies and the method
    // always reports no change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen together, so a change made while the views update marks the next
      // pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean hideView = false;
    java.lang.String displayPrice = null;
    java.lang.String oldUrlValue = null;
    java.lang.String newUrlValue = null;
    com.heytap.store.product.productdetail.data.bean.ChangeNewBean changeNew = this.changeNew;
    boolean stickyNegative = false;
    boolean bottomChangeLimit = false;

    // Example: after setChangeNew the flags are 0x1, and 0x1 & 0x3 is non-zero, so the bean is
    // read and the views are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {


        // A null bean skips these reads, leaving both URLs and the price null and hideView false,
        // so stickyNegative ends up true.
        if (changeNew != null) {
          // read changeNew.oldUrlValue
          oldUrlValue = changeNew.getOldUrl();
          // read changeNew.stickyValue
          hideView = changeNew.getSticky();
          // read changeNew.displayPrice
          displayPrice = changeNew.getFullPriceText();
          // read changeNew.newUrlValue
          newUrlValue = changeNew.getNewUrl();
          // read changeNew.bottomChangeLimitIsGoneValue
          bottomChangeLimit = changeNew.getBottomChangeLimitIsGone();
        }
        // read !changeNew.stickyValue
        stickyNegative = !hideView;
    }
    // Uses the same mask as above, so the views are written only in a pass that recomputed the
    // values.
    if ((dirtyFlags & 0x3L) != 0) {

      ViewKt.bindVisibility(this.rootLayout, stickyNegative);
      ViewKt.bindVisibility(this.linearContainer, stickyNegative);
      CategoryBindingAdapterKt.loadImage(this.oldImage, oldUrlValue);
      ViewKt.bindVisibility(this.contentLayout, stickyNegative);
      // The badge takes the inverse of bottomChangeLimitIsGone rather than the sticky state.
      ViewKt.bindVisibility(this.badgeText, !bottomChangeLimit);
      CategoryBindingAdapterKt.loadImage(this.newImage, newUrlValue);
      // Only titleText gets text here, and it receives the full price string; subtitleText is
      // never written.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, displayPrice);
    }
  }
}
