/*
 * Builds a centered Dialog from a layout id or a ready View, using the current style, and keeps
 * both the dialog and its content view so later calls can reach them. Callers must create the
 * dialog first: the getters throw until then, and setWindow and setBackground act on the stored
 * dialog and view.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.account.R;

class CenterDialogType implements IDialog {

    private Dialog mDialog;
    private View mView;
    /**
     * Read only when a dialog is built, so setStyle must come before getDialog to change the
     * theme.
     */
    private int mStyle = R.style.HalfDialogStyle;

    @Override
    public Dialog getDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Dialog dialog = new Dialog(context, mStyle);
        dialog.setContentView(view);
        mDialog = dialog;
        mView = view;
        return dialog;
    }

    @Override
    public Dialog getDialog() {
        if (mDialog != null) {
            return mDialog;
        } else {
            throw new NullPointerException("please init DialogWrapper.create()");
        }
    }

    @Override
    public Dialog getDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, mStyle);
        dialog.setContentView(view);
        mDialog = dialog;
        mView = view;
        return dialog;
    }

    @Override
    public View getView() {
        if (mView != null) {
            return mView;
        } else {
            throw new NullPointerException("please init DialogWrapper.create()");
        }
    }

    @Override
    public void setWindow( int width, int height) {
        Resources resources = HtClient.get().getContext().getResources();
        int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        if (width != 0) {
            dialogWidth = resources.getDimensionPixelSize(width);
        }
        if (height != 0) {
            dialogHeight = resources.getDimensionPixelSize(height);
        }
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    @Override
    public void setBackground(int viewId, int resId) {
        // Looks the child up inside the stored content view, so viewId must belong to that layout.
        View root = mView.findViewById(viewId);
        root.setBackgroundResource(resId);
    }

    /**
     * A style of 0 keeps the current one; height is not used for a centered dialog.
     */
    @Override
    public void setStyle(@StyleRes int style, int height) {
        mStyle = (style == 0 ? mStyle : style);
    }

    @Override
    public DialogType getType() {
        return DialogType.CENTER;
    }
}
