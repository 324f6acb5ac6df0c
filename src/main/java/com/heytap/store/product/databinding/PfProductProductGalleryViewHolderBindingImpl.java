/*
 * Concrete binding for the product gallery header. It maps the inflated tree into eight slots,
 * wraps the pendant ViewStub in a ViewStubProxy and passes everything to the abstract parent.
 * Registering itself as the proxy's containing binding lets a pendant binding hang off this one
 * once the stub is inflated. Each executeBindings pass clears the dirty flags and then runs any
 * such child binding's bindings, so the pendant is refreshed along with this binding.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductGalleryViewHolderBindingImpl extends PfProductProductGalleryViewHolderBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * The root CollapsingToolbarLayout takes slot 0 through its layout tag, and these seven ids
     * take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_product_detail_product_gallery_layout, 1);
        sViewsWithIds.put(R.id.pf_product_product_detail_gallery_view, 2);
        sViewsWithIds.put(R.id.pf_product_product_detail_gallery_ad_img, 3);
        sViewsWithIds.put(R.id.pf_product_product_detail_gallery_index, 4);
        sViewsWithIds.put(R.id.pf_product_navigation_layout, 5);
        sViewsWithIds.put(R.id.pf_product_navigation_bar, 6);
        sViewsWithIds.put(R.id.pf_product_gallery_pendant_stub, 7);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductGalleryViewHolderBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots cover the root at 0 and the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductGalleryViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (com.heytap.store.product.productdetail.widget.ProductNavigationBar) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[0]
            );
        // Must run before any inflation of the stub, so that the proxy can attach the pendant
        // binding to this one.
        this.pendantStub.setContainingBinding(this);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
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
        // the stub only has a binding once it has been inflated
        if (pendantStub.getBinding() != null) {
            // Runs the pendant binding's pending work in the same pass, so the pendant is rebound
            // whenever this binding is.
            ViewDataBinding.executeBindingsOn(pendantStub.getBinding());
        }
    }
}
