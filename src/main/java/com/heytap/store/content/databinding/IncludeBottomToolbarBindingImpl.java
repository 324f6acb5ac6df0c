/*
 * Concrete binding for the bottom toolbar layout: it collects the root and four child views into a
 * bindings array and passes the children to the parent in the order the parent's constructor
 * expects. The layout binds no variables, so the binding keeps one dirty flag. invalidateAll sets
 * that flag and requests a rebind, and executeBindings only clears it.
 */
package com.heytap.store.content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

public class IncludeBottomToolbarBindingImpl extends IncludeBottomToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the layout's view order: 1 iv_comment, 2 tv_comment, 3 iv_like, 4
        // tv_like, plus slot 0 for the root, so mapBindings is asked for 5 entries.
        sViewsWithIds.put(R.id.iv_comment, 1);
        sViewsWithIds.put(R.id.tv_comment, 2);
        sViewsWithIds.put(R.id.iv_like, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public IncludeBottomToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeBottomToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects icons first and texts second, so the slots are passed as 1, 3, 2, 4:
        // commentIcon=1, likeIcon=3, commentText=2, likeText=4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared and then set to this binding by setRootTag, so a later bind()
        // on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; the all-ones initial value of mDirtyFlags is replaced
                // here during construction.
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
        // The layout declares no variables, so every id reports true and nothing is stored.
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
