/*
 * Binds the picture-folder list item, a RelativeLayout root containing a FrameLayout, an ImageView
 * and two TextViews for the folder name and size. The three-argument inflate creates the views and
 * passes the root to bind. bind resolves the four children by ID in a fixed order and reports the
 * first missing one by resource name. A successful bind yields a binding whose fields are all
 * non-null and final.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_pic_folder_item_layout.xml}
 */
public final class UnifiedCommentPicFolderItemLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout folderLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView folderName;

    @NonNull
    public final TextView folderSize;

    private UnifiedCommentPicFolderItemLayoutBinding(
            @NonNull RelativeLayout root,
            @NonNull FrameLayout folderLayout,
            @NonNull ImageView image,
            @NonNull TextView folderName,
            @NonNull TextView folderSize) {
        this.root = root;
        this.folderLayout = folderLayout;
        this.image = image;
        this.folderName = folderName;
        this.folderSize = folderSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentPicFolderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentPicFolderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView below, so the inflated root is what bind receives. With
        // attachToParent true, the parent must not be null.
        View root = inflater.inflate(R.layout.unified_comment_pic_folder_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentPicFolderItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the constructor and lands on the exception code, with id
        // holding the last ID tried.
        missingId:
        {
            id = R.id.fl_folder;
            FrameLayout folderLayout = rootView.findViewById(id);
            if (folderLayout == null) {
                break missingId;
            }

            // The selector item binding also looks up iv_image, but each binding searches only the
            // view tree it is given.
            id = R.id.iv_image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_folder_name;
            TextView folderName = rootView.findViewById(id);
            if (folderName == null) {
                break missingId;
            }

            id = R.id.tv_folder_size;
            TextView folderSize = rootView.findViewById(id);
            if (folderSize == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout.
            return new UnifiedCommentPicFolderItemLayoutBinding((RelativeLayout) rootView, folderLayout, image,
                    folderName,
                    folderSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
