/*
 * Fills the abstract splash binding from a view tree and runs its rebind cycle. The static
 * viewIdMap gives each child id a slot. mapBindings then collects the views into an eleven-slot
 * array with the root at slot 0, and the private constructor casts each slot into its matching
 * field. Because setVariable stores nothing and onFieldChange reports no changes, a rebind only
 * clears mDirtyFlags.
 */
package com.store.tool.preview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.store.tool.preview.R;

public class PreviewSplashLayoutBindingImpl extends PreviewSplashLayoutBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 1 to 10 are assigned here and slot 0 is left for the root, which is why
        // mapBindings is told the array holds 11 entries.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.splash_video_view, 1);
        viewIdMap.put(R.id.splash_logo_view, 2);
        viewIdMap.put(R.id.splash_img_view, 3);
        viewIdMap.put(R.id.splash_count_down, 4);
        viewIdMap.put(R.id.ad_tips_tv, 5);
        viewIdMap.put(R.id.ad_layout_animation, 6);
        viewIdMap.put(R.id.ad_button, 7);
        viewIdMap.put(R.id.ad_text_animation, 8);
        viewIdMap.put(R.id.ad_layout, 9);
        viewIdMap.put(R.id.ad_text, 10);
    }

    public PreviewSplashLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private PreviewSplashLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match viewIdMap. For example, ad_button maps to 7, so bindings[7] is
        // cast to LottieAnimationView and passed as adButton. The 0 is the count of observed local
        // fields.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[1]
            );
        // Clears the plain tag on the root view; setRootTag then links this binding to the root so
        // it can be found from that view later.
        this.splashLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, so hasPendingBindings reports true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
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
            // Returns true for any variableId without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to copy into views, so executing the bindings only resets the flags
            // to zero.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The field initializer runs before the rest of the constructor
     * body, where invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
