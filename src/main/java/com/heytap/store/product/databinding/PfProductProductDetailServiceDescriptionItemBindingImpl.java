/*
 * Binds a service description row to a ServiceDescriptionViewHolder by following the holder's
 * description LiveData. setViewHolder or a LiveData change sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits, moves the observer to the holder's current
 * LiveData, and writes the entity's text and title to contentText and detailText. LiveData changes
 * reach onFieldChange through local field slot 0, the only observed field, and the dirty flags are
 * read and written under the object's lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailServiceDescriptionItemBindingImpl extends PfProductProductDetailServiceDescriptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds the views by their binding tags: slot 0 is the root
        // LinearLayout, slot 1 is detailText and slot 2 is contentText.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // pending binding bits: 0x1L description live data, 0x2L view holder, 0x4L full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfProductProductDetailServiceDescriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailServiceDescriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the description LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that identified these views while they were mapped.
        this.contentText.setTag(null);
        this.detailText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // Sets only the view holder bit. executeBindings rereads the whole chain anyway,
            // because its mask 0x7 covers all three bits.
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of this binding that viewHolder changed, then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewHolderDescriptionLiveData((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.ServiceDescriptionEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewHolderDescriptionLiveData(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.ServiceDescriptionEntity> ViewHolderDescriptionLiveData, int fieldId) {
        // Only a change reported as BR._all marks the description bit and returns true; a LiveData
        // value update is reported that way, and any other field id returns false.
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
            // Takes the snapshot and clears the flags in one locked step, so a change that arrives
            // during the pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder viewHolder = this.viewHolder;
        java.lang.String viewHolderDescriptionTextAlt = null;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.ServiceDescriptionEntity> viewHolderDescriptionLiveData = null;
        java.lang.String viewHolderDescriptionTitleAlt = null;
        com.heytap.store.product.productdetail.data.ServiceDescriptionEntity viewHolderDescriptionLiveDataGetValue = null;

        // Example: after a LiveData emit only 0x1 is set, and 0x1 & 0x7 = 1, so the chain is
        // reread. When no bit is set, the views are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.descriptionLiveData
                    viewHolderDescriptionLiveData = viewHolder.getDescriptionLiveData();
                }
                // Points slot 0 at the current LiveData, replacing any earlier one. Passing null
                // when there is no holder unregisters it, so an old holder's updates stop reaching
                // this row. Updates are only delivered once a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, viewHolderDescriptionLiveData);


                if (viewHolderDescriptionLiveData != null) {
                    // read viewHolder.descriptionLiveData.getValue()
                    viewHolderDescriptionLiveDataGetValue = viewHolderDescriptionLiveData.getValue();
                }


                // If the holder, its LiveData or the LiveData value is null, both strings stay
                // null and both views get null text.
                if (viewHolderDescriptionLiveDataGetValue != null) {
                    // read viewHolder.descriptionLiveData.getValue().textAlt
                    viewHolderDescriptionTextAlt = viewHolderDescriptionLiveDataGetValue.getText();
                    // read viewHolder.descriptionLiveData.getValue().titleAlt
                    viewHolderDescriptionTitleAlt = viewHolderDescriptionLiveDataGetValue.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The entity's text goes to contentText and its title goes to detailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewHolderDescriptionTextAlt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, viewHolderDescriptionTitleAlt);
        }
    }
}
