/*
 * Concrete binding for the secondary-info layout that applies the onclick listener to its six text
 * views. It has no id table: all six views carry expressions, so mapBindings finds them by binding
 * tag, and the constructor then clears those tags. setOnclick and invalidateAll set dirty bits and
 * request a rebind; executeBindings takes and clears the bits and, when either is set, gives the
 * current listener to every text view.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.BR;

public class PfPersonalOwnSecondaryInfoViewBindingImpl extends PfPersonalOwnSecondaryInfoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every mapped view is located by its binding tag and no view is located by
        // id.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfPersonalOwnSecondaryInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the six text views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfPersonalOwnSecondaryInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow the field numbers; for example, infoText1 is slot 4 and infoText2 is
        // slot 1. Each cast must stay with its slot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to locate each text view.
        this.infoText1.setTag(null);
        this.infoText2.setTag(null);
        this.infoText3.setTag(null);
        this.infoText4.setTag(null);
        this.infoText5.setTag(null);
        this.infoText6.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass, which applies the current
        // listener (null at first).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 is reserved for onclick changes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending, whether from setOnclick or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the onclick id is handled; any other id returns false, and a value of the wrong
        // type fails at the cast.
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
        // The listener is stored before the bit is set, so the pass that sees the bit reads this
        // value.
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change at once, but the views are updated only when the scheduled
        // pass runs.
        notifyPropertyChanged(BR.onclick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setOnclick that arrives during the pass sets a new
            // bit and leads to another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclick = mOnclick;
        // Both bits fall within 0x3: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2 is
        // nonzero, so the listeners are applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener goes to all six views, so the handler distinguishes them by the
            // view passed to onClick.
            this.infoText1.setOnClickListener(onclick);
            this.infoText2.setOnClickListener(onclick);
            this.infoText3.setOnClickListener(onclick);
            this.infoText4.setOnClickListener(onclick);
            this.infoText5.setOnClickListener(onclick);
            this.infoText6.setOnClickListener(onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclick
        flag 1 (0x2L): null
    flag mapping end*/
}
