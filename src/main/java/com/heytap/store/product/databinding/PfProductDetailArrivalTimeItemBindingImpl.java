/*
 * Binds a ProductServiceViewHolder to the arrival-time row. From the holder's service bean it
 * observes a visibility LiveData and a delivery LiveData, then shows or hides the root, routes
 * root clicks to onItemClick, and fills the tips and address text. Changes come in through
 * setViewHolder or through LiveData callbacks in onFieldChange, and each one ORs a bit into
 * mDirtyFlags and schedules a rebind. executeBindings takes and clears those bits, then recomputes
 * and applies only the outputs whose masks overlap them.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery;
import com.heytap.store.product.productdetail.data.bean.ProductServiceBean;

public class PfProductDetailArrivalTimeItemBindingImpl extends PfProductDetailArrivalTimeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression go into slots 3 (title) and 4 (arrow); of the
        // five slots, the root is 0, the address is 1 and the tips text is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_arrival_time_title, 3);
        sViewsWithIds.put(R.id.pf_product_arrival_time_arrow, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private RunnableImpl oViewHolderClickHandlerAndroidViewViewOnClickListener;

    public PfProductDetailArrivalTimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductDetailArrivalTimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: index 0 is the visibility LiveData and index 1 is the
        // delivery LiveData.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside every mask used in executeBindings (0xd, 0xe, 0xc), so invalidating
            // recomputes all outputs.
            mDirtyFlags = 0x8L;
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
            // 0x4 is also inside all three masks, so a new holder refreshes visibility, click and
            // text together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The case numbers match the registration indexes passed to
                // updateLiveDataRegistration in executeBindings.
                return onChangeViewHolderVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewHolderDelivery((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SkuExceptedDelivery>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewHolderVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewHolderVisible, int fieldId) {
        // Only the whole-object notification marks the field dirty; any other property id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHolderDelivery(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SkuExceptedDelivery> ViewHolderDelivery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductServiceViewHolder viewHolder = this.viewHolder;
        boolean viewHolderVisibleValue = false;
        RunnableImpl viewHolderClickHandler = null;
        String viewHolderDeliveryShowTips = null;
        String viewHolderDeliveryShowAddress = null;

        if ((dirtyFlags & 0xfL) != 0) {
            ProductServiceBean viewHolderBean = null;
            if (viewHolder != null) {
                viewHolderBean = viewHolder.getServiceBean();
            }

            // 0xd is visibility (0x1), holder (0x4) and invalidate-all (0x8); a change with only
            // 0x2, from delivery, skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> viewHolderVisible = null;
                if (viewHolderBean != null) {
                    viewHolderVisible = viewHolderBean.getVisible();
                }
                // Re-points observation slot 0 at the current LiveData; passing null when the
                // holder or bean is missing stops observing the old one.
                updateLiveDataRegistration(0, viewHolderVisible);
                // safeUnbox turns a null or unset value into false, so the row is hidden until
                // visibility is known.
                viewHolderVisibleValue = ViewDataBinding.safeUnbox(viewHolderVisible != null ? viewHolderVisible.getValue() : null);
            }

            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<SkuExceptedDelivery> viewHolderDelivery = null;
                if (viewHolderBean != null) {
                    viewHolderDelivery = viewHolderBean.getDelivery();
                }
                // Same re-pointing for slot 1, the delivery LiveData.
                updateLiveDataRegistration(1, viewHolderDelivery);

                SkuExceptedDelivery delivery = null;
                if (viewHolderDelivery != null) {
                    delivery = viewHolderDelivery.getValue();
                }
                // With no delivery value both strings stay null, and setText(null) clears the two
                // text views.
                if (delivery != null) {
                    viewHolderDeliveryShowTips = delivery.getShowTips();
                    viewHolderDeliveryShowAddress = delivery.getShowAddress();
                }
            }

            // 0xc is holder (0x4) plus invalidate-all (0x8), so LiveData updates alone never
            // rebuild the click handler; the listener object is created once and reused.
            if ((dirtyFlags & 0xcL) != 0 && viewHolder != null) {
                if (oViewHolderClickHandlerAndroidViewViewOnClickListener == null) {
                    oViewHolderClickHandlerAndroidViewViewOnClickListener = new RunnableImpl();
                }
                // A null holder skips this block, leaving the handler null, so setOnClick below
                // receives null.
                viewHolderClickHandler = oViewHolderClickHandlerAndroidViewViewOnClickListener.setValue(viewHolder);
            }
        }
        // Applied under the same mask that computed the value, so a pass for a delivery-only
        // change leaves visibility untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewKt.setVisible(this.mboundView0, viewHolderVisibleValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewKt.setOnClick(this.mboundView0, viewHolderClickHandler);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewHolderDeliveryShowTips);
            TextViewBindingAdapter.setText(this.tvAddress, viewHolderDeliveryShowAddress);
        }
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements Runnable {
        /**
         * Holds the current holder so one listener instance can be re-aimed on every rebind.
         */
        private com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder value;
        @Override
        public void run() {
            value.onItemClick();
        }
        public RunnableImpl setValue(com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder value) {
            this.value = value;
            // Returns null for a null holder, so no listener is installed for it.
            return value == null ? null : this;
        }
    }
    // dirty flag: 0x1 visible, 0x2 delivery, 0x4 viewHolder, 0x8 invalidate all
    private long mDirtyFlags = -1L;
}
