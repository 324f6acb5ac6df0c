/*
 * Binds pf_home_card_pendant_layout to a text view and an image view, with a HomeCardPendantView
 * as its bindable variable. The subclass supplies both views through the protected constructor. It
 * implements setPendantView so that setting the variable schedules a rebind; getPendantView
 * returns the stored field. The static factories give the layout id to ViewDataBinding.bind or
 * inflateInternal and cast the result, using the default component where none is passed.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.widget.HomeCardPendantView;

public abstract class PfHomeCardPendantLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final AppCompatImageView pendantImage;
    /**
     * Set only through setPendantView. The subclass reads its LiveData members, so a null value
     * leaves both views empty.
     */
    @Bindable
    protected HomeCardPendantView pendantView;

    /**
     * localFieldCount is how many observable slots the base reserves. The subclass passes 2, one
     * for each LiveData it observes.
     */
    protected PfHomeCardPendantLayoutBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView contentText, AppCompatImageView pendantImage) {
        super(bindingComponent, view, localFieldCount);
        this.contentText = contentText;
        this.pendantImage = pendantImage;
    }

    public static PfHomeCardPendantLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfHomeCardPendantLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (PfHomeCardPendantLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_home_card_pendant_layout);
    }

    @Deprecated
    @NonNull
    public static PfHomeCardPendantLayoutBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (PfHomeCardPendantLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_card_pendant_layout, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfHomeCardPendantLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (PfHomeCardPendantLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_card_pendant_layout, null, false, component);
    }

    @NonNull
    public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateAttached(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must mark the value dirty and request a rebind. Otherwise the LiveData of a
     * newly set view would never be observed.
     */
    public abstract void setPendantView(@Nullable HomeCardPendantView homeCardPendantView);

    @Nullable
    public HomeCardPendantView getPendantView() {
        return this.pendantView;
    }

    @NonNull
    public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
