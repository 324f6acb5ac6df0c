package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;

/**
 * A dialog of the account module in one of its two forms (bottom sheet or centred); see
 * {@link DialogWrapper#create()} for which form is used.
 */
public interface IDialog {

    /** Builds the dialog with the given layout as its content. */
    Dialog getDialog(Context context, int layoutId);

    /** Builds the dialog with the given view as its content. */
    Dialog getDialog(Context context, View view);

    /** The dialog built last, null before one is built. */
    Dialog getDialog();

    /** The content view of the dialog built last. */
    View getView();

    DialogType getType();

    void setBackground(int first, int second);

    void setStyle(@StyleRes int style, int second);

    void setWindow(int first, int second);

    /** Shows or hides the divider line; forms without one ignore it. */
    default void showLine(boolean isShow) {
    }
}
