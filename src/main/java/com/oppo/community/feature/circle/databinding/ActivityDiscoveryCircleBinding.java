/*
 * Builds a typed holder for the activity_discovery_circle layout. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind finds the head, toolbar and view
 * pager children by resource ID and stores them in final fields. The one-argument inflate
 * delegates with no parent and no attachment. bind either returns a fully populated holder or
 * throws, so a constructed instance never holds a missing view.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.circle.R;

public final class ActivityDiscoveryCircleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DiscoveryCircleTabWithDividerLayoutBinding head;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final ViewPager viewpager;

    private ActivityDiscoveryCircleBinding(@NonNull ConstraintLayout rootView, @NonNull DiscoveryCircleTabWithDividerLayoutBinding head, @NonNull COUIToolbar toolbar, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.head = head;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiscoveryCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiscoveryCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent supply layout
        // parameters while attachment is done explicitly below, so callers passing true must also
        // pass a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_discovery_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiscoveryCircleBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its ID.
        int id;
        missingId: {
            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            // The found head view is wrapped in its own binding, and that nested binding, not the
            // raw view, is stored in head, so callers reach its children through it.
            DiscoveryCircleTabWithDividerLayoutBinding binding_head = DiscoveryCircleTabWithDividerLayoutBinding.bind(head);

            id = R.id.toolbar;
            // findChildViewById casts to the assigned type, so a view of another class at this ID
            // throws ClassCastException rather than breaking out.
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            return new ActivityDiscoveryCircleBinding((ConstraintLayout) rootView, binding_head,
                    toolbar, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
