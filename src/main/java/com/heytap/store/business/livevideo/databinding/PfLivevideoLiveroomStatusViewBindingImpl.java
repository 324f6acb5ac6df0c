/*
 * Concrete binding for the liveroom status layout, built from an array of root views instead of a
 * single root. mapBindings scans those roots into four slots: slot 0 holds the OStoreStateView,
 * slot 1 a LinearLayout, and slots 2 and 3 the id-bearing TextViews. The first root becomes the
 * binding's root. With no variables, the only state is a dirty flag.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoLiveroomStatusViewBindingImpl extends PfLivevideoLiveroomStatusViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 and 1 are taken by the state view and the LinearLayout, so the id-bearing views
        // start at 2.
        sViewsWithIds.put(R.id.live_tips, 2);
        sViewsWithIds.put(R.id.tips_button, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PfLivevideoLiveroomStatusViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private PfLivevideoLiveroomStatusViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is passed as the root view, so getRoot() returns only the first of the roots.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[2]
            , (com.heytap.store.base.widget.state.view.OStoreStateView) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.stateView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // The array overload of setRootTag attaches this binding to every root, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
