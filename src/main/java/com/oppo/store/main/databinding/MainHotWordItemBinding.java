/*
 * Binds a hot-word list item: inflate creates the item layout without attaching it, optionally
 * adds it to a parent, and then passes it to bind. bind finds the message and tag text views and
 * casts the root to RelativeLayout, and a missing view ends it with a NullPointerException naming
 * its resource.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;

public final class MainHotWordItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView tag;

    private MainHotWordItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView message,
            @NonNull TextView tag) {
        this.rootView = rootView;
        this.message = message;
        this.tag = tag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHotWordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainHotWordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so parent only supplies layout params here; a true
        // attachToParent with a null parent would throw.
        View root = inflater.inflate(R.layout.main_hot_word_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHotWordItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run message then tag; if message is missing, tag is never searched and the error
        // names tv_message.
        missingId: {
            id = R.id.tv_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type fails with
            // ClassCastException.
            return new MainHotWordItemBinding((RelativeLayout) rootView, message, tag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
