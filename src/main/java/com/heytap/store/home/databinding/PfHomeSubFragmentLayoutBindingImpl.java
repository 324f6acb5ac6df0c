/*
 * Binds the home sub fragment layout, which declares no variables. The public constructor has
 * mapBindings collect the root and seven named views into an eight-slot array, passes slots 1 to 7
 * to the superclass and wraps the two-level stub in a ViewStubProxy. Dirty state is one flag word
 * guarded by the instance lock: invalidateAll sets it and requests a rebind, executeBindings
 * clears it and then runs the stub's binding, and hasPendingBindings reads it.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.view.ArcConstraintLayout;
import com.heytap.store.homemodule.view.OStoreSmartRefreshLayout;
import com.heytap.store.homemodule.view.TwoLevelGuideView;

public class PfHomeSubFragmentLayoutBindingImpl extends PfHomeSubFragmentLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; read and written only inside synchronized (this).
     */
    private long dirtyFlags;
    /**
     * The root view from slot 0; its tag is cleared in the constructor.
     */
    @NonNull
    private final ViewGroup rootLayout;

    static {
        // Slot 0 is the root; the named views take slots 1 to 7, so mapBindings needs 8 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.banner_clip_background, 1);
        sparseIntArray.put(R.id.banner_head_image, 2);
        sparseIntArray.put(R.id.recommend_refresh, 3);
        sparseIntArray.put(R.id.store_container, 4);
        sparseIntArray.put(R.id.top_bar_image_bg, 5);
        sparseIntArray.put(R.id.two_level_guide_view, 6);
        sparseIntArray.put(R.id.two_level_stub, 7);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are ever registered.
        return false;
    }

    public PfHomeSubFragmentLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // includes is null because no layout is included with a binding; viewIdMap tells
        // mapBindings which slot each found view goes to.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, includes, viewIdMap));
    }

    private PfHomeSubFragmentLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Local field count 0 means no observable fields; each slot cast must match the view's
        // type in the layout, or the cast throws ClassCastException.
        super(dataBindingComponent, view, 0, (View) bindings[1], (ImageView) bindings[2],
                (OStoreSmartRefreshLayout) bindings[3], (ArcConstraintLayout) bindings[4], (View) bindings[5],
                (TwoLevelGuideView) bindings[6], new ViewStubProxy((ViewStub) bindings[7]));
        // Links the stub proxy to this binding, so the binding that executeBindings reaches
        // through getBinding belongs to it.
        this.twoLevelStub.setContainingBinding(this);
        // All bits start set; invalidateAll below narrows the word to 1.
        this.dirtyFlags = -1L;
        ViewGroup root = (ViewGroup) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        // The root's tag is cleared first, then setRootTag tags the view with this binding.
        setRootTag(view);
        // Schedules the first binding pass for this new binding.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // There are no variables, so a rebind only clears the dirty flag; an inflated stub's
        // binding is executed with this one.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // getBinding stays null until the stub has been inflated, so only then is the nested
        // binding run.
        if (this.twoLevelStub.getBinding() != null) {
            executeBindingsOn(this.twoLevelStub.getBinding());
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released; when it runs, executeBindings clears
        // the flag.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object object) {
        // The layout declares no variables; every id is reported handled and nothing is stored.
        return true;
    }
}
