/*
 * Wraps a layout whose root is itself a Banner, so the single public field and the root are the
 * same object. inflate inflates the layout unattached, adds it to the parent when asked, and then
 * bind casts the view to Banner without searching any children.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.base.widget.banner.Banner;
import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetLoopUserCardViewBinding implements ViewBinding {
    @NonNull
    private final Banner rootView;

    @NonNull
    public final Banner widgetLoopUserCard;

    private PfHeytapBusinessWidgetLoopUserCardViewBinding(@NonNull Banner rootView,
            @NonNull Banner widgetLoopUserCard) {
        this.rootView = rootView;
        this.widgetLoopUserCard = widgetLoopUserCard;
    }

    @Override
    @NonNull
    public Banner getRoot() {
        return rootView;
    }

    @NonNull
    public static PfHeytapBusinessWidgetLoopUserCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfHeytapBusinessWidgetLoopUserCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the inflated root as the return value, while a
        // non-null parent still supplies its LayoutParams. The root is added by hand only when
        // requested.
        View root = inflater.inflate(R.layout.pf_heytap_business_widget_loop_user_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfHeytapBusinessWidgetLoopUserCardViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed here. A root that is not a Banner fails at this cast with
        // ClassCastException.
        Banner widgetLoopUserCard = (Banner) rootView;

        return new PfHeytapBusinessWidgetLoopUserCardViewBinding(widgetLoopUserCard, widgetLoopUserCard);
    }
}
