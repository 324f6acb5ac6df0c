/*
 * Holds typed references to an ImageView and a TextView of pf_livevideo_live_dialog_notify and
 * offers static entry points to bind an already inflated view or inflate the layout. All bind
 * calls pass through bindWithComponent to ViewDataBinding.bind, and all inflate calls pass through
 * inflateInternal, both with this layout id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLiveDialogNotifyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView dialogCloseView;

    @NonNull
    public final TextView notifyOpenView;

    /**
     * The ImageView comes before the TextView; subclasses pass the views in this order, along with
     * the count of tracked observable fields.
     */
    protected PfLivevideoLiveDialogNotifyBinding(Object bindingComponent, View root,
            int localFieldCount, ImageView dialogCloseView, TextView notifyOpenView) {
        super(bindingComponent, root, localFieldCount);
        this.dialogCloseView = dialogCloseView;
        this.notifyOpenView = notifyOpenView;
    }

    /**
     * Expects a view inflated from this layout; the returned binding is cast to this type.
     */
    public static PfLivevideoLiveDialogNotifyBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLiveDialogNotifyBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfLivevideoLiveDialogNotifyBinding)bind(bindingComponent, view, R.layout.pf_livevideo_live_dialog_notify);
    }

    @NonNull
    public static PfLivevideoLiveDialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the result is detached and its root gets no layout params from a
     * container.
     */
    @NonNull
    public static PfLivevideoLiveDialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponentNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLiveDialogNotifyBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (PfLivevideoLiveDialogNotifyBinding)inflateInternal(inflater, R.layout.pf_livevideo_live_dialog_notify,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLiveDialogNotifyBinding inflateWithComponentNoParent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfLivevideoLiveDialogNotifyBinding)inflateInternal(inflater, R.layout.pf_livevideo_live_dialog_notify,
                null, false, bindingComponent);
    }
}
