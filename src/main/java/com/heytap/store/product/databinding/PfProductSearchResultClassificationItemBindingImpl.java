/*
 * Binding for one search result classification item. The public constructor has mapBindings fill a
 * seven-slot array with the layout's views, and the private constructor hands them to the parent
 * in its parameter order. The only variable it accepts is the holder. No view here is updated from
 * data, so executeBindings only clears the dirty flags that the initial value and invalidateAll
 * leave set.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.search.adapter.viewholder.SearchResultClassificationHolder;

public class PfProductSearchResultClassificationItemBindingImpl extends PfProductSearchResultClassificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports pending work before the first
     * executeBindings has run.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to the array slot that mapBindings fills for it. Slot 0 is the layout
        // root, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startMargin, 1);
        sViewsWithIds.put(R.id.endMargin, 2);
        sViewsWithIds.put(R.id.search_classification_item_back, 3);
        sViewsWithIds.put(R.id.top_margin, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.text, 6);
    }

    public PfProductSearchResultClassificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
        // Bit 0x2 marks a full rebind. requestRebind then schedules executeBindings, which resets
        // the flags to zero.
        mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setHolder(@Nullable SearchResultClassificationHolder Holder) {
        // Stores the holder without touching mDirtyFlags, because executeBindings reads no
        // variable.
        this.mHolder = Holder;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // A call with BR.holder casts and stores the value, then returns true. Any other id
            // stores nothing and returns false.
            if (BR.holder == variableId) {
                setHolder((SearchResultClassificationHolder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PfProductSearchResultClassificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order here, not the id map, decides which field each view lands in. For
        // example, slot 2 (R.id.endMargin) is passed first, and slot 0, the root, is passed as the
        // ConstraintLayout.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            , (TextView) bindings[6]
            , (View) bindings[4]
            );
        // Clears the root's tag before setRootTag ties the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first frame runs executeBindings.
        invalidateAll();
    }
}
