/*
 * Abstract binding for the search bar layout, holding its back and cancel icons, a left icon, the
 * search word EditText and an action label. The static helpers either inflate the layout resource
 * through inflateInternal or wrap an existing view through the base bind call. The forms without a
 * component argument use DataBindingUtil's default component. The final fields are set by the
 * protected constructor from the views that the concrete subclass finds in the layout.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductSearchViewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final TextView searchActionText;
    @NonNull
    public final ImageView searchLayoutLeftIconIv;
    /**
     * Holds whichever view the subclass maps into this argument, and is non-null only if the
     * layout contains it.
     */
    @NonNull
    public final EditText searchWordEdit;

    /**
     * The parameter order here must match the subclass's super call, or views end up in the wrong
     * fields.
     */
    protected PfProductSearchViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, ImageView cancelButton, TextView searchActionText, ImageView searchLayoutLeftIconIv,
            EditText searchWordEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.searchActionText = searchActionText;
        this.searchLayoutLeftIconIv = searchLayoutLeftIconIv;
        this.searchWordEdit = searchWordEdit;
    }

    @NonNull
    public static PfProductSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Calls the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the search bar layout and builds its binding, typed by the
        // generic parameter.
        return ViewDataBinding.<PfProductSearchViewLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_view_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated bar unattached.
        return ViewDataBinding.<PfProductSearchViewLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_view_layout, null, false, component);
    }

    public static PfProductSearchViewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for the view with the search bar layout id and casts it to this type.
        return (PfProductSearchViewLayoutBinding)bind(component, view, R.layout.pf_product_search_view_layout);
    }
}
