/*
 * Concrete binding for the logistics info page. The constructor maps twelve view slots, passes
 * eleven to the parent as its public fields and keeps the root FrameLayout privately. setOnclick
 * stores the listener, sets bit 0 and requests a rebind. executeBindings later reads and clears
 * the bits under the lock; when bit 0 or bit 1 is set, it installs the listener on
 * loadSucContainer and tvLogisticsAction. The constructor's invalidateAll sets bit 1, so that
 * first pass happens even before any listener is set.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalLogisticsInfoPageLayoutBindingImpl extends PfPersonalLogisticsInfoPageLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions are located by ID into slots 3 to 11. Slot 0 is the
        // root, and slots 1 and 2 hold the two views that receive the listener.
        sViewsWithIds.put(R.id.load_suc_layout, 3);
        sViewsWithIds.put(R.id.iv_product_icon, 4);
        sViewsWithIds.put(R.id.tv_logistics_status, 5);
        sViewsWithIds.put(R.id.tv_logistics_info, 6);
        sViewsWithIds.put(R.id.tv_logistics_waybill_no, 7);
        sViewsWithIds.put(R.id.tv_address_change_status, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.load_ing_layout, 10);
        sViewsWithIds.put(R.id.color_loading_view, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PfPersonalLogisticsInfoPageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 covers slots 0 to 11, matching the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfPersonalLogisticsInfoPageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.progressbar.COUICompProgressIndicator) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, now that they are resolved.
        this.loadSucContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLogisticsAction.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first executeBindings applies the listener even if none was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, changing the all-ones start value to 0x2, which still
                // matches the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means work is pending; the flags return to 0 only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.onclick is handled. Any other ID returns false and leaves the value unused.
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
        this.onclick = Onclick;
        synchronized(this) {
            // OR preserves a pending rebind-all, so 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onclick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a concurrent setter set a fresh bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onclick
        android.view.View.OnClickListener onclick = this.onclick;
        // Either bit triggers this. A null listener is also installed, replacing any earlier one
        // on both views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.loadSucContainer.setOnClickListener(onclick);
            this.tvLogisticsAction.setOnClickListener(onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclick
        flag 1 (0x2L): null
    flag mapping end*/
}
