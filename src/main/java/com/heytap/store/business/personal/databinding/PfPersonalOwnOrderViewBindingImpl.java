/*
 * Concrete binding for the order panel that maps the layout's views into slots and applies the
 * onclick listener. Views without expressions are found through a static id table. The six views
 * that take the listener are filled in by mapBindings from their binding tags, which the
 * constructor then clears. setOnclick and invalidateAll set dirty bits and request a rebind;
 * executeBindings takes and clears the bits and, if any is set, gives the same listener to the
 * title text and all five order items.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalOwnOrderViewBindingImpl extends PfPersonalOwnOrderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers only slots 7 to 11; slots 1 to 6 are absent from this table and are filled from
        // the views' binding tags during mapBindings.
        sViewsWithIds.put(R.id.tv_title_label, 7);
        sViewsWithIds.put(R.id.recent_orders_layout, 8);
        sViewsWithIds.put(R.id.iv_product_icon, 9);
        sViewsWithIds.put(R.id.banner, 10);
        sViewsWithIds.put(R.id.page_indicator, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfPersonalOwnOrderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, the tagged views at 1 to 6, and the id-mapped views at 7 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfPersonalOwnOrderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order; for example, ownOrderItem1 is slot 5 and
        // ownOrderItem4 is slot 2. Each cast must therefore stay aligned with its slot.
        super(bindingComponent, root, 0
            , (com.heytap.store.base.widget.banner.Banner) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.heytap.store.base.widget.recycler.BannerIndicatorView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.heytap.store.business.personal.own.widget.OwnOrderItemView) bindings[5]
            , (com.heytap.store.business.personal.own.widget.OwnOrderItemView) bindings[6]
            , (com.heytap.store.business.personal.own.widget.OwnOrderItemView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.heytap.store.business.personal.own.widget.OwnOrderItemView) bindings[2]
            , (com.heytap.store.business.personal.own.widget.OwnOrderItemView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to find the six listener views.
        this.titleText.setTag(null);
        this.ownOrderItem1.setTag(null);
        this.ownOrderItem2.setTag(null);
        this.ownOrderItem3.setTag(null);
        this.ownOrderItem4.setTag(null);
        this.ownOrderItem5.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass, so the current listener, null at
        // first, is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the onclick bit 0x1 stays clear until setOnclick is
                // called.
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
        // Only onclick is accepted; other ids return false, and a value that is not a listener
        // throws ClassCastException at the cast.
        if (BR.onclick == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        // The field is written before the flag, so the pass that sees the flag reads the new
        // listener.
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the onclick property, then schedules a pass instead of setting the
        // listeners immediately.
        notifyPropertyChanged(BR.onclick);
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
            // Taking and clearing the flags under the lock means a setOnclick during the pass sets
            // a fresh bit, which leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclick = mOnclick;
        // 0x3 covers both bits: flags are 0x1 after setOnclick and 0x2 after invalidateAll, and
        // either gives a nonzero result, for example 0x1 & 0x3 = 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            // All six views share one listener, so the handler tells them apart by the view passed
            // to onClick. The title label, icon, banner, indicator and container get none.
            this.titleText.setOnClickListener(onclick);
            this.ownOrderItem1.setOnClickListener(onclick);
            this.ownOrderItem2.setOnClickListener(onclick);
            this.ownOrderItem3.setOnClickListener(onclick);
            this.ownOrderItem4.setOnClickListener(onclick);
            this.ownOrderItem5.setOnClickListener(onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclick
        flag 1 (0x2L): null
    flag mapping end*/
}
