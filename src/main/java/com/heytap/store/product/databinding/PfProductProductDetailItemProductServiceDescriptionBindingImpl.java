/*
 * Binds one product-detail service-description row to its ProductServiceDescriptionViewHolder, and
 * the only thing it updates is the service icon image. The constructor maps the inflated views
 * into an eleven-slot array, passes them to the parent and calls invalidateAll, so a first bind is
 * always scheduled. The dirty flags have two bits: setViewHolder raises 0x1 and invalidateAll sets
 * 0x2, and each call requests a rebind. executeBindings takes and clears those bits under the
 * object lock, then reads the holder's service form URL and loads it into the icon. With no
 * observed fields, only these two calls trigger a bind.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemProductServiceDescriptionBindingImpl extends PfProductProductDetailItemProductServiceDescriptionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1 are not
        // listed here; they are the root layout and icon views whose tags the constructor clears.
        sViewsWithIds.put(R.id.tvServiceTitle, 2);
        sViewsWithIds.put(R.id.llBlackCard, 3);
        sViewsWithIds.put(R.id.llBlackCard1, 4);
        sViewsWithIds.put(R.id.tvText1, 5);
        sViewsWithIds.put(R.id.llBlackCard2, 6);
        sViewsWithIds.put(R.id.tvText2, 7);
        sViewsWithIds.put(R.id.llBlackCard3, 8);
        sViewsWithIds.put(R.id.tvText3, 9);
        sViewsWithIds.put(R.id.flexboxLayoutService, 10);
    }

    public PfProductProductDetailItemProductServiceDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one slot for each index from 0 to 10 used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductServiceDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which matches onFieldChange always returning
        // false. The casts must follow the parent constructor's parameter order, not slot order;
        // for example, slot 10 (the flexbox) comes second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Only the two views found through tags have their tags cleared; setRootTag then ties the
        // root view to this binding.
        this.rootLayout.setTag(null);
        this.serviceIconIv.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with 0x2, so the pending bind is
        // the full-invalidation case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. That changes nothing,
                // because executeBindings treats 0x1 and 0x2 alike through its 0x3 mask.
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
        // Only the viewHolder variable id is accepted. Any other id returns false and leaves the
        // binding untouched.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ProductServiceDescriptionViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductServiceDescriptionViewHolder ViewHolder) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // The snapshot and the clear happen together under the lock, so a setViewHolder that runs
        // during this bind raises a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewHolder
        com.heytap.store.product.productdetail.adapter.holder.ProductServiceDescriptionViewHolder viewHolder = mViewHolder;
        // viewHolder.serviceForm
        com.heytap.store.product.productdetail.data.newdata.VipServiceForm viewHolderServiceForm = null;
        // viewHolder.serviceForm.serviceUrl
        java.lang.String viewHolderServiceFormServiceUrl = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2 is non-zero, so
        // the URL is read.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewHolder != null) {
                    // read viewHolder.serviceForm
                    viewHolderServiceForm = viewHolder.getServiceForm();
                }


                // A null holder or a null form leaves the URL null, and that null is still passed
                // to loadImage below rather than skipping the call.
                if (viewHolderServiceForm != null) {
                    // read viewHolder.serviceForm.serviceUrl
                    viewHolderServiceFormServiceUrl = viewHolderServiceForm.getServiceUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The two trailing nulls fill loadImage's remaining optional arguments.
            com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.serviceIconIv, viewHolderServiceFormServiceUrl, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
