/*
 * Binds the user_praise_fragment_layout layout: a RecyclerView, the root reused as content layout,
 * and an included exception layout exposed as its own nested binding. The inflate overloads end in
 * bind, which checks the two required child IDs in order and throws with the resource name of the
 * first one missing. The nested binding is built from the exception_layout child before the list
 * is looked up.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserPraiseFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a nested binding over the exception_layout subtree, built by
     * UserCenterExceptionLayoutBinding.bind rather than held as a plain view reference.
     */
    @NonNull
    public final UserCenterExceptionLayoutBinding exceptionLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView praiseRv;

    private UserPraiseFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull UserCenterExceptionLayoutBinding exceptionLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView praiseRv) {
        this.rootView = rootView;
        this.exceptionLayout = exceptionLayout;
        this.contentLayout = contentLayout;
        this.praiseRv = praiseRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserPraiseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPraiseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_praise_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPraiseFragmentLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.exception_layout;
            View exceptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (exceptionLayout == null) {
                break missingId;
            }
            // This runs only after the exception_layout child is found. Anything the nested bind
            // throws propagates out of this method unchanged, without reaching the missing-ID
            // message below.
            UserCenterExceptionLayoutBinding binding_exceptionLayout = UserCenterExceptionLayoutBinding.bind(exceptionLayout);

            // contentLayout and rootView are the same object, so the constructor receives the root
            // twice.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.praise_rv;
            RecyclerView praiseRv = ViewBindings.findChildViewById(rootView, id);
            if (praiseRv == null) {
                break missingId;
            }

            return new UserPraiseFragmentLayoutBinding((ConstraintLayout) rootView,
                    binding_exceptionLayout, contentLayout, praiseRv);
        }
        // id holds whichever ID was assigned just before the failed lookup: R.id.exception_layout
        // or R.id.praise_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
