/*
 * Holds typed references to two TextViews and an OStoreStateView of
 * pf_livevideo_liveroom_status_view, with static entry points that bind an inflated view or
 * inflate the layout. Bind calls end in ViewDataBinding.bind and inflate calls in inflateInternal,
 * each with this layout id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLiveroomStatusViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView liveTipsView;

    /**
     * Typed as OStoreStateView, so callers reach its own methods without a cast.
     */
    @NonNull
    public final OStoreStateView stateView;

    @NonNull
    public final TextView tipsButtonView;

    /**
     * Views arrive as tips text, state view, then button text; the two TextViews share a type, so
     * a subclass that swapped them would still compile.
     */
    protected PfLivevideoLiveroomStatusViewBinding(Object bindingComponent, View root,
            int localFieldCount, TextView liveTipsView, OStoreStateView stateView,
            TextView tipsButtonView) {
        super(bindingComponent, root, localFieldCount);
        this.liveTipsView = liveTipsView;
        this.stateView = stateView;
        this.tipsButtonView = tipsButtonView;
    }

    /**
     * Expects a view from this layout; the library's result is cast to this type.
     */
    public static PfLivevideoLiveroomStatusViewBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLiveroomStatusViewBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfLivevideoLiveroomStatusViewBinding)bind(bindingComponent, view, R.layout.pf_livevideo_liveroom_status_view);
    }

    /**
     * When attachToRoot is false, root only provides layout params and the caller adds the view
     * itself.
     */
    @NonNull
    public static PfLivevideoLiveroomStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfLivevideoLiveroomStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponentNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLiveroomStatusViewBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (PfLivevideoLiveroomStatusViewBinding)inflateInternal(inflater, R.layout.pf_livevideo_liveroom_status_view,
                root, attachToRoot, bindingComponent);
    }

    /**
     * This is the path taken by the single-argument inflate.
     */
    @Deprecated
    @NonNull
    public static PfLivevideoLiveroomStatusViewBinding inflateWithComponentNoParent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfLivevideoLiveroomStatusViewBinding)inflateInternal(inflater, R.layout.pf_livevideo_liveroom_status_view,
                null, false, bindingComponent);
    }
}
