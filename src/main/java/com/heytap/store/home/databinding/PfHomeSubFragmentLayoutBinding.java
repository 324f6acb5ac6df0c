/*
 * Typed handle on the sub-fragment page layout. Its seven view references are handed in once by
 * the implementing constructor and stay fixed for the binding's life. bind wraps a view that is
 * already inflated; the inflate overloads inflate the layout and bind it in one step. Both paths
 * pass DataBindingUtil's default component, and the one-argument inflate is the three-argument one
 * with no parent.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.view.ArcConstraintLayout;
import com.heytap.store.homemodule.view.OStoreSmartRefreshLayout;
import com.heytap.store.homemodule.view.TwoLevelGuideView;

/**
 * Typed handle on the views of R.layout.pf_home_sub_fragment_layout, the page of one home tab:
 * the refresh layout around the content container, the top background image with its clip
 * placeholder, the top bar mask, the two-level guide and the stub the two-level page inflates into.
 */
public abstract class PfHomeSubFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View bannerClipBackground;
    @NonNull
    public final ImageView bannerHeadImage;
    @NonNull
    public final OStoreSmartRefreshLayout recommendRefresh;
    @NonNull
    public final ArcConstraintLayout storeContainer;
    @NonNull
    public final View topBarImageBg;
    @NonNull
    public final TwoLevelGuideView twoLevelGuideView;
    /**
     * Until the stub inflates, its getBinding returns null; afterwards the implementing class runs
     * that inner binding together with its own.
     */
    @NonNull
    public final ViewStubProxy twoLevelStub;

    /**
     * The implementing class passes 0 for localFieldCount, as this layout observes no fields.
     */
    protected PfHomeSubFragmentLayoutBinding(Object bindingComponent, View view, int localFieldCount, View bannerClipBackground,
            ImageView bannerHeadImage, OStoreSmartRefreshLayout recommendRefresh, ArcConstraintLayout storeContainer,
            View topBarImageBg, TwoLevelGuideView twoLevelGuideView, ViewStubProxy twoLevelStub) {
        super(bindingComponent, view, localFieldCount);
        this.bannerClipBackground = bannerClipBackground;
        this.bannerHeadImage = bannerHeadImage;
        this.recommendRefresh = recommendRefresh;
        this.storeContainer = storeContainer;
        this.topBarImageBg = topBarImageBg;
        this.twoLevelGuideView = twoLevelGuideView;
        this.twoLevelStub = twoLevelStub;
    }

    public static PfHomeSubFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfHomeSubFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout id, without inflating again.
        return (PfHomeSubFragmentLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_home_sub_fragment_layout);
    }

    @NonNull
    public static PfHomeSubFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (PfHomeSubFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_sub_fragment_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfHomeSubFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root view gets no layout params from a container.
        return inflate(inflater, null, false);
    }
}
