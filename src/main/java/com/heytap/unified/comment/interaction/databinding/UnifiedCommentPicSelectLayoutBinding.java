/*
 * Binds the picture selection screen, a ConstraintLayout root with these children: a top bar
 * ConstraintLayout, a cancel TextView, a folder-name TextView, an ImageView, a photo Button, a
 * LinearLayout and a RecyclerView of pictures. The inflate overloads create the tree and pass it
 * to bind. bind checks seven child IDs one after another and fails on the first absent one. Some
 * field names differ from their IDs; for example, photoButton comes from R.id.photo and downImage
 * from R.id.down_image.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_pic_select_layout.xml}
 */
public final class UnifiedCommentPicSelectLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final ImageView downImage;

    @NonNull
    public final Button photoButton;

    @NonNull
    public final RecyclerView picRecycler;

    @NonNull
    public final LinearLayout sleeveFolder;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final TextView folderName;

    private UnifiedCommentPicSelectLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView cancelButton,
            @NonNull ImageView downImage,
            @NonNull Button photoButton,
            @NonNull RecyclerView picRecycler,
            @NonNull LinearLayout sleeveFolder,
            @NonNull ConstraintLayout topBar,
            @NonNull TextView folderName) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.downImage = downImage;
        this.photoButton = photoButton;
        this.picRecycler = picRecycler;
        this.sleeveFolder = sleeveFolder;
        this.topBar = topBar;
        this.folderName = folderName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentPicSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentPicSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params during inflation, and the root is added afterwards
        // only when attachToParent is true. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.unified_comment_pic_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentPicSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id and then looks the view up, so the order of checks decides which
        // missing view is reported. If both top_bar and tv_folder_name were absent, the exception
        // would name top_bar because it is checked first.
        missingId:
        {
            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.down_image;
            ImageView downImage = rootView.findViewById(id);
            if (downImage == null) {
                break missingId;
            }

            // The result of findViewById is cast to the declared type. If the view with ID photo
            // is some widget other than a Button, the assignment throws ClassCastException.
            id = R.id.photo;
            Button photoButton = rootView.findViewById(id);
            if (photoButton == null) {
                break missingId;
            }

            id = R.id.pic_recycler;
            RecyclerView picRecycler = rootView.findViewById(id);
            if (picRecycler == null) {
                break missingId;
            }

            id = R.id.sleeve_folder;
            LinearLayout sleeveFolder = rootView.findViewById(id);
            if (sleeveFolder == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // The folder item binding looks up the same tv_folder_name ID, but each binding
            // searches only its own view tree.
            id = R.id.tv_folder_name;
            TextView folderName = rootView.findViewById(id);
            if (folderName == null) {
                break missingId;
            }

            // All seven children are non-null at this point, so every public field of the binding
            // can be used without null checks.
            return new UnifiedCommentPicSelectLayoutBinding(
                    (ConstraintLayout) rootView,
                    cancelButton,
                    downImage,
                    photoButton,
                    picRecycler,
                    sleeveFolder,
                    topBar,
                    folderName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
