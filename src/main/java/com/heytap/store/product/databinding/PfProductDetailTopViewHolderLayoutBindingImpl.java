/*
 * Builds the top card from its LinearLayout root and five included row bindings and keeps them in
 * step. The static include table tells mapBindings which included layout lands in which slot. The
 * constructor then makes this binding the container of each child. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to all five
 * children. Because every child is contained, a rebind a child requests is routed up here, and
 * executeBindings then runs each child's pending work. The own flag word only records that
 * something is pending; executeBindings clears it without testing individual bits.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

/**
 * Binds the product page's top card (the price bar A/B variant): five included row bindings in one card, the
 * price bar, extend info, discount label, product name and selling points. The layout declares no variables;
 * ProductDetailTopViewHolder fills the included bindings.
 */
public class PfProductDetailTopViewHolderLayoutBindingImpl extends PfProductDetailTopViewHolderLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the root (0) and the five included bindings (1 to 5), which the root holds in layout order.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include name at position i goes into slot indexes[i]. For example,
        // pf_product_product_detail_item_extend_info, second in the layout, gets index 4, so it
        // lands in bindings[4], which the constructor casts to the extend-info binding. The
        // discount label and product name go to slots 2 and 3.
        sIncludes.setIncludes(0, 
            new String[] {"pf_product_product_detail_item_new_price_bar", "pf_product_product_detail_item_extend_info", "pf_product_product_detail_item_discount_label", "pf_product_product_detail_item_product_name", "pf_product_product_detail_item_selling_point"},
            new int[] {1, 4, 2, 3, 5},
            new int[] {R.layout.pf_product_product_detail_item_new_price_bar, R.layout.pf_product_product_detail_item_extend_info, R.layout.pf_product_product_detail_item_discount_label, R.layout.pf_product_product_detail_item_product_name, R.layout.pf_product_product_detail_item_selling_point});
        // No views are looked up by id; every field comes from the root slot or an include slot.
        sViewsWithIds = null;
    }
    public PfProductDetailTopViewHolderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfProductDetailTopViewHolderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed local fields, one per included binding (cases 0 to 4 in onFieldChange).
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            , (com.heytap.store.product.databinding.PfProductProductDetailItemNewPriceBarBinding) bindings[1]
            , (com.heytap.store.product.databinding.PfProductProductDetailItemDiscountLabelBinding) bindings[2]
            , (com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding) bindings[3]
            , (com.heytap.store.product.databinding.PfProductProductDetailItemExtendInfoBinding) bindings[4]
            , (com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBinding) bindings[5]
            );
        // Making this binding the container of each child routes a child's requestRebind up to
        // this binding. The children then run from this binding's executeBindings rather than on
        // their own schedule.
        setContainedBinding(this.pfProductDiscountLabelContainer);
        setContainedBinding(this.pfProductExtendInfoContainer);
        setContainedBinding(this.pfProductIntroduceContainer);
        setContainedBinding(this.pfProductPriceBarContainer);
        setContainedBinding(this.pfProductSellingPointContainer);
        // Clears the root's mapping tag, then setRootTag stores this binding on the root for later
        // bind(view) calls.
        this.pfProductTopContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the own bit 0x20 is set here; the five calls below invalidate every row,
                // and the single requestRebind at the end schedules the whole card. Calling this
                // from the constructor also replaces the all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        pfProductPriceBarContainer.invalidateAll();
        pfProductExtendInfoContainer.invalidateAll();
        pfProductDiscountLabelContainer.invalidateAll();
        pfProductIntroduceContainer.invalidateAll();
        pfProductSellingPointContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has any bit set, or if any child has pending work. The
        // children are checked in the same order executeBindings runs them, and the first pending
        // one ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pfProductPriceBarContainer.hasPendingBindings()) {
            return true;
        }
        if (pfProductExtendInfoContainer.hasPendingBindings()) {
            return true;
        }
        if (pfProductDiscountLabelContainer.hasPendingBindings()) {
            return true;
        }
        if (pfProductIntroduceContainer.hasPendingBindings()) {
            return true;
        }
        if (pfProductSellingPointContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every child so LiveData in an included row follows the card's
        // lifecycle; a null owner is passed on as well.
        super.setLifecycleOwner(lifecycleOwner);
        pfProductPriceBarContainer.setLifecycleOwner(lifecycleOwner);
        pfProductExtendInfoContainer.setLifecycleOwner(lifecycleOwner);
        pfProductDiscountLabelContainer.setLifecycleOwner(lifecycleOwner);
        pfProductIntroduceContainer.setLifecycleOwner(lifecycleOwner);
        pfProductSellingPointContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the alphabetical order of the child field names, not the slot
        // order: 0 discount label, 1 extend info, 2 product name, 3 price bar, 4 selling point.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePfProductDiscountLabelContainer((com.heytap.store.product.databinding.PfProductProductDetailItemDiscountLabelBinding) object, fieldId);
            case 1 :
                return onChangePfProductExtendInfoContainer((com.heytap.store.product.databinding.PfProductProductDetailItemExtendInfoBinding) object, fieldId);
            case 2 :
                return onChangePfProductIntroduceContainer((com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding) object, fieldId);
            case 3 :
                return onChangePfProductPriceBarContainer((com.heytap.store.product.databinding.PfProductProductDetailItemNewPriceBarBinding) object, fieldId);
            case 4 :
                return onChangePfProductSellingPointContainer((com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePfProductDiscountLabelContainer(com.heytap.store.product.databinding.PfProductProductDetailItemDiscountLabelBinding PfProductDiscountLabelContainer, int fieldId) {
        // Only a whole-object change (BR._all) from the child counts: it sets bit 0x1 and returns
        // true to ask for a rebind. A change to any single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductExtendInfoContainer(com.heytap.store.product.databinding.PfProductProductDetailItemExtendInfoBinding PfProductExtendInfoContainer, int fieldId) {
        // The same rule applies to the extend-info child, with bit 0x2; the handlers below use
        // bits 0x4, 0x8 and 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductIntroduceContainer(com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding PfProductIntroduceContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductPriceBarContainer(com.heytap.store.product.databinding.PfProductProductDetailItemNewPriceBarBinding PfProductPriceBarContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductSellingPointContainer(com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBinding PfProductSellingPointContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, but none is tested afterwards. All
            // five children are run on every pass, and each child's own pending check decides
            // whether it does any work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in layout order, price bar first and selling point last, matching the order
        // of invalidateAll and hasPendingBindings.
        executeBindingsOn(pfProductPriceBarContainer);
        executeBindingsOn(pfProductExtendInfoContainer);
        executeBindingsOn(pfProductDiscountLabelContainer);
        executeBindingsOn(pfProductIntroduceContainer);
        executeBindingsOn(pfProductSellingPointContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pfProductDiscountLabelContainer
        flag 1 (0x2L): pfProductExtendInfoContainer
        flag 2 (0x4L): pfProductIntroduceContainer
        flag 3 (0x8L): pfProductPriceBarContainer
        flag 4 (0x10L): pfProductSellingPointContainer
        flag 5 (0x20L): null
    flag mapping end*/
}
