/*
 * Binds the root content view of the goods-package fragment. It holds two included child bindings,
 * a normal view and a search view, plus a loading indicator made of a container, an animation and
 * a text. The constructor maps six view slots, registers both children as contained bindings and
 * forces a first full rebind. After that, a child signal with field id BR.a sets a dirty bit, and
 * executeBindings clears all bits and lets each child run its own pending work. Dirty state lives
 * in mDirtyFlags, guarded by synchronizing on this binding.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.business.livevideo.BR;

public class PfLivevideoGoodPackageRootFragmentContentLayoutBindingImpl extends PfLivevideoGoodPackageRootFragmentContentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root ConstraintLayout, 1 and 2 are filled by the two included
        // layouts, and 3 to 5 by the id-mapped views below; the count must match the 6 given to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"pf_livevideo_good_package_normal_layout", "pf_livevideo_good_package_search_layout"},
                new int[] {1, 2},
                new int[] { com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_normal_layout,
                        com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_search_layout});
        // Maps each view id to its slot in the bindings array, so color_loading_view lands in
        // bindings[4] and is cast to the LottieAnimationView in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.temp_loading, 3);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.color_loading_view, 4);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_loading, 5);
    }

    // bit 0: normal layout changed, bit 1: search layout changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PfLivevideoGoodPackageRootFragmentContentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfLivevideoGoodPackageRootFragmentContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observed fields, one per included child, matching
        // localFieldId 0 and 1 in onFieldChange; the casts pick views by slot index, so the slot
        // numbers above and these indexes must change together.
        super(bindingComponent, root, 2
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageNormalLayoutBinding) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSearchLayoutBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                );
        // Registering each child as a contained binding routes its change signals into
        // onFieldChange with the child's local field id.
        setContainedBinding(normalLayout);
        rootLayout.setTag(null);
        setContainedBinding(searchLayout);
        // The binding is attached to the root view's tag, which lets bind() find this binding
        // again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any partial bits with the single full-rebind bit; the
                // children are invalidated as well so their own views refresh in the same pass.
                mDirtyFlags = 0x4L;
        }
        normalLayout.invalidateAll();
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either child has unexecuted bindings; the
        // children are checked after this lock is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (normalLayout.hasPendingBindings()) {
            return true;
        }
        if (searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        normalLayout.setLifecycleOwner(lifecycleOwner);
        searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order the children were registered: 0 is the normal layout, 1
        // the search layout; any other id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeNormalLayout((com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageNormalLayoutBinding) object, fieldId);
            case 1 :
                return onChangeSearchLayout((com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSearchLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNormalLayout(com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageNormalLayoutBinding NormalLayout, int fieldId) {
        // Only field id BR.a marks this binding dirty: from flags 0x0 a normal-layout signal ORs
        // in 0x1 giving 0x1, and returning true asks for a rebind; any other field id returns
        // false.
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSearchLayoutBinding SearchLayout, int fieldId) {
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving while they execute
            // sets a fresh bit and leaves work pending.
            mDirtyFlags = 0;
        }
        // Children execute normal first, then search; this binding has no expressions of its own
        // to apply.
        executeBindingsOn(normalLayout);
        executeBindingsOn(searchLayout);
    }
}
