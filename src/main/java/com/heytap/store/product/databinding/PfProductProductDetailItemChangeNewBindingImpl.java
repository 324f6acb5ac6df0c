/*
 * Drives the change-new row from a ChangeNewViewHolder: the holder's changeNewData LiveData
 * supplies a ChangeNewBean whose fields become two images, visibility flags and texts. Three dirty
 * bits record why a rebind is due: 0x1 when the LiveData value changed, 0x2 when a holder was set,
 * and 0x4 when everything was invalidated. executeBindings takes and clears these bits under the
 * lock before reading anything. Each pass registers the observer on the current LiveData as local
 * field 0, so onFieldChange can raise bit 0x1 when that LiveData emits again.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemChangeNewBindingImpl extends PfProductProductDetailItemChangeNewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to bindings-array slots 7 to 11 for views found by id; mapBindings finds slots 0 to 6
   * through their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.productChangeNewTitle, 7);
    sViewsWithIds.put(R.id.productChangeNewBg, 8);
    sViewsWithIds.put(R.id.productChangeNewText, 9);
    sViewsWithIds.put(R.id.productChangeOldMark, 10);
    sViewsWithIds.put(R.id.productChangeNewMark, 11);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll narrows
   * the value to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemChangeNewBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the size of the bindings array, which covers slots 0 to 11 as indexed below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemChangeNewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Passes 1 local field for the changeNewData LiveData. Each view is cast from its slot; for
    // example, rootLayout comes from slot 1 and priceText from slot 5.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.view.View) bindings[8]
        , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tags mapBindings used to locate slots 0 to 6. The divider and the other views in
    // slots 7 to 11 were found by id, so they have no such tag.
    this.mboundView0.setTag(null);
    this.rootLayout.setTag(null);
    this.newImage.setTag(null);
    this.newTitle.setTag(null);
    this.oldImage.setTag(null);
    this.oldMark.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass. If no holder has been set by the time that pass runs,
    // isNull is true and rootLayout gets the gone flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, which loses nothing here: 0x4 alone passes the 0x7 test, and
        // that test triggers the same full reread as any other bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any remaining bit, including the initial -1, means a rebind is still due.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the BR.viewHolder id is accepted. Any other id returns false and leaves state
    // untouched, and a variable of the wrong type fails at the cast.
    if (BR.viewHolder == variableId) {
      setChangeNewViewHolder((com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChangeNewViewHolder(
      @Nullable com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder ChangeNewViewHolder) {
    this.changeNewViewHolder = ChangeNewViewHolder;
    synchronized(this) {
      // Bit 0x2 makes the next executeBindings reread the holder and move the LiveData
      // registration to that holder's changeNewData.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewHolder);
    // Runs on every call, even when the same holder is passed again, so each call requests a
    // rebind.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData registered in executeBindings. An id with no case returns
        // false, so no rebind follows.
        return onDataChange((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChange(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean> Data, int fieldId) {
    // Only a BR._all notification sets bit 0x1 and returns true; any other fieldId is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags in one locked step means a change that arrives during this
      // pass sets fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String futurePriceText = null;
    java.lang.String pricePrefixValue = null;
    boolean productChangeLimitIsGoneValue = false;
    java.lang.String oldUrlValue = null;
    java.lang.String newUrlValue = null;
    androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean> Data = null;
    boolean isFuturePriceEmptyValue = false;
    com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder changeNewViewHolder = this.changeNewViewHolder;
    boolean isNull = false;
    com.heytap.store.product.productdetail.data.bean.ChangeNewBean viewHolderData = null;

    // Every dirty bit leads to the same full reread. For example, flags of 0x2 after a new holder,
    // 0x1 after a LiveData emission, or 0x4 after invalidateAll all pass the 0x7 mask.
    if ((dirtyFlags & 0x7L) != 0) {



        if (changeNewViewHolder != null) {
            // read viewHolder.changeNewData
            Data = changeNewViewHolder.getChangeNewData();
        }
        // Runs on every pass so the observer follows the holder: a different LiveData replaces the
        // old registration, and null drops it.
        updateLiveDataRegistration(0, Data);


        if (Data != null) {
            // read viewHolder.changeNewData.value
            viewHolderData = Data.getValue();
        }


        if (viewHolderData != null) {
            // read viewHolder.changeNewData.value.oldUrlValue
            oldUrlValue = viewHolderData.getOldUrl();
            // read viewHolder.changeNewData.value.pricePrefixValue
            pricePrefixValue = viewHolderData.getPricePrefix();
            // read viewHolder.changeNewData.value.productChangeLimitIsGoneValue
            productChangeLimitIsGoneValue = viewHolderData.getProductChangeLimitIsGone();
            // read viewHolder.changeNewData.value.futurePriceText
            futurePriceText = viewHolderData.getFuturePrice();
            // read viewHolder.changeNewData.value.newUrlValue
            newUrlValue = viewHolderData.getNewUrl();
            // read viewHolder.changeNewData.value.isFuturePriceEmptyValue
            isFuturePriceEmptyValue = viewHolderData.isFuturePriceEmpty();
        }


        // isNull is true when the holder, its LiveData or the current value is null. In that case
        // every other local keeps its default of null or false.
        if (viewHolderData == null) {
            // read viewHolder.changeNewData.value == null
            isNull = true;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

            // When isNull is true, rootLayout gets the gone flag while the children still receive
            // the defaults: both loadImage calls get a null url, and oldMark gets null text and
            // false for its gone flag.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.rootLayout, isNull);
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.newImage, newUrlValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.newTitle, productChangeLimitIsGoneValue);
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.oldImage, oldUrlValue);
            // oldMark shows the future price and takes its gone flag from isFuturePriceEmpty.
            // priceText shows the price prefix, and newTitle's gone flag comes from
            // productChangeLimitIsGone.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.oldMark, isFuturePriceEmptyValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldMark, futurePriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, pricePrefixValue);
    }
  }
}
