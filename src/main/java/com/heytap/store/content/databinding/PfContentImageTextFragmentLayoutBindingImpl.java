/*
 * Concrete binding for the image-text article layout. It finds the five id'd views in the inflated
 * tree and hands them to the base class. Because nothing is bound, it keeps only a one-bit dirty
 * flag. The public constructor maps the views into a six-slot array, and the private one casts
 * each slot to its field type, clears the root's tag and marks itself dirty. executeBindings then
 * only clears the flag.
 */
package com.heytap.store.content.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

/**
 * Binding of pf_content_image_text_fragment_layout; the layout has no variables.
 */
public class PfContentImageTextFragmentLayoutBindingImpl extends PfContentImageTextFragmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id maps to the slot its view takes in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_web_view, 1);
        sViewsWithIds.put(R.id.title_bar_bottom_line, 2);
        sViewsWithIds.put(R.id.shadow_layout, 3);
        sViewsWithIds.put(R.id.rec_product_item_view, 4);
        sViewsWithIds.put(R.id.comment_likes_view, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PfContentImageTextFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the FrameLayout root in slot 0, plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfContentImageTextFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange below always
        // returns false.
        super(bindingComponent, root, 0
            , (com.heytap.store.content.widget.CommentLikesView) bindings[5]
            , (com.heytap.store.content.widget.ContentWebView) bindings[1]
            , (com.heytap.store.content.widget.RecProductItemView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag stores this binding on the root so it can
        // be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use, so assigning it instead of OR-ing loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set and stays nonzero until executeBindings clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variable that is set through an id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here. Clearing the flag is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
