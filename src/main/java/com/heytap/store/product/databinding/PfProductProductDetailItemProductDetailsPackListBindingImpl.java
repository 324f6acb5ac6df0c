/*
 * Concrete pack-list binding. It locates eight views and marks the holder dirty whenever the
 * holder is set. Later, executeBindings reads the holder's entity and its first and second forms,
 * then writes each form's name and icon into the matching views. A null at any step (holder,
 * entity or form) leaves that form's values null, so the views are cleared rather than skipped.
 * Dirty state lives in one flag word guarded by the instance lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder;
import com.heytap.store.product.productdetail.data.PackListDataForm;
import com.heytap.store.product.productdetail.data.PackListDataForms;

public class PfProductProductDetailItemProductDetailsPackListBindingImpl extends PfProductProductDetailItemProductDetailsPackListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the number views and the guideline are found by id, in slots 5 to 7. Slots 1 to 4
        // hold the four data-bound views, which mapBindings finds by their binding tags, and slot
        // 0 is the root.
        sViewsWithIds.put(R.id.first_number, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.second_number, 7);
    }

    public PfProductProductDetailItemProductDetailsPackListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the root plus seven child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductDetailsPackListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. Slot 2 is firstDescText, slot 1 is firstIcon,
        // slot 4 is secondDescText and slot 3 is secondIcon.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (Guideline) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            );
        // Clears the binding tags only on views that receive data. The id-located views 5 to 7
        // carry no such tag.
        this.firstDescText.setTag(null);
        this.firstIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.secondDescText.setTag(null);
        this.secondIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which makes the next executeBindings rewrite all four bound
                // views.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false, leaving the holder untouched.
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductDetailsPackListViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductDetailsPackListViewHolder viewHolder) {
        this.mViewHolder = viewHolder;
        synchronized(this) {
            // ORs in the holder-changed bit so a pending invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the change first, then schedules the rebind that applies
        // the new holder.
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock so a change arriving during the pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String secondFormIconValue = null;
        String secondFormNameValue = null;
        String firstFormIconValue = null;
        String firstFormNameValue = null;
        PackListDataForm secondForm = null;
        ProductDetailsPackListViewHolder viewHolder = mViewHolder;
        PackListDataForms forms = null;
        PackListDataForm firstForm = null;

        // 0x3 covers both the holder-changed bit and the invalidate-all bit, so either one
        // triggers the lookups.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewHolder != null) {
                    forms = viewHolder.getEntity();
                }

                // The entity supplies both forms. A null entity leaves both null.
                if (forms != null) {
                    secondForm = forms.getSecond();
                    firstForm = forms.getFirst();
                }

                // Each form is read on its own, so a missing second form still lets the first one
                // display.
                if (secondForm != null) {
                    secondFormIconValue = secondForm.getIcon();
                    secondFormNameValue = secondForm.getName();
                }
                if (firstForm != null) {
                    firstFormIconValue = firstForm.getIcon();
                    firstFormNameValue = firstForm.getName();
                }
        }
        // Writes run with the same mask. A null name clears the text, and a null icon URL goes to
        // setImageResized as is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.firstDescText, firstFormNameValue);
            // The adapter receives the icon string along with the fixed arguments 24 and 24. The
            // second icon gets the same values.
            ProductDetailBindingAdapterKt.setImageResized(this.firstIcon, firstFormIconValue, 24, 24);
            TextViewBindingAdapter.setText(this.secondDescText, secondFormNameValue);
            ProductDetailBindingAdapterKt.setImageResized(this.secondIcon, secondFormIconValue, 24, 24);
        }
    }
    // bit 0x1: view holder changed, bit 0x2: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
