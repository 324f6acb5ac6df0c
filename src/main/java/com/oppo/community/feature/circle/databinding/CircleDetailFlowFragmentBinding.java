/*
 * Builds a typed holder for the circle_detail_flow_fragment layout, whose ConstraintLayout root
 * holds error, loading, list and container child views. inflate creates the tree from the resource
 * and passes its root to bind. bind looks up six children by ID in a fixed order and constructs
 * the holder only when all of them are present. rootLayout is the root itself, so getRoot() and
 * rootLayout return the same object.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.circle.R;

public final class CircleDetailFlowFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView errorView;

    /**
     * Aliases the root rather than a child; the constructor receives it as rootView2 and stores it
     * here.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView loadingHint;

    /**
     * Typed as EffectiveAnimationView, so the view at loading_view must be that class or a
     * subclass for bind's assignment to succeed.
     */
    @NonNull
    public final EffectiveAnimationView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout viewContainer;

    /**
     * The first, fourth and last parameters are all ConstraintLayouts, so swapping them in bind's
     * call would compile yet bind the wrong view; the first and fourth are the same object when
     * called from bind.
     */
    private CircleDetailFlowFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorText, @NonNull ImageView errorView, @NonNull ConstraintLayout rootView2, @NonNull TextView loadingHint, @NonNull EffectiveAnimationView loadingView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout viewContainer) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.errorView = errorView;
        this.rootLayout = rootView2;
        this.loadingHint = loadingHint;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.viewContainer = viewContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleDetailFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailFlowFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, so only the explicit addView below
        // attaches it, and that call needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.circle_detail_flow_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleDetailFlowFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its ID.
        int id;
        missingId: {
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.error_view;
            ImageView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // This cast uses no lookup and does not change id; a root of another class throws
            // ClassCastException here, not the missing-view error.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.loading_hint;
            TextView loadingHint = ViewBindings.findChildViewById(rootView, id);
            if (loadingHint == null) {
                break missingId;
            }

            id = R.id.loading_view;
            EffectiveAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Lookup order decides which ID the error names: with both recyclerView and
            // view_container absent, the message names recyclerView.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_container;
            ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            return new CircleDetailFlowFragmentBinding((ConstraintLayout) rootView, errorText,
                    errorView, rootView2, loadingHint, loadingView, recyclerView, viewContainer);
        }
        // Every break follows an assignment to id, so this reads the resource name of the first
        // child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
