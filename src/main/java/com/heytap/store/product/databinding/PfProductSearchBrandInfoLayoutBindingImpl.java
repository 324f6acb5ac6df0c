/*
 * Binds one BrandInfoData to the brand card. setBrandInfo stores the object, sets dirty bit 1 and
 * requests a rebind. Later, executeBindings takes and clears the bits under the lock, reads the
 * title, icon URL and button text, and writes them into the three views. A null icon URL becomes
 * an empty string before loadImage, while a null title or button text goes to setText unchanged.
 * invalidateAll sets bit 2, which forces the same full update even when no data has been set.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.product.BR;
import com.heytap.store.product.search.data.BrandData;

public class PfProductSearchBrandInfoLayoutBindingImpl extends PfProductSearchBrandInfoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks a new brand info object and bit 2 a forced rebind; any nonzero value means a
     * binding pass is pending.
     */
    private long mDirtyFlags;

    public PfProductSearchBrandInfoLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] views) {
        // Takes the layout's root views as an array, and mapBindings looks for the three tagged
        // views across all of them.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 3, includes, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked block means a setBrandInfo call that lands
        // afterwards sets bit 1 again and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BrandData.BrandInfoData brandInfoData = this.mBrandInfo;
        boolean iconUrlIsNull = false;
        // bit 1: brand info changed, bit 2: full rebind requested
        long changedFlags = dirtyFlags & 3;
        String title;
        String iconUrl;
        String buttonText;
        if (changedFlags != 0) {
            // When the brand info is null, all three strings stay null, so the text views get null
            // text and the icon gets an empty URL.
            if (brandInfoData != null) {
                title = brandInfoData.getTitle();
                iconUrl = brandInfoData.getIconUrl();
                buttonText = brandInfoData.getButtonText();
            } else {
                buttonText = null;
                title = null;
                iconUrl = null;
            }
            iconUrlIsNull = iconUrl == null;
            if (changedFlags != 0) {
                dirtyFlags |= iconUrlIsNull ? 8L : 4L;
            }
        } else {
            buttonText = null;
            title = null;
            iconUrl = null;
        }
        long rebindFlags = dirtyFlags & 3;
        if (rebindFlags != 0) {
            // Example: brand info with a title and a null icon URL gives flags 1 and iconUrlIsNull
            // true, so rebindFlags is 1, loadImage receives "", and the title is set as read.
            if (iconUrlIsNull) {
                iconUrl = "";
            }
        } else {
            iconUrl = null;
        }
        // All three views are written together whenever bit 1 or bit 2 was set; no single view is
        // updated on its own.
        if (rebindFlags != 0) {
            TextViewBindingAdapter.setText(this.buttonTextView, buttonText);
            BindingUtilsKt.loadImage(this.iconView, iconUrl, null, null);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override // com.heytap.store.product.databinding.PfProductSearchBrandInfoLayoutBinding
    public void setBrandInfo(@Nullable BrandData.BrandInfoData brandInfoData) {
        this.mBrandInfo = brandInfoData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners under BR.data, the same id that setVariable accepts.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.data is handled; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (BR.data != variableId) {
            return false;
        }
        setBrandInfo((BrandData.BrandInfoData) variable);
        return true;
    }

    private PfProductSearchBrandInfoLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // views[0] becomes the root. The slots map bindings[2] to the button text, bindings[0] to
        // the icon and bindings[1] to the title.
        super(dataBindingComponent, views[0], 0, (TextView) bindings[2], (ImageView) bindings[0], (TextView) bindings[1]);
        // Setting every bit makes hasPendingBindings true from the moment of construction, and
        // invalidateAll then replaces this with bit 2.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each view.
        this.buttonTextView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(views);
        invalidateAll();
    }
}
