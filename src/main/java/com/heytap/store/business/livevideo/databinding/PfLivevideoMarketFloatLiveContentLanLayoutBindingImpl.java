/*
 * Binds the landscape live content layout along with two child bindings for its included layouts
 * and a proxy for a view stub, keeping their rebind cycles in step. mapBindings fills a 23-slot
 * array: slot 0 is the root, slots 1 and 2 are the included bindings named by sIncludes, and slots
 * 3 to 22 are views from the id table. The two children are observed as local fields 0 and 1, so a
 * whole-object change in either sets its bit in mDirtyFlags. invalidateAll, setLifecycleOwner and
 * hasPendingBindings forward to both children, and executeBindings also runs them.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.business.livevideo.BR;
import com.heytap.store.business.livevideo.R;

public class PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl extends PfLivevideoMarketFloatLiveContentLanLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 23 must match the size given to mapBindings. setIncludes on slot 0 says the root
        // holds the two named layouts. They are bound into slots 1 and 2 with the listed layout
        // resources, paired by position.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"pf_livevideo_block_lan_popupwindow", "pf_livevideo_lv_bottom_lan_interact"},
            new int[] {1, 2},
            new int[] {R.layout.pf_livevideo_block_lan_popupwindow,
                R.layout.pf_livevideo_lv_bottom_lan_interact});
        sViewsWithIds = new SparseIntArray();
        // View ids take slots 3 to 22, after the root and the two includes. Each number must stay
        // below 23.
        sViewsWithIds.put(R.id.profile_layout, 3);
        sViewsWithIds.put(R.id.live_name, 4);
        sViewsWithIds.put(R.id.live_people, 5);
        sViewsWithIds.put(R.id.live_profile_logo, 6);
        sViewsWithIds.put(R.id.top_mask, 7);
        sViewsWithIds.put(R.id.bottom_mask, 8);
        sViewsWithIds.put(R.id.live_prize_container, 9);
        sViewsWithIds.put(R.id.live_prize_iv, 10);
        sViewsWithIds.put(R.id.live_prize_tv, 11);
        sViewsWithIds.put(R.id.live_raffle_container, 12);
        sViewsWithIds.put(R.id.live_task_container, 13);
        sViewsWithIds.put(R.id.live_task_title, 14);
        sViewsWithIds.put(R.id.live_task_time, 15);
        sViewsWithIds.put(R.id.live_raffle_entry, 16);
        sViewsWithIds.put(R.id.live_raffle_entry_tv, 17);
        sViewsWithIds.put(R.id.dv_like_animate_view, 18);
        sViewsWithIds.put(R.id.vs_lr_coming_view, 19);
        sViewsWithIds.put(R.id.cl_msg_list_product_card, 20);
        sViewsWithIds.put(R.id.im_msg_listview, 21);
        sViewsWithIds.put(R.id.tv_new_comment_tip, 22);
    }

    public PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: the two included bindings, which become
        // local field ids 0 and 1 in onFieldChange. Slot 19 holds the ViewStub, which is wrapped
        // in a new ViewStubProxy rather than cast.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.heytap.store.business.livevideo.view.DivergeView) bindings[18]
            , (com.heytap.store.business.livevideo.view.MessagePanelView) bindings[21]
            , (com.heytap.store.business.livevideo.view.ClearScreenLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.heytap.store.business.livevideo.databinding.PfLivevideoBlockLanPopupwindowBinding) bindings[1]
            , (com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomLanInteractBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[22]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            );
        this.clearScreenLayout.setTag(null);
        // Makes this binding the parent of each included binding, so their changes reach
        // onFieldChange and their rebinds are driven from here.
        setContainedBinding(this.popupBinding);
        setContainedBinding(this.bottomInteractBinding);
        // Lets a binding later inflated from the stub take this binding as its parent.
        this.vsLrComingView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * {@inheritDoc}
     * <p>
     * Executes bindings, when there are any.
     */
    @Override
    protected void executeBindings(){
        synchronized(this){
            // Flags are cleared first; the child bindings are then executed from here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(popupBinding);
        executeBindingsOn(bottomInteractBinding);
        // getBinding is null until the stub is inflated, so the stub's binding is skipped before
        // then.
        if (vsLrComingView.getBinding() != null) {
            executeBindingsOn(vsLrComingView.getBinding());
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Only the two included bindings receive the owner here. A binding inflated from the stub
        // is not given it by this method.
        popupBinding.setLifecycleOwner(lifecycleOwner);
        bottomInteractBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is popupBinding and 1 is bottomInteractBinding, matching their constructor
        // order. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePopupBinding((PfLivevideoBlockLanPopupwindowBinding) object, fieldId);
            case 1 :
                return onChangeBottomInteractBinding((PfLivevideoLvBottomLanInteractBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePopupBinding(PfLivevideoBlockLanPopupwindowBinding popupBinding, int fieldId) {
        // Only a whole-object change marks bit 0x1. Any other field id returns false and leaves
        // the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomInteractBinding(PfLivevideoLvBottomLanInteractBinding bottomInteractBinding, int fieldId) {
        // Same rule as the popup handler, but it marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with none of its own bits set, this binding is pending while either child is
        // pending. The stub's binding is not checked here.
        if (popupBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomInteractBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is this layout's own flag. Assigning it rather than OR-ing drops any
                // child bits. For example, after a popup change mDirtyFlags is 0x1, and
                // invalidateAll makes it 0x4.
                mDirtyFlags = 4;
        }
        // Children are invalidated before requestRebind, so the scheduled pass finds them pending
        // as well.
        popupBinding.invalidateAll();
        bottomInteractBinding.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): popupBinding
        flag 1 (0x2L): bottomInteractBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
