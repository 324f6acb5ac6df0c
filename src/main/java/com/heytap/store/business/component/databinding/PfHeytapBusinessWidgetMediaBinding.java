/*
 * Binds a media card whose root is a CardView. The card holds a video view, a cover image, a play
 * button, a Lottie loading view, title and duration texts, and a volume control. inflate creates a
 * detached root, adds it to the parent when asked, and always passes it to bind. bind looks up ten
 * children by id in a fixed order, reuses the root itself as cardView, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.component.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class PfHeytapBusinessWidgetMediaBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnPlay;

    /**
     * This is the same reference as rootView: bind fills it by casting the root rather than by
     * searching children.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LottieAnimationView loading;

    /**
     * The video view is bound like any other child; this class neither starts nor stops playback.
     */
    @NonNull
    public final TXCloudVideoView playVideoView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final FrameLayout vContent;

    @NonNull
    public final ImageView videoVolumeCheckbox;

    @NonNull
    public final RelativeLayout volumeController;

    private PfHeytapBusinessWidgetMediaBinding(@NonNull CardView rootView, @NonNull ImageView btnPlay,
            @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView ivCover, @NonNull LottieAnimationView loading,
            @NonNull TXCloudVideoView playVideoView, @NonNull TextView tvTitle,
            @NonNull TextView tvVideoDuration, @NonNull FrameLayout vContent,
            @NonNull ImageView videoVolumeCheckbox, @NonNull RelativeLayout volumeController) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.ivCover = ivCover;
        this.loading = loading;
        this.playVideoView = playVideoView;
        this.tvTitle = tvTitle;
        this.tvVideoDuration = tvVideoDuration;
        this.vContent = vContent;
        this.videoVolumeCheckbox = videoVolumeCheckbox;
        this.volumeController = volumeController;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PfHeytapBusinessWidgetMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent, so the root gets no parent-derived layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfHeytapBusinessWidgetMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the CardView root as the return value, and a non-null parent
        // still shapes its LayoutParams. Attaching is a separate step so that bind always receives
        // the layout root.
        View root = inflater.inflate(R.layout.pf_heytap_business_widget_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfHeytapBusinessWidgetMediaBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first child view that is missing.
        int id;
        // Each block stores its id before searching, so a break leaves id at the failing view. For
        // example, if btn_play exists but iv_cover does not, the message names iv_cover and the
        // later six ids are never searched.
        missingId: {
            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            // The cast comes after the first lookup. A root that is not a CardView therefore
            // throws ClassCastException only when btn_play was found; if btn_play is missing, that
            // id is reported first.
            CardView cardView = (CardView) rootView;

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.loading;
            LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.play_video_view;
            TXCloudVideoView playVideoView = ViewBindings.findChildViewById(rootView, id);
            if (playVideoView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_duration;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.v_content;
            FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            id = R.id.video_volume_checkbox;
            ImageView videoVolumeCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (videoVolumeCheckbox == null) {
                break missingId;
            }

            id = R.id.volume_controller;
            RelativeLayout volumeController = ViewBindings.findChildViewById(rootView, id);
            if (volumeController == null) {
                break missingId;
            }

            // The root is cast again for the root field, so rootView and cardView end up as the
            // same object.
            return new PfHeytapBusinessWidgetMediaBinding((CardView) rootView, btnPlay, cardView,
                    contentLayout, ivCover, loading, playVideoView, tvTitle, tvVideoDuration,
                    vContent, videoVolumeCheckbox, volumeController);
        }
        // This runs only on the break path and turns the id of the failed lookup into a resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
