/*
 * Binds a service description title row from the ServiceDetail that its
 * ServiceDescriptionTitleViewHolder returns. setViewHolder marks a dirty bit and requests a
 * rebind. executeBindings then reads the detail's title icon, title and icon-gone flag and applies
 * them to the row's icon and title views. No field is observed, so later changes inside the holder
 * or the detail reach the views only after setViewHolder or invalidateAll runs again.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailServiceDescriptionTitleItemBindingImpl extends PfProductProductDetailServiceDescriptionTitleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id table the views are found by their binding tags: slot 0 is the root
        // LinearLayout, slot 1 is the icon ImageView and slot 2 is titleText.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    // pending binding bits: 0x1L view holder, 0x2L full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfProductProductDetailServiceDescriptionTitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailServiceDescriptionTitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches the empty switch in onFieldChange, which always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionTitleViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionTitleViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // executeBindings uses the mask 0x3, so either this bit or the full-rebind bit set by
            // invalidateAll leads to a reread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewHolderServiceDetailTitleIcon = null;
        java.lang.String viewHolderServiceDetailTitle = null;
        boolean viewHolderServiceDetailTitleIconIsGone = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the clear happen in one locked step, so a setViewHolder call during
            // the pass schedules a new pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionTitleViewHolder viewHolder = this.viewHolder;
        com.heytap.store.product.productdetail.data.newdata.ServiceDetail viewHolderServiceDetail = null;
        // Example: setViewHolder leaves 0x1, and 0x1 & 0x3 = 1, so the detail is reread. A pass
        // with no bits set leaves the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.serviceDetail
                    viewHolderServiceDetail = viewHolder.getServiceDetail();
                }


                // With no holder or no detail, the gone flag stays false and the icon URL and
                // title stay null. These defaults are still applied below.
                if (viewHolderServiceDetail != null) {
                    // read viewHolder.serviceDetail.titleIcon
                    viewHolderServiceDetailTitleIcon = viewHolderServiceDetail.getTitleIcon();
                    // read viewHolder.serviceDetail.title
                    viewHolderServiceDetailTitle = viewHolderServiceDetail.getTitle();
                    // read viewHolder.serviceDetail.titleIconIsGone
                    viewHolderServiceDetailTitleIconIsGone = viewHolderServiceDetail.getTitleIconIsGone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The gone flag is applied first, then the icon is loaded, with a null URL when there
            // is no detail and null for the last two arguments.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView1, viewHolderServiceDetailTitleIconIsGone);
            com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.mboundView1, viewHolderServiceDetailTitleIcon, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewHolderServiceDetailTitle);
        }
    }
}
