/*
 * Concrete binding for main_tool_bar_layout that maps 25 view ids plus the root into a 26-slot
 * array. Each slot is cast to its field's type in constructor order, and the binding stores itself
 * on the root. There are no variables or observed fields, so setVariable accepts anything and
 * onFieldChange reports no change. A binding pass only clears the dirty flag.
 */
package com.oppo.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

public class MainToolBarLayoutBindingImpl extends MainToolBarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the array indexes the constructor casts. An id moved to a new
        // slot needs its cast moved too; for example, slot 12, base_toolbar_layout, becomes
        // alphaControlLayout.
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
        sViewsWithIds.put(R.id.toolbar_custom_ic_left, 16);
        sViewsWithIds.put(R.id.main_search_linearLayout, 17);
        sViewsWithIds.put(R.id.main_search_icon_view, 18);
        sViewsWithIds.put(R.id.hot_word_rv_parent, 19);
        sViewsWithIds.put(R.id.hot_word_rv, 20);
        sViewsWithIds.put(R.id.hot_word_foreground, 21);
        sViewsWithIds.put(R.id.toolbar_custom_ic_right, 22);
        sViewsWithIds.put(R.id.iv_message_view, 23);
        sViewsWithIds.put(R.id.iv_message_view_tips, 24);
        sViewsWithIds.put(R.id.divider_line, 25);
    }

    public MainToolBarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 26 covers slot 0 for the root and slots 1 to 25 for the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private MainToolBarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the second argument,
        // alphaControlLayout, reads bindings[12].
        super(bindingComponent, root, 0
            , (com.heytap.nearx.uikit.widget.NearAppBarLayout) bindings[0]
            , (com.heytap.store.base.widget.view.AlphaControlConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (com.heytap.nearx.uikit.widget.NearToolbar) bindings[1]
            , (com.heytap.store.base.core.view.ToolbarCustomIconView) bindings[16]
            , (com.heytap.store.base.core.view.ToolbarCustomIconView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The root's tag is cleared after mapping, then setRootTag links this binding to the root
        // and invalidateAll requests the first binding pass.
        this.appBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Once the constructor has run, the flag is 1 through this call; any nonzero value
                // counts as pending until executeBindings sets it to 0.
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
            // Returns true for every variable id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views; the pass only marks the bindings as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
