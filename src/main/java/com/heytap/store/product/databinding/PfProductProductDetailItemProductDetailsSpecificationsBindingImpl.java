/*
 * Concrete specification-row binding. Setting the view holder marks it dirty, notifies listeners
 * and requests a rebind. The next executeBindings then reads the holder's specification and writes
 * its name and value text into the two labels. A null holder or specification leaves both strings
 * null, so the labels are cleared. One flag word guarded by the instance lock records pending
 * work: bit 0x1 for a new holder, bit 0x2 for a full refresh.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder;
import com.heytap.store.product.productdetail.data.Specification;

public class PfProductProductDetailItemProductDetailsSpecificationsBindingImpl extends PfProductProductDetailItemProductDetailsSpecificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id. The root and both labels are all found through their binding
        // tags.
        sViewsWithIds = null;
    }

    public PfProductProductDetailItemProductDetailsSpecificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 array slots: the root in slot 0, valueText in slot 1 and nameText in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductDetailsSpecificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the binding tags on all three views before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills both labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the word instead of ORing, since 0x2 already forces every expression.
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
        // Only BR.viewHolder is accepted. Any other id returns false.
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductDetailsSpecificationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductDetailsSpecificationViewHolder viewHolder) {
        this.mViewHolder = viewHolder;
        synchronized(this) {
            // The OR keeps any pending invalidate-all bit alongside the holder-changed bit.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear the change first, then the rebind is scheduled to apply it.
        notifyPropertyChanged(BR.viewHolder);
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
            // Takes and resets the flags under the lock. A setViewHolder call made during the pass
            // raises a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String specificationValueText = null;
        Specification specification = null;
        String specificationDisplayName = null;
        ProductDetailsSpecificationViewHolder viewHolder = mViewHolder;

        // Mask 0x3 means either a new holder or a full refresh causes the specification to be read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewHolder != null) {
                    specification = viewHolder.getSpecification();
                }

                // Name and value are read from the same specification, so both labels change
                // together.
                if (specification != null) {
                    specificationValueText = specification.getValueText();
                    specificationDisplayName = specification.getName();
                }
        }
        // Both labels are written even when the strings are null, which clears text left over from
        // an earlier row.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, specificationDisplayName);
            TextViewBindingAdapter.setText(this.valueText, specificationValueText);
        }
    }
    // bit 0x1: view holder changed, bit 0x2: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
