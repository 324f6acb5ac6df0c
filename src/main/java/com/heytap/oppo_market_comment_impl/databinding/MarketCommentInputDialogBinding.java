/*
 * Gives typed access to the comment input dialog layout, whose ConstraintLayout root holds nine
 * required children. Among them are a UnifiedTagMatchEditText text field, a ViewPager, buttons and
 * several containers. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves all nine children in a fixed order and constructs the holder only after every lookup
 * succeeds, so the constructor never receives a null child. The first lookup that fails stops the
 * checks, and its id is reported in the thrown exception.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.heytap.oppo_market_comment_impl.R;
import com.heytap.unified.comment.interaction.view.dialog.UnifiedTagMatchEditText;

public final class MarketCommentInputDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final ImageView emojiBtn;

    @NonNull
    public final RelativeLayout emojiDisplayArea;

    @NonNull
    public final LinearLayout inputArea;

    /**
     * Typed as plain View, so any view class under outside_area is accepted.
     */
    @NonNull
    public final View outsideArea;

    @NonNull
    public final LinearLayout points;

    @NonNull
    public final ImageView sendBt;

    /**
     * Must be declared in the layout as this exact class or a subclass, because bind's assignment
     * casts to it.
     */
    @NonNull
    public final UnifiedTagMatchEditText textInputEt;

    @NonNull
    public final ViewPager viewPager;

    private MarketCommentInputDialogBinding(
                                            @NonNull ConstraintLayout rootView,
                                            @NonNull LinearLayout commentContainer,
                                            @NonNull ImageView emojiBtn,
                                            @NonNull RelativeLayout emojiDisplayArea,
                                            @NonNull LinearLayout inputArea,
                                            @NonNull View outsideArea,
                                            @NonNull LinearLayout points,
                                            @NonNull ImageView sendBt,
                                            @NonNull UnifiedTagMatchEditText textInputEt,
                                            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.commentContainer = commentContainer;
        this.emojiBtn = emojiBtn;
        this.emojiDisplayArea = emojiDisplayArea;
        this.inputArea = inputArea;
        this.outsideArea = outsideArea;
        this.points = points;
        this.sendBt = sendBt;
        this.textInputEt = textInputEt;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no container layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the dialog's own root; a true attachToParent
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.market_comment_input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentInputDialogBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // With several children missing, only the first in this sequence is reported; for example,
        // missing emoji_btn and send_bt yields only emoji_btn.
        missingId: {
            id = R.id.comment_container;
            LinearLayout commentContainer = rootView.findViewById(id);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.emoji_btn;
            ImageView emojiBtn = rootView.findViewById(id);
            if (emojiBtn == null) {
                break missingId;
            }

            id = R.id.emoji_display_area;
            RelativeLayout emojiDisplayArea = rootView.findViewById(id);
            if (emojiDisplayArea == null) {
                break missingId;
            }

            id = R.id.input_area;
            LinearLayout inputArea = rootView.findViewById(id);
            if (inputArea == null) {
                break missingId;
            }

            id = R.id.outside_area;
            // Because the target type is View, this lookup can fail only by absence and never by a
            // type mismatch.
            View outsideArea = rootView.findViewById(id);
            if (outsideArea == null) {
                break missingId;
            }

            id = R.id.points;
            LinearLayout points = rootView.findViewById(id);
            if (points == null) {
                break missingId;
            }

            id = R.id.send_bt;
            ImageView sendBt = rootView.findViewById(id);
            if (sendBt == null) {
                break missingId;
            }

            id = R.id.text_input_et;
            // The generic findViewById casts on assignment, so a different view class under
            // text_input_et throws ClassCastException instead of being reported as missing.
            UnifiedTagMatchEditText textInputEt = rootView.findViewById(id);
            if (textInputEt == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // Last lookup; the resource is named viewpager, and that spelling is what an error
            // message would show.
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all nine lookups pass, so a wrong
            // root type surfaces as ClassCastException here.
            return new MarketCommentInputDialogBinding((ConstraintLayout) rootView, commentContainer,
                    emojiBtn, emojiDisplayArea, inputArea, outsideArea, points, sendBt, textInputEt,
                    viewPager);
        }
        // id is the value set immediately before the failed lookup, so the message names exactly
        // the child that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
