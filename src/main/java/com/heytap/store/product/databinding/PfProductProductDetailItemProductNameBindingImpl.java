/*
 * Binds the product name item. The constructor maps sixteen views: slot 1 is nameText, found by
 * its tag, and the rest come from the ids in sViewsWithIds. Setting a GoodsParamBean raises flag
 * 0x2 and requests a rebind, while invalidateAll sets 0x4. executeBindings takes and clears the
 * flags under the lock. If either bit is set, it reads the bean's slogan text and emptiness and
 * applies both to nameText. The introduce holder is stored but read by no binding.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder;
import com.heytap.store.product.productdetail.data.GoodsParamBean;
import com.heytap.store.product.productdetail.widget.LongClickTextView;

public class PfProductProductDetailItemProductNameBindingImpl extends PfProductProductDetailItemProductNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the casts in the private constructor. Slot 1 is missing
        // because nameText is found through its tag, not an id.
        sViewsWithIds.put(R.id.product_name, 2);
        sViewsWithIds.put(R.id.productNameLabel, 3);
        sViewsWithIds.put(R.id.same, 4);
        sViewsWithIds.put(R.id.tvRecText, 5);
        sViewsWithIds.put(R.id.sameRcv, 6);
        sViewsWithIds.put(R.id.leftMask, 7);
        sViewsWithIds.put(R.id.rightMask, 8);
        sViewsWithIds.put(R.id.params_comparison_layout, 9);
        sViewsWithIds.put(R.id.navigationComparisonImg, 10);
        sViewsWithIds.put(R.id.navigationComparisonTxt, 11);
        sViewsWithIds.put(R.id.navigationGalleryImg, 12);
        sViewsWithIds.put(R.id.navigationGalleryTxt, 13);
        sViewsWithIds.put(R.id.navigationGuideImg, 14);
        sViewsWithIds.put(R.id.navigationGuideTxt, 15);
    }

    /**
     * -1 has every bit set, so the binding counts as pending before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemProductNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 16 slots: the root in slot 0, nameText in slot 1, and the fourteen id-mapped views in
        // slots 2 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PfProductProductDetailItemProductNameBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (View) bindings[7]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (ImageView) bindings[14]
                , (TextView) bindings[15]
                , (ConstraintLayout) bindings[9]
                , (LongClickTextView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[4]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
        );
        // Clears the tags that mapBindings read to locate these two views.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 alone is enough, because executeBindings tests the mask 0x6, which
            // includes it.
            mDirtyFlags = 0x4L;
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
        if (BR.viewHolder == variableId) {
            // The introduce holder is matched to BR.viewHolder, so callers set it under that id.
            setIntroduceViewHolder((ProductIntroduceViewHolder) variable);
        } else if (BR.goodsParam == variableId) {
            setGoodsParam((GoodsParamBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIntroduceViewHolder(
            @Nullable com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder IntroduceViewHolder) {
        // Only stores the holder; executeBindings never reads it, so no flag is raised.
        this.introduceViewHolder = IntroduceViewHolder;
    }

    @Override
    public void setGoodsParam(@Nullable com.heytap.store.product.productdetail.data.GoodsParamBean GoodsParam) {
        this.goodsParam = GoodsParam;
        synchronized (this) {
            // The OR keeps a pending 0x4 from invalidateAll; for example, 0x4 | 0x2 = 0x6.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners registered on this binding that goodsParam changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.goodsParam);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means bits a setter raises during this pass stay
            // set for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.data.GoodsParamBean goodsParam = this.goodsParam;
        boolean goodsParamIsSloganEmpty = false;
        CharSequence goodsParamSloganText = null;

        // Example: after only setGoodsParam, the flags are 0x2, and 0x2 & 0x6 = 0x2, so the bean
        // is read.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null bean the defaults remain (empty flag false, text null), and they are
            // still applied below.
            if (goodsParam != null) {
                // read goodsParam.sloganText
                goodsParamSloganText = goodsParam.getSloganText();
                // read goodsParam.isSloganEmpty()
                goodsParamIsSloganEmpty = goodsParam.isSloganEmpty();
            }
        }
        // Uses the same mask as the read block, so whenever values are read they are also applied.
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility and text are both rewritten on every pass that gets here, even if only
            // one of them changed.
            ViewKt.setGone(this.nameText, goodsParamIsSloganEmpty);
            TextViewBindingAdapter.setText(this.nameText, goodsParamSloganText);
        }
    }
}
