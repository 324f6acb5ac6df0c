/*
 * Abstract data-binding holder for the black card layout, exposing nine views and a bindable click
 * listener. The views are the card's ConstraintLayout root, a title row, several image views, a
 * plain line view, an extra text and an AdapterViewFlipper. Callers obtain it through the inflate
 * or bind overloads, which pass the layout id to ViewDataBinding so that the concrete subclass is
 * built. The short forms supply DataBindingUtil's default component. The subclass implements
 * setOnclick and, when bindings run, puts the listener on cardLayout.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalBlackCardViewBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so callers can only use View methods on it without a cast.
     */
    @NonNull
    public final View cardLine;

    /**
     * AdapterViewFlipper shows one adapter child at a time; nothing in this class sets its adapter
     * or starts it flipping.
     */
    @NonNull
    public final AdapterViewFlipper viewFlipper;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final ImageView headIcon;

    @NonNull
    public final ImageView lineBottom;

    @NonNull
    public final ImageView lineTop;

    @NonNull
    public final ImageView titleIcon;

    /**
     * Root of the layout and the view that receives mOnclick when bindings execute.
     */
    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Current click listener; the subclass setter stores it here and marks it dirty so
     * executeBindings can apply it.
     */
    @Bindable
    protected View.OnClickListener mOnclick;

    /**
     * The parameter order (cardLine, viewFlipper, extraText, headIcon, lineBottom, lineTop,
     * titleIcon, cardLayout, titleLayout) differs from the field order, so subclasses must pass
     * the views in exactly this sequence.
     */
    protected PfPersonalBlackCardViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View cardLine, AdapterViewFlipper viewFlipper, TextView extraText,
            ImageView headIcon, ImageView lineBottom, ImageView lineTop, ImageView titleIcon,
            ConstraintLayout cardLayout, LinearLayout titleLayout) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLine = cardLine;
        this.viewFlipper = viewFlipper;
        this.extraText = extraText;
        this.headIcon = headIcon;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.titleIcon = titleIcon;
        this.cardLayout = cardLayout;
        this.titleLayout = titleLayout;
    }

    public abstract void setOnclick(@Nullable View.OnClickListener onclick);

    @Nullable
    public View.OnClickListener getOnclick() {
        return mOnclick;
    }

    @NonNull
    public static PfPersonalBlackCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Short form that fills in the default component and defers to the component-taking
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfPersonalBlackCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PfPersonalBlackCardViewBinding bind(@NonNull View view) {
        // Wraps an already inflated view; the default component is supplied here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfPersonalBlackCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id tells inflateInternal which binding to create; attachToRoot controls
        // whether the view is added to root.
        return ViewDataBinding.<PfPersonalBlackCardViewBinding>inflateInternal(inflater, R.layout.pf_personal_black_card_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfPersonalBlackCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the inflated root gets no layout params from a parent.
        return ViewDataBinding.<PfPersonalBlackCardViewBinding>inflateInternal(inflater, R.layout.pf_personal_black_card_view, null, false, component);
    }

    @Deprecated
    public static PfPersonalBlackCardViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The ViewDataBinding bind result for this layout id is narrowed to this type.
        return (PfPersonalBlackCardViewBinding)bind(component, view, R.layout.pf_personal_black_card_view);
    }
}
