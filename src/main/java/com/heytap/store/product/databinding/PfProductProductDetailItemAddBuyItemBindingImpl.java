/*
 * Binds one add-on package row. executeBindings reads the holder's selected LiveData, observes it
 * as local field 0 and copies its value into the check box. The inverse listener, installed on
 * full binds, pushes taps back into the LiveData. Dirty flags decide which steps run: 0x1 means
 * the LiveData changed, 0x2 a new holder, and 0x4 a full bind.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.AddBuyItemViewHolder;

/**
 * One package of the add-on package card. The holder sets the name and the price; the layout's viewHolder
 * variable (the AddBuyItemViewHolder) ties the check box to the holder's selectedLiveData both ways, so a tap
 * selects the package (AddBuyViewHolder observes it) and a selection made elsewhere checks the box.
 */
public class PfProductProductDetailItemAddBuyItemBindingImpl extends PfProductProductDetailItemAddBuyItemBinding {

  /**
   * Slots: 0 root, 1 background view, 2 image, 3 check box, 4 name, 5 price.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_add_buy_bg, 1);
    sViewsWithIds.put(R.id.add_buy_image, 2);
    sViewsWithIds.put(R.id.checkBox, 3);
    sViewsWithIds.put(R.id.tv_add_buy_name, 4);
    sViewsWithIds.put(R.id.tvPrice, 5);
  }

  /**
   * Read by executeBindings and by the inverse listener; while it is null the box is bound
   * unchecked and taps are written nowhere.
   */
  @Nullable
  private AddBuyItemViewHolder mViewHolder;

  /** Writes the check box's state back into the holder's selectedLiveData. */
  private final InverseBindingListener checkBoxCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Copies the field into a local, so the null check and the write use the same holder.
      AddBuyItemViewHolder viewHolder = mViewHolder;
      if (viewHolder != null) {
        // Setting the value notifies the observer registered in executeBindings, which marks 0x1
        // and rebinds. setChecked then finds the box already in that state and leaves it alone, so
        // the round trip ends there.
        viewHolder.getSelectedLiveData().setValue(checkBox.isChecked());
      }
    }
  };

  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemAddBuyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private PfProductProductDetailItemAddBuyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super arguments run in a different order from the slots: image 2, check box 3, name 4,
    // background 1, price 5. The 1 is the single observed local field.
    super(bindingComponent, root, 1, (android.widget.ImageView) bindings[2], (android.widget.CheckBox) bindings[3], (android.widget.TextView) bindings[4], (View) bindings[1], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full bind: 0x4 & 0x7 and 0x4 & 0x4 are both nonzero, so the first pass sets the check
      // state and installs the listener.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewHolder == variableId) {
      setViewHolder((AddBuyItemViewHolder) variable);
      return true;
    }
    return false;
  }

  public void setViewHolder(@Nullable AddBuyItemViewHolder viewHolder) {
    mViewHolder = viewHolder;
    synchronized (this) {
      // Example: with only 0x2 set, 0x2 & 0x7 = 0x2, so the check state is refreshed, while 0x2 &
      // 0x4 = 0, so the listener is not installed again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewHolder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the selected LiveData registered in executeBindings; a whole-object change
    // marks 0x1, and returning true asks for a rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddBuyItemViewHolder viewHolder = mViewHolder;
    MutableLiveData<Boolean> selected = null;
    Boolean selectedValue = null;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewHolder != null) {
        selected = viewHolder.getSelectedLiveData();
      }
      // Registers again on every pass, so a new holder's LiveData takes over from the old one's
      // observer; with null, the old observation is dropped.
      updateLiveDataRegistration(0, selected);
      if (selected != null) {
        selectedValue = selected.getValue();
      }
      // safeUnbox turns a null holder, LiveData or value into false, leaving the box unchecked.
      CompoundButtonBindingAdapter.setChecked(checkBox, ViewDataBinding.safeUnbox(selectedValue));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // No checked-change listener is passed, only the inverse one; it stays on the box, so
      // setting it on full binds is enough.
      CompoundButtonBindingAdapter.setListeners(checkBox, null, checkBoxCheckedAttrChanged);
    }
  }
}
