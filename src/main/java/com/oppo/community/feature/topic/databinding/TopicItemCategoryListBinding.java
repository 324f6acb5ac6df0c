/*
 * Gives typed access to one topic row of the topic_item_category_list layout: a check box, a cover
 * image, and four TextViews for the discussion count, read count, description and name. The
 * inflate methods create the row and pass its root to bind. bind finds each child by id in a set
 * order and builds the binding only when all six are present; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oppo.community.feature.topic.R;

public final class TopicItemCategoryListBinding implements ViewBinding {
    /**
     * Taken from the view with id cb_state.
     */
    @NonNull
    public final COUICheckBox checkBox;
    @NonNull
    public final TextView discussSum;
    @NonNull
    public final TextView readSum;
    @NonNull
    public final ImageView topicCover;
    @NonNull
    public final TextView topicDesc;
    @NonNull
    public final TextView topicName;

    @NonNull
    private final ConstraintLayout root;

    /**
     * The four TextView parameters share one type, so only their position ties them to fields.
     * bind passes tv_discuss_sum, tv_read_sum, tv_topic_desc and tv_topic_name in that order, and
     * swapping two would compile but bind the wrong view to a field.
     */
    private TopicItemCategoryListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull COUICheckBox checkBox, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.root = constraintLayout;
        this.checkBox = checkBox;
        this.topicCover = imageView;
        this.discussSum = textView;
        this.readSum = textView2;
        this.topicDesc = textView3;
        this.topicName = textView4;
    }

    @NonNull
    public static TopicItemCategoryListBinding bind(@NonNull View view) {
        // id is updated before each lookup so the exception can report which view was missing. For
        // example, a layout lacking tv_read_sum passes the first three checks and fails on the
        // fourth, whose resource name goes into the message.
        int id = R.id.cb_state;
        COUICheckBox checkBox = (COUICheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.iv_topic_cover;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.tv_discuss_sum;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_read_sum;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.tv_topic_desc;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            id = R.id.tv_topic_name;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView4 != null) {
                                // The cast assumes the layout root is a ConstraintLayout; any
                                // other root throws a ClassCastException here.
                                return new TopicItemCategoryListBinding((ConstraintLayout) view, checkBox, imageView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TopicItemCategoryListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TopicItemCategoryListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The row is inflated unattached so that bind receives the row root and not the parent.
        // Attaching by hand requires a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.topic_item_category_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
