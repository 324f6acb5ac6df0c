/*
 * View binding for a flipper item layout whose root is a lone TextView. inflate inflates without
 * attaching, adds the view to the parent only when asked, then calls bind, which wraps the root.
 * As a result rootView and textView are always the same object.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.personal.R;

public final class PfPersonalBlackCardItemFlipperBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private PfPersonalBlackCardItemFlipperBinding(@NonNull TextView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalBlackCardItemFlipperBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalBlackCardItemFlipperBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps bind working on the inflated
        // root itself; if attachToParent is true with a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.pf_personal_black_card_item_flipper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalBlackCardItemFlipperBinding bind(@NonNull View rootView) {
        // Gives a NullPointerException whose message names the argument instead of failing later
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the only view of this layout
        TextView textView = (TextView) rootView;

        // Both fields get the same view; a root that is not a TextView fails with
        // ClassCastException at the cast above.
        return new PfPersonalBlackCardItemFlipperBinding((TextView) rootView, textView);
    }
}
