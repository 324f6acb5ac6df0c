/*
 * Binds the picture-folder screen, a RelativeLayout root holding a single RecyclerView for the
 * folder list. bind resolves that one child and throws a NullPointerException naming its resource
 * if it is absent.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_pic_folder_layout.xml}
 */
public final class UnifiedCommentPicFolderLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RecyclerView folderList;

    private UnifiedCommentPicFolderLayoutBinding(@NonNull RelativeLayout root, @NonNull RecyclerView folderList) {
        this.root = root;
        this.folderList = folderList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentPicFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentPicFolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached while supplying the parent keeps the parent's layout params on the
        // root. The root is attached afterwards only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.unified_comment_pic_folder_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentPicFolderLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The ID is set before the lookup so the exception path below can name
            // rv_main_imageFolders when the RecyclerView is missing.
            id = R.id.rv_main_imageFolders;
            RecyclerView folderList = rootView.findViewById(id);
            if (folderList == null) {
                break missingId;
            }

            return new UnifiedCommentPicFolderLayoutBinding((RelativeLayout) rootView, folderList);
        }
        // This is reached only through the break. getResourceName converts the numeric ID into a
        // readable name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
