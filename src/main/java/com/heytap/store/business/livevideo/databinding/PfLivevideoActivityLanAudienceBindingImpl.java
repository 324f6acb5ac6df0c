/*
 * Binds the lan audience layout, which has one include. The static tables assign slots to ids and
 * to the included layout, and the constructor maps the inflated tree into those slots and passes
 * them up. invalidateAll, hasPendingBindings and executeBindings each handle this binding's own
 * dirty bit first and then the block-tip binding, so the pair behaves as one unit.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.LikeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PfLivevideoActivityLanAudienceBindingImpl extends PfLivevideoActivityLanAudienceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the bindings array. Slot 0 is the root and slots 1 to 10 are the
        // views found by id.
        // The block tip's include fills slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 0 places the include inside the root view. The three arrays line up entry by
        // entry, pairing the include's layout name, its slot and its layout id.
        sIncludes.setIncludes(0,
            new String[] {"pf_livevideo_block_lan_popupwindow"},
            new int[] {11},
            new int[] {R.layout.pf_livevideo_block_lan_popupwindow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_page_loading_anim, 1);
        sViewsWithIds.put(R.id.anchor_video_view, 2);
        sViewsWithIds.put(R.id.live_message_bg, 3);
        sViewsWithIds.put(R.id.live_msg, 4);
        sViewsWithIds.put(R.id.left_back_btn, 5);
        sViewsWithIds.put(R.id.quick_click_like_view, 6);
        sViewsWithIds.put(R.id.float_container, 7);
        sViewsWithIds.put(R.id.full_screen_fl_definition_choice, 8);
        sViewsWithIds.put(R.id.fl_lan_raffle, 9);
        sViewsWithIds.put(R.id.tv_toast, 10);
        // tv_definition takes slot 12, right after the include's slot 11, so the numbering has no
        // gap up to the count of 13.
        sViewsWithIds.put(R.id.tv_definition, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public PfLivevideoActivityLanAudienceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, the ten ids above, the include (11) and tv_definition (12). The count must grow with any new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfLivevideoActivityLanAudienceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 is not a view but the include's binding, which mapBindings creates from
        // sIncludes. The other casts must follow the parent's parameter order.
        super(bindingComponent, root, 0
            , (TXCloudVideoView) bindings[2]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (Button) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LottieAnimationView) bindings[1]
            , (LikeView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (PfLivevideoBlockLanPopupwindowBinding) bindings[11]
            );
        // Registering the include's containing binding before invalidateAll means the include's
        // rebind request, raised inside invalidateAll, is routed through this binding.
        setContainedBinding(this.layoutLiveBlockTip);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the include too, so both bindings re-run fully on the next pass.
        layoutLiveBlockTip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since executeBindings runs both.
        if (layoutLiveBlockTip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every variableId without storing it, as no variable fields exist here.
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
        // Runs the include's bindings in the same pass, after this binding's own flag has been
        // cleared.
        executeBindingsOn(layoutLiveBlockTip);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
