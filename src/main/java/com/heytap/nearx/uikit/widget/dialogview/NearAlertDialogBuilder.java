/*
 * Builds AppCompat alert dialogs that may get an extra theme overlay and a fixed window gravity.
 * The three-argument constructor wraps the caller's context in a ContextThemeWrapper with the
 * overlay style before the builder resolves its own dialog theme. When the overlay id is 0 the
 * context is used unwrapped. create() keeps the dialog it builds and at once applies the stored
 * gravity to its window. updateViewAfterShown applies it again later, and does nothing before
 * create() has been called. The setter overrides return this builder's type so chained calls can
 * still reach setWindowGravity.
 */
package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * NearX 对话框构建器：AppCompat 的 AlertDialog.Builder，可以叠加一个主题覆盖层并指定窗口位置。
 */
public class NearAlertDialogBuilder extends AlertDialog.Builder {

    /** The themed context the dialog is built with. */
    protected final Context context;
    /**
     * Gravity.NO_GRAVITY means the window's placement is left as the dialog theme sets it;
     * applyWindowGravity then returns without touching the window.
     */
    private int windowGravity = Gravity.NO_GRAVITY;
    /**
     * The last dialog built by create(); null before that, which makes applyWindowGravity a no-op.
     */
    private AlertDialog dialog;

    public NearAlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public NearAlertDialogBuilder(Context context, int themeResId) {
        // A themeResId of 0 lets AppCompat pick the dialog theme from the context's attributes.
        super(context, themeResId);
        this.context = getContext();
    }

    /** Builds with [themeResId] and the [overlayThemeResId] style applied on top of it. */
    public NearAlertDialogBuilder(Context context, int overlayThemeResId, int themeResId) {
        super(withOverlay(context, overlayThemeResId), themeResId);
        this.context = getContext();
    }

    private static Context withOverlay(Context context, int overlayThemeResId) {
        if (overlayThemeResId == 0) {
            return context;
        }
        return new ContextThemeWrapper(context, overlayThemeResId);
    }

    /** Gravity of the dialog window (for example Gravity.BOTTOM). */
    public NearAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    @Override
    public NearAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        applyWindowGravity();
        return dialog;
    }

    /** Re-applies the window placement once the dialog is showing (its window exists then). */
    public void updateViewAfterShown() {
        applyWindowGravity();
    }

    private void applyWindowGravity() {
        if (dialog == null || windowGravity == Gravity.NO_GRAVITY) {
            return;
        }
        Window window = dialog.getWindow();
        // getWindow can return null, and then the gravity is simply not applied this time.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = windowGravity;
            // Writing the params back through setAttributes is what makes the window lay itself
            // out again, for example at the bottom edge for Gravity.BOTTOM.
            window.setAttributes(lp);
        }
    }
}
