/*
 * Holds typed references to thirteen views of pf_livevideo_lv_bottom_interact: five ImageViews,
 * five TextViews, two ConstraintLayouts and one plain View. It also offers static entry points
 * that bind an inflated view or inflate the layout. Every bind path goes through bindWithComponent
 * to ViewDataBinding.bind, and every inflate path goes through inflateInternal, each with this
 * layout id. Overloads lacking a component supply DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLvBottomInteractBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * Declared as View rather than a subclass, so only base View methods are available without a
     * cast.
     */
    @NonNull
    public final View plainView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final ImageView fourthImageView;

    @NonNull
    public final ImageView fifthImageView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    /**
     * The parameter order mixes types and does not follow the ordinal names: the second TextView
     * comes before the second ImageView, and the plain View sits among the ImageViews. Since many
     * parameters share a type, a subclass passing a view into the wrong slot would still compile.
     */
    protected PfLivevideoLvBottomInteractBinding(Object bindingComponent, View root,
            int localFieldCount, ImageView firstImageView, TextView firstTextView,
            ConstraintLayout firstLayout, ConstraintLayout secondLayout, TextView secondTextView,
            ImageView secondImageView, View plainView, ImageView thirdImageView, ImageView fourthImageView,
            ImageView fifthImageView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView) {
        super(bindingComponent, root, localFieldCount);
        this.firstImageView = firstImageView;
        this.firstTextView = firstTextView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.secondTextView = secondTextView;
        this.secondImageView = secondImageView;
        this.plainView = plainView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    /**
     * Expects a view whose hierarchy came from this layout; the result is cast to this type.
     */
    public static PfLivevideoLvBottomInteractBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLvBottomInteractBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfLivevideoLvBottomInteractBinding)bind(bindingComponent, view, R.layout.pf_livevideo_lv_bottom_interact);
    }

    /**
     * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
     * layout params.
     */
    @NonNull
    public static PfLivevideoLvBottomInteractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static PfLivevideoLvBottomInteractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponentNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLvBottomInteractBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (PfLivevideoLvBottomInteractBinding)inflateInternal(inflater, R.layout.pf_livevideo_lv_bottom_interact,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Passes null for the parent and false for attachment; this is the path taken by the
     * single-argument inflate.
     */
    @Deprecated
    @NonNull
    public static PfLivevideoLvBottomInteractBinding inflateWithComponentNoParent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfLivevideoLvBottomInteractBinding)inflateInternal(inflater, R.layout.pf_livevideo_lv_bottom_interact,
                null, false, bindingComponent);
    }
}
