/*
 * Holds the nineteen views of the toolbar layout as final public fields and gives static inflate
 * and bind entry points for it. Overloads without a component add the default component and
 * forward to deprecated counterparts, which hand the layout resource to the data binding library.
 * The library creates the concrete binding, which maps view ids to array slots and passes the
 * views to the protected constructor. That constructor is the only place the fields are set.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.core.view.search.SearchLayout;
import com.heytap.store.base.widget.view.AlphaControlConstraintLayout;

public abstract class PfCoreBaseToolBarLayoutBinding extends ViewDataBinding {
    /**
     * Root view of the layout; the concrete binding fills it from slot 0 of the mapped array, not
     * from an id entry.
     */
    @NonNull
    public final AppBarLayout abl;
  
    @NonNull
    public final AlphaControlConstraintLayout baseToolbarLayout;
  
    @NonNull
    public final ConstraintLayout baseToolbarLayoutWebview;
  
    @NonNull
    public final TextView bottomLine;
  
    @NonNull
    public final CartCountView cartCountView;
  
    @NonNull
    public final TextView idMainTitle;
  
    @NonNull
    public final ConstraintLayout mainSearchLayout;
  
    @NonNull
    public final MessageCountView messageCountView;
  
    @NonNull
    public final SearchLayout searchLayout;
  
    @NonNull
    public final TabLayout tab;
  
    @NonNull
    public final COUIToolbar tb;
  
    @NonNull
    public final ImageView webBrowerBack;
  
    @NonNull
    public final TextView webBrowerBackTitel;
  
    @NonNull
    public final ImageView webBrowerBg;
  
    @NonNull
    public final ConstraintLayout webBrowerBgOut;
  
    @NonNull
    public final LinearLayout webBrowerCenterTab;
  
    @NonNull
    public final ImageView webBrowerRightIcon;
  
    @NonNull
    public final ImageView webBrowerRightSignIcon;
  
    @NonNull
    public final TextView webBrowerRightText;
  
    /**
     * Parameters follow the alphabetical order of the field names, not the slot order of the
     * concrete binding, so each cast must land in the right position; e.g. cartCountView is the
     * fifth parameter but comes from slot 17 there, and a swapped position would fail on the cast
     * or store the wrong view.
     */
    protected PfCoreBaseToolBarLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout abl, AlphaControlConstraintLayout baseToolbarLayout,
        ConstraintLayout baseToolbarLayoutWebview, TextView bottomLine, CartCountView cartCountView,
        TextView idMainTitle, ConstraintLayout mainSearchLayout, MessageCountView messageCountView,
        SearchLayout searchLayout, TabLayout tab, COUIToolbar tb, ImageView webBrowerBack,
        TextView webBrowerBackTitel, ImageView webBrowerBg, ConstraintLayout webBrowerBgOut,
        LinearLayout webBrowerCenterTab, ImageView webBrowerRightIcon,
        ImageView webBrowerRightSignIcon, TextView webBrowerRightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abl = abl;
        this.baseToolbarLayout = baseToolbarLayout;
        this.baseToolbarLayoutWebview = baseToolbarLayoutWebview;
        this.bottomLine = bottomLine;
        this.cartCountView = cartCountView;
        this.idMainTitle = idMainTitle;
        this.mainSearchLayout = mainSearchLayout;
        this.messageCountView = messageCountView;
        this.searchLayout = searchLayout;
        this.tab = tab;
        this.tb = tb;
        this.webBrowerBack = webBrowerBack;
        this.webBrowerBackTitel = webBrowerBackTitel;
        this.webBrowerBg = webBrowerBg;
        this.webBrowerBgOut = webBrowerBgOut;
        this.webBrowerCenterTab = webBrowerCenterTab;
        this.webBrowerRightIcon = webBrowerRightIcon;
        this.webBrowerRightSignIcon = webBrowerRightSignIcon;
        this.webBrowerRightText = webBrowerRightText;
    }
  
    @NonNull
    public static PfCoreBaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
  
    @NonNull
    public static PfCoreBaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not pass one; root and attachToRoot are
        // forwarded unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with root null nothing is
        // attached and the layout is returned on its own.
        return (PfCoreBaseToolBarLayoutBinding)ViewDataBinding.<PfCoreBaseToolBarLayoutBinding>inflateInternal(inflater, R.layout.pf_core_base_tool_bar_layout, root, attachToRoot, component);
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with no parent, so no parent layout params are applied to
        // the root view and the caller must add it to a view tree itself.
        return (PfCoreBaseToolBarLayoutBinding)ViewDataBinding.<PfCoreBaseToolBarLayoutBinding>inflateInternal(inflater, R.layout.pf_core_base_tool_bar_layout, null, false, component);
    }
  
    public static PfCoreBaseToolBarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    public static PfCoreBaseToolBarLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view that was already inflated; the view is expected to be the root of this same
        // layout resource, since the library is given that id to match the view against.
        return (PfCoreBaseToolBarLayoutBinding)ViewDataBinding.<PfCoreBaseToolBarLayoutBinding>bind(component, view, R.layout.pf_core_base_tool_bar_layout);
    }
}
