/*
 * Holds typed references to the views of the exit-persuasion dialog layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate without attaching and then hand the result to
 * bind. bind looks up the close icon, the image and the exit button by ID, and throws a
 * NullPointerException on the first one that is absent. The container field is not looked up: bind
 * reuses the root itself, so container and getRoot() return the same view.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;

public final class MainDialogExitPersuadeToStayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView exitButton;
    @NonNull
    public final ImageView dialogDelete;
    @NonNull
    public final ImageView dialogImage;

    private MainDialogExitPersuadeToStayBinding(@NonNull RelativeLayout rootView,
                                                @NonNull ImageView dialogDelete,
                                                @NonNull ImageView dialogImage,
                                                @NonNull RelativeLayout container,
                                                @NonNull TextView exitButton) {
        this.rootView = rootView;
        this.dialogDelete = dialogDelete;
        this.dialogImage = dialogImage;
        this.container = container;
        this.exitButton = exitButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDialogExitPersuadeToStayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDialogExitPersuadeToStayBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while attaching is done
        // separately below; when attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.main_dialog_exit_persuade_to_stay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDialogExitPersuadeToStayBinding bind(@NonNull View rootView) {
        // id is set to the ID of each lookup just before it runs, so the code after the block can
        // name whichever view was missing.
        int id;
        missingId:
        {
            id = R.id.dialog_delete;
            ImageView dialogDelete = ViewBindings.findChildViewById(rootView, id);
            if (dialogDelete == null) {
                break missingId;
            }

            id = R.id.dialog_img;
            ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogImage == null) {
                break missingId;
            }

            // The root is cast rather than searched, so bind throws ClassCastException if handed a
            // view that is not a RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.main_exit_app_btn;
            TextView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            return new MainDialogExitPersuadeToStayBinding((RelativeLayout) rootView, dialogDelete, dialogImage,
                container, exitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
