/*
 * Concrete binding for the base preference layout that keeps a dirty-flag word but binds nothing
 * to views. Construction maps the single root view through mapBindings, clears its tag and marks
 * everything dirty so that a first rebind is requested. setOnclick only stores the listener
 * without marking or notifying, so executeBindings just resets the flags to zero.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.BR;

public class PfPersonalBasePreferenceLayoutBindingImpl extends PfPersonalBasePreferenceLayoutBinding {

    /**
     * Null: the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: no child views are mapped by id, so the bindings array holds only the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set and is replaced by invalidateAll in the constructor; read and
     * written only while holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    public PfPersonalBasePreferenceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return a one-slot array whose slot 0 is the root
        // FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfPersonalBasePreferenceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable objects are watched and onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // The root's tag is cleared before setRootTag records this binding on it, so a later bind
        // call on the view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 (full invalidation) is used; no bit exists for the listener because
                // setOnclick never marks itself dirty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial 0x2, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false so the caller can tell the variable is not part of
        // this layout.
        if (BR.onclick == variableId) {
            setOnclick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable View.OnClickListener Onclick) {
        // Only stores the listener; no rebind is requested and no view receives it.
        this.mOnclick = Onclick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound in this layout; only clear the pending state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
