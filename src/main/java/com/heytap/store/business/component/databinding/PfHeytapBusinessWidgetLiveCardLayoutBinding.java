/*
 * Binds the live card layout's nineteen child views to public final fields: constraint containers,
 * a frame, image views, a linear container, two Lottie animation views, text views and a plain
 * mask view. inflate attaches the inflated layout directly to the required parent and passes that
 * parent to bind. bind looks up each id in a fixed order and calls the private constructor only
 * after all of them are found. The stored root is the parent, so getRoot returns the caller's
 * container. A single missing view makes bind throw a NullPointerException naming the first id
 * that is absent, so a returned binding is never partly filled.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetLiveCardLayoutBinding implements ViewBinding {
    /**
     * This is the view bind searched; after inflate it is the caller's parent, not a view from the
     * card layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clLiveBottom;

    @NonNull
    public final ConstraintLayout clLiveNum;

    @NonNull
    public final ConstraintLayout clLiveSubscribe;

    @NonNull
    public final ConstraintLayout clLiveTop;

    @NonNull
    public final FrameLayout flLive;

    @NonNull
    public final AppCompatImageView imgLiveBigUser;

    @NonNull
    public final AppCompatImageView imgLiveBottomBg;

    @NonNull
    public final AppCompatImageView imgLiveSubscribe;

    @NonNull
    public final AppCompatImageView imgLiveTopBg;

    @NonNull
    public final AppCompatImageView imgLiveUser;

    @NonNull
    public final LinearLayoutCompat llLiveMsgContent;

    /**
     * The two Lottie views are bound like any other child. Nothing here loads a composition or
     * starts playback, so callers must do that through these fields.
     */
    @NonNull
    public final LottieAnimationView lottieLiveNum;

    @NonNull
    public final LottieAnimationView lottieLiveStatus;

    @NonNull
    public final AppCompatTextView tvLiveNum;

    @NonNull
    public final AppCompatTextView tvLiveSubscribe;

    @NonNull
    public final AppCompatTextView tvLiveTime;

    @NonNull
    public final AppCompatTextView tvLiveUserName;

    @NonNull
    public final AppCompatTextView tvLiveUserTitle;

    /**
     * This field is typed as plain View, so any view class under view_live_bottom_mask is
     * accepted. A typed field whose view has a different class fails with ClassCastException at
     * its assignment in bind.
     */
    @NonNull
    public final View viewLiveBottomMask;

    /**
     * The constructor is private so that instances come only from bind, after every argument has
     * been checked for null.
     */
    private PfHeytapBusinessWidgetLiveCardLayoutBinding(@NonNull View rootView,
            @NonNull ConstraintLayout clLiveBottom, @NonNull ConstraintLayout clLiveNum,
            @NonNull ConstraintLayout clLiveSubscribe, @NonNull ConstraintLayout clLiveTop,
            @NonNull FrameLayout flLive, @NonNull AppCompatImageView imgLiveBigUser,
            @NonNull AppCompatImageView imgLiveBottomBg, @NonNull AppCompatImageView imgLiveSubscribe,
            @NonNull AppCompatImageView imgLiveTopBg, @NonNull AppCompatImageView imgLiveUser,
            @NonNull LinearLayoutCompat llLiveMsgContent, @NonNull LottieAnimationView lottieLiveNum,
            @NonNull LottieAnimationView lottieLiveStatus, @NonNull AppCompatTextView tvLiveNum,
            @NonNull AppCompatTextView tvLiveSubscribe, @NonNull AppCompatTextView tvLiveTime,
            @NonNull AppCompatTextView tvLiveUserName, @NonNull AppCompatTextView tvLiveUserTitle,
            @NonNull View viewLiveBottomMask) {
        this.rootView = rootView;
        this.clLiveBottom = clLiveBottom;
        this.clLiveNum = clLiveNum;
        this.clLiveSubscribe = clLiveSubscribe;
        this.clLiveTop = clLiveTop;
        this.flLive = flLive;
        this.imgLiveBigUser = imgLiveBigUser;
        this.imgLiveBottomBg = imgLiveBottomBg;
        this.imgLiveSubscribe = imgLiveSubscribe;
        this.imgLiveTopBg = imgLiveTopBg;
        this.imgLiveUser = imgLiveUser;
        this.llLiveMsgContent = llLiveMsgContent;
        this.lottieLiveNum = lottieLiveNum;
        this.lottieLiveStatus = lottieLiveStatus;
        this.tvLiveNum = tvLiveNum;
        this.tvLiveSubscribe = tvLiveSubscribe;
        this.tvLiveTime = tvLiveTime;
        this.tvLiveUserName = tvLiveUserName;
        this.tvLiveUserTitle = tvLiveUserTitle;
        this.viewLiveBottomMask = viewLiveBottomMask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PfHeytapBusinessWidgetLiveCardLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first child view that is missing.
        int id;
        // Each block stores its id before searching, so a break leaves id at the view that failed.
        // For example, if cl_live_bottom and cl_live_num exist but cl_live_subscribe does not, the
        // exception names cl_live_subscribe, and cl_live_top and everything after it are never
        // searched.
        missingId: {
            id = R.id.cl_live_bottom;
            ConstraintLayout clLiveBottom = ViewBindings.findChildViewById(rootView, id);
            if (clLiveBottom == null) {
                break missingId;
            }

            id = R.id.cl_live_num;
            ConstraintLayout clLiveNum = ViewBindings.findChildViewById(rootView, id);
            if (clLiveNum == null) {
                break missingId;
            }

            id = R.id.cl_live_subscribe;
            ConstraintLayout clLiveSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (clLiveSubscribe == null) {
                break missingId;
            }

            id = R.id.cl_live_top;
            ConstraintLayout clLiveTop = ViewBindings.findChildViewById(rootView, id);
            if (clLiveTop == null) {
                break missingId;
            }

            // This lookup runs only if all four constraint containers were found. Reordering the
            // blocks changes which id is reported when several are missing, but not whether
            // binding fails.
            id = R.id.fl_live;
            FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
            if (flLive == null) {
                break missingId;
            }

            id = R.id.img_live_big_user;
            AppCompatImageView imgLiveBigUser = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveBigUser == null) {
                break missingId;
            }

            id = R.id.img_live_bottom_bg;
            AppCompatImageView imgLiveBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveBottomBg == null) {
                break missingId;
            }

            id = R.id.img_live_subscribe;
            AppCompatImageView imgLiveSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveSubscribe == null) {
                break missingId;
            }

            id = R.id.img_live_top_bg;
            AppCompatImageView imgLiveTopBg = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveTopBg == null) {
                break missingId;
            }

            id = R.id.img_live_user;
            AppCompatImageView imgLiveUser = ViewBindings.findChildViewById(rootView, id);
            if (imgLiveUser == null) {
                break missingId;
            }

            id = R.id.ll_live_msg_content;
            LinearLayoutCompat llLiveMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (llLiveMsgContent == null) {
                break missingId;
            }

            // The animation views are looked up like plain views; their class is only checked by
            // the cast at assignment.
            id = R.id.lottie_live_num;
            LottieAnimationView lottieLiveNum = ViewBindings.findChildViewById(rootView, id);
            if (lottieLiveNum == null) {
                break missingId;
            }

            id = R.id.lottie_live_status;
            LottieAnimationView lottieLiveStatus = ViewBindings.findChildViewById(rootView, id);
            if (lottieLiveStatus == null) {
                break missingId;
            }

            id = R.id.tv_live_num;
            AppCompatTextView tvLiveNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveNum == null) {
                break missingId;
            }

            id = R.id.tv_live_subscribe;
            AppCompatTextView tvLiveSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_live_time;
            AppCompatTextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveTime == null) {
                break missingId;
            }

            id = R.id.tv_live_user_name;
            AppCompatTextView tvLiveUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveUserName == null) {
                break missingId;
            }

            id = R.id.tv_live_user_title;
            AppCompatTextView tvLiveUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveUserTitle == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return means all nineteen ids were found
            // under rootView.
            id = R.id.view_live_bottom_mask;
            View viewLiveBottomMask = ViewBindings.findChildViewById(rootView, id);
            if (viewLiveBottomMask == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Several neighbours
            // share a type, so swapping two of them would still compile but would wire the wrong
            // views.
            return new PfHeytapBusinessWidgetLiveCardLayoutBinding(rootView, clLiveBottom, clLiveNum,
                    clLiveSubscribe, clLiveTop, flLive, imgLiveBigUser, imgLiveBottomBg,
                    imgLiveSubscribe, imgLiveTopBg, imgLiveUser, llLiveMsgContent, lottieLiveNum,
                    lottieLiveStatus, tvLiveNum, tvLiveSubscribe, tvLiveTime, tvLiveUserName,
                    tvLiveUserTitle, viewLiveBottomMask);
        }
        // This runs only on the break path. It resolves the numeric id left by the failed block
        // into a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PfHeytapBusinessWidgetLiveCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout is inflated into it and bind then searches parent
        // for the card's children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent before bind runs, so they remain in the hierarchy even
        // when bind throws.
        inflater.inflate(R.layout.pf_heytap_business_widget_live_card_layout, parent);
        return bind(parent);
    }
}
