/*
 * Holds the typed views of the R.layout.pf_product_crow_funding_extend_info_layout hierarchy,
 * which are a progress bar and two text views. It also offers static ways to obtain them: inflate
 * creates the hierarchy, and bind wraps one that already exists. The three view fields are set
 * once in the constructor and never reassigned. No bindable variables are declared here, so
 * callers update the progress and text through these fields directly.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductCrowFundingExtendInfoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Called by a concrete subclass once it has resolved the three views; localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected PfProductCrowFundingExtendInfoLayoutBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , ProgressBar progressBar
        , TextView firstText
        , TextView secondText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    
    @NonNull
    @Deprecated
    public static PfProductCrowFundingExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the root is returned detached and the caller must
        // attach it.
        return (PfProductCrowFundingExtendInfoLayoutBinding)inflateInternal(inflater, R.layout.pf_product_crow_funding_extend_info_layout, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PfProductCrowFundingExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated hierarchy is added to root during inflation.
        return (PfProductCrowFundingExtendInfoLayoutBinding)inflateInternal(inflater, R.layout.pf_product_crow_funding_extend_info_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCrowFundingExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component and forwards to the deprecated overload, which does the
        // inflation.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCrowFundingExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductCrowFundingExtendInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's hierarchy is this layout.
        return (PfProductCrowFundingExtendInfoLayoutBinding)bind(component, view, R.layout.pf_product_crow_funding_extend_info_layout);
    }
    public static PfProductCrowFundingExtendInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
