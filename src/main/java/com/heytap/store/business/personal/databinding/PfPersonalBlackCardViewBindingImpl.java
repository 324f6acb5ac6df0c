/*
 * Concrete binding for the black card layout that wires its click listener to the root
 * ConstraintLayout through a two-bit dirty-flag word. A static table gives eight id'd views slots
 * 1 to 8 in the array that mapBindings fills, with slot 0 for the root, and the private
 * constructor casts each slot into its field. setOnclick stores the listener, sets bit 0 and
 * schedules a rebind. executeBindings later copies and clears the flags under the lock and sets
 * the listener when either bit is set.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalBlackCardViewBindingImpl extends PfPersonalBlackCardViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example iv_black_card_line_top
        // goes to slot 1, which the constructor passes on as lineTop.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_black_card_line_top, 1);
        sViewsWithIds.put(R.id.iv_black_card_line_bottom, 2);
        sViewsWithIds.put(R.id.ll_black_card_title, 3);
        sViewsWithIds.put(R.id.iv_black_card_title, 4);
        sViewsWithIds.put(R.id.black_card_line, 5);
        sViewsWithIds.put(R.id.black_card_viewFlip, 6);
        sViewsWithIds.put(R.id.iv_black_card_extra, 7);
        sViewsWithIds.put(R.id.iv_black_card_head, 8);
    }

    /**
     * All bits set at first, then replaced with 0x2 by invalidateAll during construction; guarded
     * by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public PfPersonalBlackCardViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots means the root at 0 plus the eight mapped ids at 1 to 8, so this count must grow
        // with any new entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfPersonalBlackCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 5 cardLine, 6 viewFlipper, 7 extraText, 8 headIcon, 2 lineBottom, 1
        // lineTop, 4 titleIcon, 0 cardLayout, 3 titleLayout, matching the table above.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.AdapterViewFlipper) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // cardLayout is slot 0, the root, so this clears the root's tag before setRootTag stores
        // this binding on it.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidation bit, which makes the next executeBindings reapply the
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, from setOnclick or invalidateAll, reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than onclick return false, telling the caller this layout has no such
        // variable.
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
        // The field is written first, then bit 0 is set under the lock and observers are notified
        // before the rebind is scheduled. This ensures that executeBindings sees the new value.
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered for BR.onclick learn that the property changed.
        notifyPropertyChanged(BR.onclick);
        // Schedules executeBindings instead of touching the view at once, so several sets before
        // one frame lead to one apply.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setOnclick that arrives during
            // binding sets bit 0 again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; the listener captured here is the one applied below.
        android.view.View.OnClickListener onclick = mOnclick;

        // Bit 0 marks a changed click listener, bit 1 a full invalidation
        if ((dirtyFlags & 0x3L) != 0) {
            // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the current listener is
            // set even if it is null; a null listener replaces the previous one.
            this.cardLayout.setOnClickListener(onclick);
        }
    }
}
