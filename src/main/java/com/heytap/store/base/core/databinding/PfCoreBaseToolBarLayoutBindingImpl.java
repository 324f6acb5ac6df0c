/*
 * Binds the toolbar layout, which declares no data variables, so a rebind pass only moves a dirty
 * flag. A static table gives each of eighteen view ids a slot. mapBindings fills an array of those
 * views, and the private constructor casts each slot into the parent's fields and keeps the root
 * in slot 0. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under this binding's lock.
 */
package com.heytap.store.base.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.core.view.search.SearchLayout;
import com.heytap.store.base.widget.view.AlphaControlConstraintLayout;

public class PfCoreBaseToolBarLayoutBindingImpl extends PfCoreBaseToolBarLayoutBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts at -1 so the binding counts as pending until the first executeBindings runs; only 0
     * means clean.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        // Slot 0 is the root AppBarLayout and has no entry here, so ids take slots 1 to 18; adding
        // a view id needs a slot here, a cast in the private constructor and a larger count in the
        // public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb, 1);
        sViewsWithIds.put(R.id.web_brower_bg_out, 2);
        sViewsWithIds.put(R.id.web_brower_bg, 3);
        sViewsWithIds.put(R.id.base_toolbar_layout_webview, 4);
        sViewsWithIds.put(R.id.web_brower_back, 5);
        sViewsWithIds.put(R.id.web_brower_back_titel, 6);
        sViewsWithIds.put(R.id.web_brower_center_tab, 7);
        sViewsWithIds.put(R.id.tab, 8);
        sViewsWithIds.put(R.id.web_brower_right_sign_icon, 9);
        sViewsWithIds.put(R.id.web_brower_right_text, 10);
        sViewsWithIds.put(R.id.web_brower_right_icon, 11);
        sViewsWithIds.put(R.id.base_toolbar_layout, 12);
        sViewsWithIds.put(R.id.bottom_line, 13);
        sViewsWithIds.put(R.id.id_main_title, 14);
        sViewsWithIds.put(R.id.main_search_layout, 15);
        sViewsWithIds.put(R.id.searchLayout, 16);
        sViewsWithIds.put(R.id.cart_count_view, 17);
        sViewsWithIds.put(R.id.message_count_view, 18);
    }
    
    
    public PfCoreBaseToolBarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The count 19 is the eighteen mapped ids plus the root in slot 0; a smaller count would
        // cut off the highest slots and make the casts that read them throw.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    private PfCoreBaseToolBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slots are read in the parent's parameter order, not slot order: slot 0 goes first as the
        // root, slot 12 second and slot 4 third, while slot 1 is passed eleventh.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (AlphaControlConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[13]
            , (CartCountView) bindings[17]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[15]
            , (MessageCountView) bindings[18]
            , (SearchLayout) bindings[16]
            , (TabLayout) bindings[8]
            , (COUIToolbar) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            );
        // Clears the root's tag before setRootTag ties this binding to root, then invalidateAll
        // schedules the first pass.
        this.abl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id is reported as set and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
