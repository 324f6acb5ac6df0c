/*
 * A comment dialog contract: show on an activity, hide, query showing state and height, and
 * register a dismiss callback, with setCallBack returning the dialog for chaining.
 */
package com.oppo.community.feature.post.ui;

import androidx.fragment.app.FragmentActivity;

public interface ICommentDialog {
    int getDialogHeight();

    void hideDialog();

    boolean isShowing();

    void showDialog(FragmentActivity activity);

    ICommentDialog setCallBack(CommentDialogCallBack callBack);
    interface CommentDialogCallBack {
        void onDismiss();
    }
}
