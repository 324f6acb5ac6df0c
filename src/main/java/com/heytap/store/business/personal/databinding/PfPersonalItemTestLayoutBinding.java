/*
 * Holds a ConstraintLayout root and its one text view, found by ID. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent if asked, and pass the root to bind. bind
 * looks up the text view and throws if it is absent.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;

public final class PfPersonalItemTestLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvInfo;

    private PfPersonalItemTestLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalItemTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalItemTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent still supplies layout params. attachToParent then adds
        // the view by hand, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.pf_personal_item_test_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalItemTestLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out with id still holding the missing
        // view's ID, which builds the exception message.
        missingId: {
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // The root is cast, so a root of any other type fails with ClassCastException.
            return new PfPersonalItemTestLayoutBinding((ConstraintLayout) rootView, tvInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
