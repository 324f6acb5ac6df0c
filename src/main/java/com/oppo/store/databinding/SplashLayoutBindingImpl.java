/*
 * Fills SplashLayoutBinding's eleven fields from the inflated splash tree. mapBindings returns an
 * eleven-slot array, with slot 0 holding the root ConstraintLayout and slots 1 to 10 holding the
 * views whose ids sViewsWithIds lists. The private constructor then casts each slot into the
 * superclass parameter it belongs to. The only binding state is the dirty flag: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.oppo.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

public class SplashLayoutBindingImpl extends SplashLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers 1 to 10 here must stay in step with the count 11 passed to mapBindings and
        // with the indexes cast below; ad_text at slot 10 is the highest, which together with the
        // root gives 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_video_view, 1);
        sViewsWithIds.put(R.id.splash_logo_view, 2);
        sViewsWithIds.put(R.id.splash_img_view, 3);
        sViewsWithIds.put(R.id.splash_count_down, 4);
        sViewsWithIds.put(R.id.ad_tips_tv, 5);
        sViewsWithIds.put(R.id.ad_layout_animation, 6);
        sViewsWithIds.put(R.id.ad_button, 7);
        sViewsWithIds.put(R.id.ad_text_animation, 8);
        sViewsWithIds.put(R.id.ad_layout, 9);
        sViewsWithIds.put(R.id.ad_text, 10);
    }

    public SplashLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SplashLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters rather than slot numbers; for example, adButton
        // comes first from slot 7 and splashVideoView comes last from slot 1.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 before requestRebind makes hasPendingBindings return true
            // until executeBindings runs.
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
