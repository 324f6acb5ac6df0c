/*
 * Provides the shared base for full-screen dialog fragments. onCreateView inflates the subclass
 * layout into a new FrameLayout, restores the dark status bar flag, then calls the subclass
 * initLayout and after that initDialog, which strips the title, clears the window background and
 * applies the light status bar unless dark style was requested. A saved state that carries the
 * restore-disabled flag closes the dialog instead of rebuilding it. Callers open it through
 * show(FragmentActivity) and can watch for closing through OnDismissListener.
 */
package com.oppo.store.service.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys. The dark-style key is written in onSaveInstanceState; the restore-disabled key
     * is only read, in onCreateView.
     */
    private static final String SAVE_DARK_STYLE = "SaveDarkStyle";
    private static final String SAVE_DISABLE_RESTORE = "SaveDisAbleRestore";
    /**
     * False by default, so initDialog applies the light status bar unless setDarkStatusBar() was
     * called before the view is created. The value survives recreation through the saved state.
     */
    private boolean mDarkStyle;
    protected OnDismissListener mOnDismissListener;

    protected abstract int getLayoutResId();

    /**
     * Returns 0 (fully transparent) for a null context. From API 23 it uses the overload that
     * resolves the color against the context's theme.
     */
    protected int getColor(Context context, @ColorRes int id) {
        if (context == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, context.getTheme());
        } else {
            return context.getResources().getColor(id);
        }
    }

    protected void initDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the FrameLayout and any mask drawn in it fill
            // the window without a default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mDarkStyle) {
            setLightStatusBarStyle();
        }
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected abstract void initLayout(ViewGroup parent, Bundle savedInstanceState);

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout dialogFrame = new FrameLayout(getActivity());
        inflater.inflate(getLayoutResId(), dialogFrame, true);
        if (savedInstanceState != null) {
            mDarkStyle = savedInstanceState.getBoolean(SAVE_DARK_STYLE);
            // When restore is disabled, the dialog is not rebuilt. setShowsDialog(false) comes
            // first, so the fragment is not treated as a dialog while it is closed with state loss
            // allowed. The empty frame is returned without calling initLayout or initDialog.
            if (savedInstanceState.getBoolean(SAVE_DISABLE_RESTORE)){
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return dialogFrame;
            }
        }

        // initLayout runs before initDialog, so subclass views exist before window flags and
        // status bar styling are applied.
        initLayout(dialogFrame, savedInstanceState);
        initDialog(this.getDialog());
        return dialogFrame;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener fires after the framework has handled the dismissal, on every dismissal
        // that reaches onDismiss.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the dark-style flag is saved; subclass state must be saved by the subclass.
        outState.putBoolean(SAVE_DARK_STYLE, mDarkStyle);
    }

    /**
     * Takes effect only if called before onCreateView, because the flag is read only in
     * initDialog.
     */
    public void setDarkStatusBar() {
        mDarkStyle = true;
    }

    public void setLightStatusBar() {
        mDarkStyle = false;
    }

    protected void setLightStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getDialog().getWindow() != null) {
            int vis = getDialog().getWindow().getDecorView().getSystemUiVisibility();
            // Uses a bitwise OR so other system UI flags already set on the decor view are kept.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }


    /**
     * The activity's simple class name serves as the fragment tag. Nothing happens for a null or
     * destroyed activity.
     */
    public void show(FragmentActivity activity) {
        if (activity != null && !activity.isDestroyed()) {
            show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
        }
    }

    interface OnDismissListener {
        void onDismiss();
    }
}
