/*
 * Holds typed references to three TextViews and the root ConstraintLayout of
 * pf_livevideo_layout_live_will_start, plus static entry points that bind an inflated view or
 * inflate the layout. Each bind path ends in ViewDataBinding.bind and each inflate path in
 * inflateInternal with this layout id. DataBindingUtil.getDefaultComponent() is supplied wherever
 * the caller passes no component.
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

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLayoutLiveWillStartBinding extends ViewDataBinding {

    @NonNull
    public final TextView countDownView;

    @NonNull
    public final TextView remindView;

    @NonNull
    public final TextView titleView;

    /**
     * Views arrive in the order count-down, remind, title, root; subclasses must keep this order,
     * because the first three share the TextView type and a swap would still compile.
     */
    protected PfLivevideoLayoutLiveWillStartBinding(Object bindingComponent, View root,
            int localFieldCount, TextView countDownView, TextView remindView,
            TextView titleView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.countDownView = countDownView;
        this.remindView = remindView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
    }

    public static PfLivevideoLayoutLiveWillStartBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLayoutLiveWillStartBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveWillStartBinding)bind(bindingComponent, view, R.layout.pf_livevideo_layout_live_will_start);
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout params and the caller adds the view itself.
     */
    @NonNull
    public static PfLivevideoLayoutLiveWillStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfLivevideoLayoutLiveWillStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponentNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLayoutLiveWillStartBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveWillStartBinding)inflateInternal(inflater, R.layout.pf_livevideo_layout_live_will_start,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLayoutLiveWillStartBinding inflateWithComponentNoParent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveWillStartBinding)inflateInternal(inflater, R.layout.pf_livevideo_layout_live_will_start,
                null, false, bindingComponent);
    }

    /**
     * The root view of the layout, so callers can reach it typed as ConstraintLayout instead of
     * the plain View from getRoot().
     */
    @NonNull
    public final ConstraintLayout rootLayout;
}
