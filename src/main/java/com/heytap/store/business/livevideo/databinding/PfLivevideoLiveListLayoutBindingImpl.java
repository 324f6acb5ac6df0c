/*
 * Supplies the concrete binding for the live list layout, which has no bound expressions. The
 * constructor receives the views that mapBindings found, clears the root's binding tag and calls
 * invalidateAll. After that, executeBindings only clears mDirtyFlags, because there is nothing to
 * push to the views.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PfLivevideoLiveListLayoutBindingImpl extends PfLivevideoLiveListLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are filled by looking up these ids. Slot 0 holds the tagged root, whose tag the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.empty_data_view, 1);
        sparseIntArray.put(R.id.live_list_title, 2);
        sparseIntArray.put(R.id.smart_refresh_live_list, 3);
        sparseIntArray.put(R.id.live_list, 4);
        sparseIntArray.put(R.id.live_list_footer, 5);
    }

    public PfLivevideoLiveListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills a 6-slot array, with the tagged root in slot 0 and the views found by
        // id in slots 1 to 5.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // No bound expressions in this layout; only clear the dirty flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true from construction until the first executeBindings, and again after each
     * invalidateAll.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. Its sole effect is to make hasPendingBindings report work
            // until the next pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private PfLivevideoLiveListLayoutBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (RecyclerView) bindings[4], (ClassicsFooter) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[2], (SmartRefreshLayout) bindings[3]);
        // All bits start set, so the binding reads as pending until invalidateAll narrows the
        // flags to bit 0.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
