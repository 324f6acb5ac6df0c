/*
 * Holds the views of one order status item: a content LinearLayout and six text views under a
 * LinearLayout root. bind looks up the seven children by ID in a fixed order and returns a holder
 * only when all of them exist, so its public fields are non-null. Otherwise the first missing ID
 * is reported by resource name in a NullPointerException. Both inflate overloads inflate the
 * layout unattached and hand its root to bind.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;

public final class PfPersonalOrderStatusItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExtra;

    /**
     * tvPayNow and tvPayNow2 are separate views with distinct IDs, and bind requires both.
     */
    @NonNull
    public final TextView tvPayNow;

    @NonNull
    public final TextView tvPayNow2;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    private PfPersonalOrderStatusItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent, @NonNull TextView tvContent, @NonNull TextView tvExtra,
            @NonNull TextView tvPayNow, @NonNull TextView tvPayNow2, @NonNull TextView tvTips,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvContent = tvContent;
        this.tvExtra = tvExtra;
        this.tvPayNow = tvPayNow;
        this.tvPayNow2 = tvPayNow2;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalOrderStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
       // With no parent, the root's layout attributes are not turned into layout params, and
       // nothing is attached.
       return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalOrderStatusItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so parent only provides layout params. attachToParent
        // then adds the view by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.pf_personal_order_status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalOrderStatusItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set, so only the first
        // missing view is reported.
        missingId: {
            id = R.id.ll_content;
            // The search covers the root's children and their subtrees, not the root. A view with
            // this ID but of another class throws ClassCastException.
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_extra;
            TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
            if (tvExtra == null) {
                break missingId;
            }

            id = R.id.tv_pay_now;
            TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
            if (tvPayNow == null) {
                break missingId;
            }

            id = R.id.tv_pay_now2;
            TextView tvPayNow2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPayNow2 == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The root must be a LinearLayout, or the
            // cast fails.
            return new PfPersonalOrderStatusItemBinding((LinearLayout) rootView, llContent,
                    tvContent, tvExtra, tvPayNow, tvPayNow2, tvTips, tvTitle);
        }
        // Reached only through a break, with id set to the first missing view. For example, if
        // every lookup before it succeeds, it is R.id.tv_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
