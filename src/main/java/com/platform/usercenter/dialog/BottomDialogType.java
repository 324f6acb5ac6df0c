/*
 * Bottom-sheet implementation of IDialog. Either getDialog overload creates an
 * AccountBottomSheetDialog with the current style and remembers both the content view and the
 * dialog, and getView, getDialog() and showLine rely on that stored state. So the style must be
 * set before a dialog is created, and the accessors throw until one has been.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StyleRes;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.R;

public class BottomDialogType implements IDialog {

    private int mStyle = R.style.NXDefaultBottomSheetDialog;
    private int mTheme;
    private View mView;
    private NearBottomSheetDialog mDialog;

    @Override
    public Dialog getDialog(Context context, int layoutId) {
        // Inflated with no parent, and unlike the View overload this path hides the sheet's drag
        // handle.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        final NearBottomSheetDialog nearBottomSheetDialog =
            new AccountBottomSheetDialog(context, mStyle);
        nearBottomSheetDialog.setContentView(view);
        nearBottomSheetDialog.hideDragView();
        this.mView = view;
        this.mDialog = nearBottomSheetDialog;
        return nearBottomSheetDialog;
    }

    @Override
    public Dialog getDialog(Context context, View view) {
        final NearBottomSheetDialog nearBottomSheetDialog =
            new AccountBottomSheetDialog(context, mStyle);
        nearBottomSheetDialog.setContentView(view);
        this.mView = view;
        this.mDialog = nearBottomSheetDialog;
        return nearBottomSheetDialog;
    }

    @Override
    public DialogType getType() {
        return DialogType.BOTTOM;
    }

    @Override
    public View getView() {
        if (this.mView == null) {
            throw new NullPointerException("please init DialogWrapper.create()");
        }
        return this.mView;
    }

    @Override
    public void setBackground(int background, int count) {
        IDialog.super.setBackground(background, count);
    }

    @Override
    public void setStyle(@StyleRes int style, int count) {
        // Zero means keep the current style, and the count argument is not used. A new style only
        // affects dialogs built afterwards, because it is read when the dialog is constructed.
        this.mStyle = (style == 0) ? this.mStyle : style;
    }

    @Override
    public void setWindow(int window, int orientationChange) {
        IDialog.super.setWindow(window, orientationChange);
    }

    @Override
    public void showLine(boolean isShow) {
        // Toggles whether the sheet can be dragged. mDialog is set only by getDialog(Context,
        // ...), so that must be called first.
        mDialog.getBehavior().setDraggable(isShow);
    }

    @Override
    public Dialog getDialog() {
        if (this.mDialog == null) {
            throw new NullPointerException("please init DialogWrapper.create()");
        }
        return this.mDialog;
    }
}
