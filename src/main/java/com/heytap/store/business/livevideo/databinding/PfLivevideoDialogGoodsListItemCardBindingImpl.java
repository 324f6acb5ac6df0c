/*
 * Binds the goods-list item card layout to typed view references and runs a binding cycle that
 * updates no views. The static table gives each view id a slot, mapBindings fills an array using
 * that table, and the private constructor casts the slots into the superclass's view fields.
 * mDirtyFlags links invalidateAll, hasPendingBindings and executeBindings: non-zero means a rebind
 * is pending.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoDialogGoodsListItemCardBindingImpl extends PfLivevideoDialogGoodsListItemCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root, so ids start at 1; the constructor reads the image view
        // back as bindings[1].
        sViewsWithIds.put(R.id.dialog_goods_list_item_img, 1);
        sViewsWithIds.put(R.id.product_video_entry, 2);
        sViewsWithIds.put(R.id.tv_to_product_video, 3);
        sViewsWithIds.put(R.id.dialog_goods_list_item_count, 4);
        sViewsWithIds.put(R.id.dialog_goods_list_item_title, 5);
        sViewsWithIds.put(R.id.dialog_goods_list_item_sub_title, 6);
        sViewsWithIds.put(R.id.dialog_goods_discount_label, 7);
        sViewsWithIds.put(R.id.guide_line, 8);
        sViewsWithIds.put(R.id.dialog_goods_list_item_price, 9);
        sViewsWithIds.put(R.id.dialog_goods_list_item_divider, 10);
        sViewsWithIds.put(R.id.dialog_goods_list_item_togo, 11);
    }

    public PfLivevideoDialogGoodsListItemCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root in slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PfLivevideoDialogGoodsListItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. The
        // discount label from slot 7 comes first and the root ConstraintLayout from slot 0 second.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.heytap.store.product_support.widget.DiscountLabelLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.base.widget.view.PriceTextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that mapBindings read from the root; setRootTag then stores this binding
        // on the root.
        this.productChooseItemRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables; this overwrites the
                // initial all-ones value.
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
        boolean variableSet = true;
            // Accepts any variable id without storing anything, since nothing is bound.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
