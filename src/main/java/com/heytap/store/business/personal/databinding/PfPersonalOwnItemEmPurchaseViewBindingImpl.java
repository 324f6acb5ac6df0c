/*
 * Concrete binding for the em purchase view layout. The public constructor maps five views into an
 * array: the root plus four ids. The private constructor passes them to the superclass in its
 * constructor order. A dirty bitmask coordinates updates: setOnclick sets bit 0x1 and
 * invalidateAll sets 0x2, and each then requests a rebind. executeBindings snapshots and clears
 * the mask under the lock before installing the listener on rootLayout.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalOwnItemEmPurchaseViewBindingImpl extends PfPersonalOwnItemEmPurchaseViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sd_icon, 1);
        sViewsWithIds.put(R.id.tv_title_label, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
    }

    public PfPersonalOwnItemEmPurchaseViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfPersonalOwnItemEmPurchaseViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds: 0 is the root, 3 the line, 1 the icon, 4 the
        // description and 2 the title.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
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
        // Only the onclick variable is known; any other id returns false and leaves the binding
        // unchanged.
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
        this.mOnclick = Onclick;
        synchronized(this) {
            // OR keeps the 0x2 bit if a full rebind is still pending.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under the lock, so a setOnclick arriving mid-bind sets
            // a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Onclick = mOnclick;
        // Example: right after construction the mask is 0x2, and setOnclick makes it 0x3; either
        // bit passes the 0x3 test, so the listener, even null, is set on rootLayout.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(Onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
