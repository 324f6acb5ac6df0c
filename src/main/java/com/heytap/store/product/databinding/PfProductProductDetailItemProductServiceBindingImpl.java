/*
 * Binds the product service item to a ProductServiceViewHolder. setViewHolder raises flag 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock. When either
 * is set, it reads the holder's serviceBean and wraps the holder in a reusable RunnableImpl. The
 * root layout gets that runnable as its click action through ViewKt.setNoFastClickListener. The
 * label and content views get their visibility from hasSelectedService, and the content text comes
 * from getCanSelectNum. A null holder or bean gives a null listener, false and null text, and
 * these are applied too.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;

public class PfProductProductDetailItemProductServiceBindingImpl extends PfProductProductDetailItemProductServiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views located by id are listed. Slots 0 to 2 (root, label layout, content text) are
        // found by their tags, which the setTag(null) calls below clear.
        sViewsWithIds.put(R.id.tvLabel, 3);
        sViewsWithIds.put(R.id.flexboxLayout, 4);
        sViewsWithIds.put(R.id.ivSelectsArrow, 5);
    }
    // listeners
    private RunnableImpl mViewHolderOnSelectClickAndroidViewViewAnd;

    public PfProductProductDetailItemProductServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the three tagged views plus the three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.labelLayout.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; because the mask 0x3 covers 0x2, a full rebind still
                // runs.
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
        // The holder is matched only to BR.viewHolder; any other id returns false.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, giving 0x3.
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
        RunnableImpl viewHolderOnSelectClickAndroidViewViewAnd = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setViewHolder call during this pass leaves its bit
            // set for the next pass.
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder viewHolder = this.viewHolder;
        com.heytap.store.product.productdetail.data.bean.ProductServiceBean viewHolderServiceBean = null;
        java.lang.String viewHolderServiceBeanSelectableCountText = null;
        boolean viewHolderServiceBeanHasServiceSelection = false;

        // Example: after only setViewHolder, the flags are 0x1, and 0x1 & 0x3 = 0x1, so the holder
        // is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // The RunnableImpl is created lazily. setValue returns it, or null for a null
                // holder, so the root never keeps a runnable pointing at an old holder.
                if (viewHolder != null) {
                    // read viewHolder.onSelectClick()
                    viewHolderOnSelectClickAndroidViewViewAnd = (((mViewHolderOnSelectClickAndroidViewViewAnd == null) ? (mViewHolderOnSelectClickAndroidViewViewAnd = new RunnableImpl()) : mViewHolderOnSelectClickAndroidViewViewAnd).setValue(viewHolder));
                    // read viewHolder.serviceBean
                    viewHolderServiceBean = viewHolder.getServiceBean();
                }


                // The bean is still null here if the holder is null or has no bean, and then the
                // defaults false and null are applied.
                if (viewHolderServiceBean != null) {
                    // read viewHolder.serviceBean.selectableCountText
                    viewHolderServiceBeanSelectableCountText = viewHolderServiceBean.getCanSelectNum();
                    // read viewHolder.serviceBean.hasServiceSelection()
                    viewHolderServiceBeanHasServiceSelection = viewHolderServiceBean.hasSelectedService();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes either the holder's runnable or null, depending on whether a holder is set.
            ViewKt.setNoFastClickListener(this.rootLayout, viewHolderOnSelectClickAndroidViewViewAnd);
            ViewKt.setGone(this.labelLayout, viewHolderServiceBeanHasServiceSelection);
            // The label layout and the content text get the same boolean from ViewKt.setGone, so
            // their visibility is driven together.
            ViewKt.setGone(this.contentText, viewHolderServiceBeanHasServiceSelection);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewHolderServiceBeanSelectableCountText);
        }
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements Runnable {
        /**
         * The holder that the next run() calls. Each bind pass replaces it.
         */
        private com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder value;
        public RunnableImpl setValue(com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder value) {
            this.value = value;
            // A null holder gives a null result instead of a runnable, so the caller can pass the
            // result straight on.
            return value == null ? null : this;
        }
        @Override
        public void run() {
            // Only reached through an instance that setValue returned, which happens only for a
            // non-null holder.
            this.value.onSelectClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
