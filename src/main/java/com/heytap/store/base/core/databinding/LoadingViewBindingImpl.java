/*
 * Binds the loading layout, which declares no data variables, so binding only tracks whether a
 * rebind is pending. The static table gives each of eight view ids a slot in the array that
 * mapBindings fills, and the private constructor casts those slots into the parent's view fields.
 * invalidateAll sets the dirty flag and requests a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reports it, all under the lock on this binding.
 */
package com.heytap.store.base.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.heytap.store.base.core.R;

public class LoadingViewBindingImpl extends LoadingViewBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts at -1 so the binding counts as pending from construction until the first
     * executeBindings; any nonzero value means pending, and only 0 means clean.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        // Slot 0 is kept for the root FrameLayout, so the ids take slots 1 to 8; adding a view id
        // needs a slot here, a cast in the private constructor and a larger count in the public
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_layout, 1);
        sViewsWithIds.put(R.id.color_loading_view, 2);
        sViewsWithIds.put(R.id.tv_loading, 3);
        sViewsWithIds.put(R.id.loaded_error_layout, 4);
        sViewsWithIds.put(R.id.iv_not_network, 5);
        sViewsWithIds.put(R.id.txv_loaded_error_tips, 6);
        sViewsWithIds.put(R.id.txv_loaded_error_tips2, 7);
        sViewsWithIds.put(R.id.button_setting_internet, 8);
    }
    
    public LoadingViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the eight mapped ids plus the root in slot 0; with 8, the array would end
        // at index 7 and reading bindings[8] for the button would throw.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    private LoadingViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order while reading the slots
        // the static table assigned, e.g. the button comes from slot 8 and the progress indicator
        // from slot 2.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (COUICompProgressIndicator) bindings[2]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to root, then invalidateAll
        // schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id is reported as set and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
