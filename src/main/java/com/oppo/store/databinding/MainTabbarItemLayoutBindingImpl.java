/*
 * Connects an inflated tab item view tree to the fields of MainTabbarItemLayoutBinding.
 * mapBindings fills a four-slot array: the root ConstraintLayout sits at slot 0, and the Lottie
 * view, tab text and small red dot sit at slots 1 to 3 as sViewsWithIds assigns them. The private
 * constructor casts those slots in the order the superclass constructor expects. mDirtyFlags
 * starts with every bit set, invalidateAll narrows it to 1 and requests a rebind, and
 * executeBindings clears it, which is all that hasPendingBindings checks.
 */
package com.oppo.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

public class MainTabbarItemLayoutBindingImpl extends MainTabbarItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_anim, 1);
        sViewsWithIds.put(R.id.text_tab, 2);
        sViewsWithIds.put(R.id.tab_item_red_dot_small, 3);
    }

    public MainTabbarItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainTabbarItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not slot order: the text at slot 2
        // goes last and the red dot at slot 3 goes just before it.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
