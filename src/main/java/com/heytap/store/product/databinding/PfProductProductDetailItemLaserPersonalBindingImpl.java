/*
 * Fills the laser personal item from the LaserPersonal object its view holder returns. It sets the
 * icon image, the title, description and button texts, and hides or shows the FrameLayout
 * depending on whether that object is null. Six views are mapped into a six-slot array, and
 * iconView is kept only in this class. setViewHolder sets bit 0x1 and invalidateAll sets bit 0x2.
 * Either bit makes the next executeBindings re-read everything, because both fall inside its 0x3
 * mask.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemLaserPersonalBindingImpl extends PfProductProductDetailItemLaserPersonalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ImageView iconView;

    public PfProductProductDetailItemLaserPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                              @NonNull View root) {
        // The six slots hold indices 0 to 5, and they cover every view handed to the base
        // constructor plus iconView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private PfProductProductDetailItemLaserPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order. titleView comes from slot 5, descView
        // from slot 4, btnView from slot 3, and iconView from slot 2.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.containerLayout.setTag(null);
        this.frameLayout.setTag(null);
        // iconView is not part of the public base class, so only executeBindings here reaches it.
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.descView.setTag(null);
        this.btnView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x2 replaces any pending bits and still falls inside the 0x3
            // mask that executeBindings checks.
            mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewHolder returns false, and a holder of the wrong type fails at the
        // cast.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.LaserPersonalViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.LaserPersonalViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized (this) {
            // Bit 0x1 records the holder change, and OR keeps a pending full-rebind bit. For
            // example, 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is nonzero, so the next pass binds.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product_support.data.LaserPersonal laserPersonal = null;
        java.lang.String laserPersonalTitle = null;
        java.lang.String laserPersonalIcon = null;
        java.lang.String laserPersonalDescription = null;
        java.lang.String laserPersonalLinkText = null;
        boolean laserPersonalNull = false;
        com.heytap.store.product.productdetail.adapter.holder.LaserPersonalViewHolder viewHolder = this.viewHolder;

        // With either bit set, every value is recomputed from the current holder. Nothing from an
        // earlier pass is kept.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.laserPersonal
                    laserPersonal = viewHolder.getLaserPersonal();
                }


                // When the holder or its LaserPersonal is null, all four strings stay null and the
                // flag below becomes true.
                if (laserPersonal != null) {
                    // read viewHolder.laserPersonal.activityTitle
                    laserPersonalTitle = laserPersonal.getActivityTitle();
                    // read viewHolder.laserPersonal.icon
                    laserPersonalIcon = laserPersonal.getIcon();
                    // read viewHolder.laserPersonal.activityDesc
                    laserPersonalDescription = laserPersonal.getActivityDesc();
                    // read viewHolder.laserPersonal.detailBtnName
                    laserPersonalLinkText = laserPersonal.getDetailBtnName();
                }


                // read viewHolder.laserPersonal == null
                laserPersonalNull = (laserPersonal) == (null);
        }
        // All five views are updated together in each pass, so a null LaserPersonal also clears
        // the previous icon and texts.
        if ((dirtyFlags & 0x3L) != 0) {

            // The flag passed is true exactly when no LaserPersonal was found, which includes the
            // case of a null holder.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.frameLayout, laserPersonalNull);
            // The icon URL may be null here when there is no data.
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.iconView, laserPersonalIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, laserPersonalTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, laserPersonalDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnView, laserPersonalLinkText);
        }
    }
}
