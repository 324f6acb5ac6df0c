/*
 * Binds the warranty card layout's views and wires one click listener into four of them. The
 * public constructor maps the root's view tree into a 20-slot array and hands those slots to the
 * superclass view fields. setOnclick stores the listener, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later reads and clears the dirty flags under the instance lock, then
 * applies the listener when bit 0x1 or the full-invalidation bit 0x2 is set.
 */
package com.heytap.store.business.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.service.R;

public class PfServiceWarrantyCardLayoutBindingImpl extends PfServiceWarrantyCardLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; slots 5 to 19 hold views
        // found by id, while slots 0 to 4 hold the root and the views whose tags are cleared in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_mode_warranty_card, 5);
        sViewsWithIds.put(R.id.tv_mode_warranty_card_state, 6);
        sViewsWithIds.put(R.id.tv_phone_name_layout, 7);
        sViewsWithIds.put(R.id.tv_phone_name, 8);
        sViewsWithIds.put(R.id.tv_warranty_card_error_state, 9);
        sViewsWithIds.put(R.id.tv_warranty_period, 10);
        sViewsWithIds.put(R.id.tv_warranty_period_date, 11);
        sViewsWithIds.put(R.id.tv_phone_imei_title, 12);
        sViewsWithIds.put(R.id.tv_phone_imei, 13);
        sViewsWithIds.put(R.id.gp_warranty_and_imei_container, 14);
        sViewsWithIds.put(R.id.loading_bar, 15);
        sViewsWithIds.put(R.id.gp_card_loading, 16);
        sViewsWithIds.put(R.id.tv_mode_warranty_card_big, 17);
        sViewsWithIds.put(R.id.tv_view_card_title, 18);
        sViewsWithIds.put(R.id.gp_activation_warranty_card_container, 19);
    }

    public PfServiceWarrantyCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 20 covers slots 0 through 19, the highest index registered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PfServiceWarrantyCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Once mapping has located these views, their tags are cleared so they carry no layout
        // marker afterwards.
        this.layoutWarrantyCard.setTag(null);
        this.sdWarrantyCard.setTag(null);
        this.tvActivationCardBtn.setTag(null);
        this.tvCardErrorState.setTag(null);
        this.tvCopy.setTag(null);
        // Storing this binding on the root lets it be found again from that view.
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings apply the current listener,
        // even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits, which is enough because executeBindings
                // tests the mask 0x3.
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
        // Only the onclick variable is accepted; any other id returns false, telling the caller
        // that this layout has no such variable.
        if (com.heytap.store.business.service.BR.onclick == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new listener.
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.heytap.store.business.service.BR.onclick);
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
            // Copying and then zeroing the flags under the lock means a setOnclick arriving during
            // binding sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Onclick = mOnclick;

        // Example: after setOnclick alone the flags are 0x1, and after invalidateAll they are 0x2;
        // both pass the 0x3 test, while 0 skips the listener calls.
        if ((dirtyFlags & 0x3L) != 0) {
            this.sdWarrantyCard.setOnClickListener(Onclick);
            this.tvActivationCardBtn.setOnClickListener(Onclick);
            this.tvCardErrorState.setOnClickListener(Onclick);
            this.tvCopy.setOnClickListener(Onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Onclick
        flag 1 (0x2L): null
    flag mapping end*/
}
