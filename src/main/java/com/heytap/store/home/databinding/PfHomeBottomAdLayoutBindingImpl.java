/*
 * Concrete binding for pf_home_bottom_ad_layout that copies fields of the bound FloatingAdData
 * into the bubble and button text views. setAdData and invalidateAll each set a bit in dirtyFlags
 * and request a rebind. executeBindings later takes and clears the flags under the lock and, if
 * either bit was set, pushes text and visibility to both views. The other eight views are only
 * located and handed to the base class.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.home.BR;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.view.LeftImageView;
import com.heytap.store.homemodule.widget.HomeBottomAdLayout;
import com.heytap.store.homemodule.widget.HomeBottomImgAnimView;

public class PfHomeBottomAdLayoutBindingImpl extends PfHomeBottomAdLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 1 means adData changed and bit 2 means a full invalidation. The field is accessed only
     * under this object's lock.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Id-mapped views start at slot 3 because slots 0 to 2 hold the root and the two text
        // views, which mapBindings finds by their layout tags.
        sparseIntArray.put(R.id.bottom_ad_bg, 3);
        sparseIntArray.put(R.id.bottom_ad_bg_img, 4);
        sparseIntArray.put(R.id.bottom_ad_icon, 5);
        sparseIntArray.put(R.id.bottom_ad_inner_close_btn, 6);
        sparseIntArray.put(R.id.bottom_ad_close_btn, 7);
        sparseIntArray.put(R.id.img_ad_animation, 8);
        sparseIntArray.put(R.id.v_bottom_img, 9);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public PfHomeBottomAdLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, includes, viewIdMap));
    }

    private PfHomeBottomAdLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[2], (ImageView) bindings[7], (LeftImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[1], (HomeBottomAdLayout) bindings[0], (AppCompatImageView) bindings[8], (HomeBottomImgAnimView) bindings[9]);
        this.dirtyFlags = -1L;
        // Clears the tags on the three tagged views. setRootTag then lets the root carry this
        // binding.
        this.adButtonText.setTag(null);
        this.adBubbleText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Overwrites the -1 with 2. The first executeBindings then sees 2 & 3 != 0 and fills the
        // text views even before any adData is set.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // The flags are copied and zeroed together under the lock. A setAdData that arrives
            // during the rest of this method sets a fresh bit and triggers another pass.
            this.dirtyFlags = 0L;
        }
        FloatingAdData floatingAdData = this.adData;
        // Masks both bits. After setAdData flags is 1 and after invalidateAll it is 2; each gives
        // a non-zero result.
        long adDataFlags = flags & 3L;
        int bubbleTextVisible;
        int buttonVisibility;
        String text;
        String buttonText;
        if (adDataFlags != 0L && floatingAdData != null) {
            bubbleTextVisible = floatingAdData.getBubbleTextVisible();
            buttonVisibility = floatingAdData.getButtonVisibility();
            text = floatingAdData.getText();
            buttonText = floatingAdData.getButtonText();
        } else {
            // With null adData the texts are null and the visibility is 0, which is View.VISIBLE.
            // Both text views then show with no text.
            text = null;
            bubbleTextVisible = 0;
            buttonText = null;
            buttonVisibility = 0;
        }
        // When neither bit is set, the views are left untouched.
        if (adDataFlags != 0L) {
            TextViewBindingAdapter.setText(this.adButtonText, buttonText);
            this.adButtonText.setVisibility(buttonVisibility);
            TextViewBindingAdapter.setText(this.adBubbleText, text);
            this.adBubbleText.setVisibility(bubbleTextVisible);
        }
    }

    @Override // com.heytap.store.home.databinding.PfHomeBottomAdLayoutBinding
    public void setAdData(@Nullable FloatingAdData floatingAdData) {
        this.adData = floatingAdData;
        synchronized (this) {
            // ORs the bit in instead of assigning, so a pending invalidation bit is kept.
            this.dirtyFlags |= 1;
        }
        // Tells this binding's property listeners about the change before the rebind is requested.
        notifyPropertyChanged(BR.adData);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only BR.adData is handled. The cast throws ClassCastException when object is non-null
        // and not a FloatingAdData.
        if (BR.adData != variableId) {
            return false;
        }
        setAdData((FloatingAdData) object);
        return true;
    }
}
