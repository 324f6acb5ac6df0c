/*
 * Holds typed references to the two views of the pf_livevideo_layout_live_status_end layout, a
 * RecyclerView and a TextView, and offers static entry points that either bind an already inflated
 * view or inflate the layout anew. Every bind path ends in ViewDataBinding.bind and every inflate
 * path in inflateInternal, both with this layout id, so the data binding library picks the
 * concrete subclass and this class never constructs it. The overloads without a component fill in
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLayoutLiveStatusEndBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView liveList;

    @NonNull
    public final TextView statusTitle;

    /**
     * Subclasses pass in the views already found in the layout; localFieldCount is the number of
     * observable fields the binding tracks, forwarded unchanged to ViewDataBinding.
     */
    protected PfLivevideoLayoutLiveStatusEndBinding(Object bindingComponent, View root,
            int localFieldCount, RecyclerView liveList, TextView statusTitle) {
        super(bindingComponent, root, localFieldCount);
        this.liveList = liveList;
        this.statusTitle = statusTitle;
    }

    /**
     * Expects a view whose hierarchy came from this layout; the library's result is cast to this
     * type.
     */
    public static PfLivevideoLayoutLiveStatusEndBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfLivevideoLayoutLiveStatusEndBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveStatusEndBinding)bind(bindingComponent, view, R.layout.pf_livevideo_layout_live_status_end);
    }

    @NonNull
    public static PfLivevideoLayoutLiveStatusEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static PfLivevideoLayoutLiveStatusEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponentNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLayoutLiveStatusEndBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveStatusEndBinding)inflateInternal(inflater, R.layout.pf_livevideo_layout_live_status_end,
                root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PfLivevideoLayoutLiveStatusEndBinding inflateWithComponentNoParent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfLivevideoLayoutLiveStatusEndBinding)inflateInternal(inflater, R.layout.pf_livevideo_layout_live_status_end,
                null, false, bindingComponent);
    }
}
