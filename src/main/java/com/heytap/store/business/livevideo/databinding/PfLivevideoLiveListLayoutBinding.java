/*
 * Holds the views of the pf_livevideo_live_list_layout layout: a title, an empty-state text, a
 * SmartRefreshLayout, a RecyclerView and a ClassicsFooter. The layout binds no data, so callers
 * work directly with the public view fields. The non-deprecated bind and inflate methods pass
 * DataBindingUtil's default component to the deprecated variants, which call ViewDataBinding.bind
 * or inflateInternal and cast the result to this type.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class PfLivevideoLiveListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyDataView;
    @NonNull
    public final RecyclerView liveList;
    @NonNull
    public final ClassicsFooter liveListFooter;
    @NonNull
    public final TextView liveListTitle;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * The parameter order differs from the field order, with rootLayout coming before
     * liveListTitle. The subclass passes the mapped views in this order.
     */
    protected PfLivevideoLiveListLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyDataView, RecyclerView liveList, ClassicsFooter liveListFooter, ConstraintLayout rootLayout, TextView liveListTitle, SmartRefreshLayout smartRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emptyDataView = emptyDataView;
        this.liveList = liveList;
        this.liveListFooter = liveListFooter;
        this.rootLayout = rootLayout;
        this.liveListTitle = liveListTitle;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Binds a root of this layout that is already inflated, using the default component, which
     * stays null unless the app has set one.
     */
    public static PfLivevideoLiveListLayoutBinding bind(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLiveListLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (PfLivevideoLiveListLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_livevideo_live_list_layout);
    }

    /**
     * Pass the eventual parent here so that the root's layout params are built from its XML
     * attributes.
     */
    @NonNull
    public static PfLivevideoLiveListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfLivevideoLiveListLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the root is attached to viewGroup. When false, viewGroup only supplies
        // layout params.
        return (PfLivevideoLiveListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_livevideo_live_list_layout, viewGroup, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static PfLivevideoLiveListLayoutBinding inflateNoParent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With no parent the root gets no layout params from the inflater.
        return (PfLivevideoLiveListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_livevideo_live_list_layout, null, false, component);
    }

    /**
     * Inflates without a parent; see inflateNoParent for what that means for layout params.
     */
    @NonNull
    public static PfLivevideoLiveListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateNoParent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
