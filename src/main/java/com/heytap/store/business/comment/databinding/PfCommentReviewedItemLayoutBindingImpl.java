/*
 * Builds the row binding from an inflated view tree. The constructor maps the tagged views in one
 * pass and clears their tags. It then stores itself on the root and marks itself dirty, so the
 * next rebind pass runs. The dirty state is one bit in mDirtyFlags, read and written under the
 * lock of this. Since there are no variables, executeBindings does nothing but clear that bit.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views are found by their binding tags: the root at 0, then skipDetailFrame, rItemImg, titleText, ratingBar, starTipText, commentContent, hasAddedCommentFlag, itemButtonFrame, buttonText at 1 to 9. The layout
 * declares no variables, so nothing is bound from data.
 */
public class PfCommentReviewedItemLayoutBindingImpl extends PfCommentReviewedItemLayoutBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is found by plain id; every view comes from its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to the single bit
     * this binding uses.
     */
    private  long mDirtyFlags = -1L;

    public PfCommentReviewedItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 is the root plus the nine tagged views, matching the indexes read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PfCommentReviewedItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable is ever registered and onFieldChange is never
        // consulted.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.heytap.store.business.comment.widgets.rating.AndRatingBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.heytap.store.business.comment.widgets.ExpandTextLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags frees each view's tag for other code, such as the row adapter.
        this.mboundView0.setTag(null);
        this.skipDetailFrame.setTag(null);
        this.rItemImg.setTag(null);
        this.titleText.setTag(null);
        this.ratingBar.setTag(null);
        this.starTipText.setTag(null);
        this.commentContent.setTag(null);
        this.hasAddedCommentFlag.setTag(null);
        this.itemButtonFrame.setTag(null);
        this.buttonText.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings runs on the
        // next frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still pending; 0 only after executeBindings has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false because the layout has no variable for any id to match.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
