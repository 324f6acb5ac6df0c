/*
 * Builds the app's dialogs: spinner progress dialogs, a non-cancelable timeout notice, delete
 * dialogs, and message dialogs from either the uikit AlertDialog or
 * CustomAlertDialog.CustomBuilder. Dialogs created with a dialogId report clicks and cancels
 * through the static forwarders at the bottom. Those forwarders cast the Context to
 * BaseClientActivity and call its matching handler, so those factories need an Activity of that
 * type. The other factories take listeners from the caller instead. Optional parts are added only
 * when present: empty text, a null view or a resource id of 0 leaves that part out.
 */
package com.oppo.store.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.oppo.store.service.R;
import com.oppo.store.service.activity.BaseClientActivity;
import com.oppo.widget.dialog.CustomAlertDialog;

public class DialogCreator {

    /**
     * Cancelling calls the activity's dialogCancelListener with dialogId. The cast happens at
     * cancel time, so a Context that is not a BaseClientActivity fails only then, with
     * ClassCastException.
     */
    public static NearRotatingSpinnerDialog createProgessingDialog(final Context context, final int dialogId) {
        return createProgessingDialog(context, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogCancelListener((BaseClientActivity) context, dialogId);
            }
        });
    }

    /**
     * Shows only the message resource and one positive button, which dismisses the dialog before
     * forwarding dialogId to the activity's positive handler.
     */
    public static Dialog createRegTimeoutDialog(final Context context, final int dialogId, int title, int message, int positiveButtonTextId) {
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(context);
        builder.setMessage(context.getResources().getString(message));
        builder.setPositiveButton(positiveButtonTextId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogPositiveButtonListener((BaseClientActivity) context, dialogId);
                    }
                });
        // 静止返回键退出
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Returns null for a null context. The neutral button reports as positive, the cancel button
     * as negative and a cancel through dialogCancelListener, all with dialogId. Every dismissal
     * also reports through the negative handler.
     */
    public static Dialog createDeleteAlertDialogById(Context context, final int dialogId, String neutralButtonText) {
        if (context == null) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setDeleteDialogOption(2)
                .setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogCreator.dialogPositiveButtonListener((BaseClientActivity) context, dialogId);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogCreator.dialogNegativeButtonListener((BaseClientActivity) context, dialogId);
                    }
                })
                .setWindowGravity(Gravity.BOTTOM)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DialogCreator.dialogCancelListener((BaseClientActivity) context, dialogId);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogCreator.dialogNegativeButtonListener((BaseClientActivity) context, dialogId);
                    }
                }).create();
    }

    /**
     * Like createDeleteAlertDialogById but with no window gravity and no activity callbacks: the
     * caller's listener handles the neutral button, and the cancel button gets no listener.
     */
    public static AlertDialog createDeleteAlertDialog(Context context, String neutralButtonText, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return null;
        }

        return new AlertDialog.Builder(context)
                .setDeleteDialogOption(2)
                .setNeutralButton(neutralButtonText, listener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * use CustomBuilder to create new dialog with no uikit element
     */
    public static AlertDialog createSupportMessageDialog(final Context context, final boolean isCancelable,
                                                         boolean isOutsideTouchable, View view, String title, String message,
                                                         String positiveText,
                                                         final DialogInterface.OnClickListener positiveListener,
                                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                                         DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        }
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(context);
        builder.setCancelable(isCancelable);
        builder.setCanceledOnTouchOutside(isOutsideTouchable);
        // cancelListener is ignored when isCancelable is false.
        if (isCancelable && cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setShowTitle(true);
            builder.setTitle(title);
        }
        // A custom view takes precedence: when both a view and a message are given, only the view
        // is shown.
        if (view != null) {
            builder.setView(view);
        } else if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Buttons depend on their text, not their listener: an empty positiveText means no
        // positive button even when positiveListener is set.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    public static com.heytap.nearx.uikit.widget.dialog.AlertDialog createColorAlerDialog(Context context,
                                                                                         int title,
                                                                                         View view,
                                                                                         int message,
                                                                                         boolean cancelableOutside,
                                                                                         boolean isCancelable,
                                                                                         int positiveStr,
                                                                                         DialogInterface.OnClickListener positiveListener,
                                                                                         int negativeStr,
                                                                                         DialogInterface.OnClickListener negativeListener) {
        // title, message and button labels are string resource ids. The title and buttons are set
        // on the builder, while the view or message is added afterwards on the created dialog.
        com.heytap.nearx.uikit.widget.dialog.AlertDialog alertDialog =
                new com.heytap.nearx.uikit.widget.dialog.AlertDialog.Builder(context,
                        R.style.NXTheme_ColorSupport_Dialog_Alert)
                        .setTitle(title).setCancelable(isCancelable)
                        .setPositiveButton(positiveStr, positiveListener)
                        .setNegativeButton(negativeStr, negativeListener).create();
        if (view != null) {
            alertDialog.setView(view);
        } else {
            // A message id of 0 or less means no message; for example, message 0 with a null view
            // gives a dialog with only a title and buttons.
            if (message > 0) {
                alertDialog.setMessage(context.getString(message));
            }
        }
        alertDialog.setCanceledOnTouchOutside(cancelableOutside);
        return alertDialog;
    }

    /**
     * Null-safe forwarders: each one does nothing for a null activity and otherwise calls the
     * handler of the same name on BaseClientActivity.
     */
    public static void dialogCancelListener(BaseClientActivity context, int dialogId) {
        if (context != null) {
            context.dialogCancelListener(dialogId);
        }
    }

    /**
     * Passes selectId first and dialogId second to the activity, the reverse of this method's
     * parameter order.
     */
    protected static void dialogNegativeButtonListener(BaseClientActivity context, int dialogId, int selectId, int displayIndex, boolean checked) {
        if (context != null) {
            context.dialogNegativeButtonListener(selectId, dialogId, displayIndex, checked);
        }
    }

    /**
     * Same argument order as the negative variant: selectId before dialogId.
     */
    protected static void dialogPositiveButtonListener(BaseClientActivity context, int dialogId, int selectId, int displayIndex, boolean checked) {
        if (context != null) {
            context.dialogPositiveButtonListener(selectId, dialogId, displayIndex, checked);
        }
    }

    public static void dialogNegativeButtonListener(BaseClientActivity context, int dialogId) {
        if (context != null) {
            context.dialogNegativeButtonListener(dialogId);
        }
    }

    public static void dialogPositiveButtonListener(BaseClientActivity context, int dialogId) {
        if (context != null) {
            context.dialogPositiveButtonListener(dialogId);
        }
    }

    /**
     * Delegates with title 0, so no title is set.
     */
    public static NearRotatingSpinnerDialog createProgessingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        return createProgessingDialog(context, 0, cancelListener);
    }

    public static NearRotatingSpinnerDialog createProgessingDialog(Context context, int title, DialogInterface.OnCancelListener cancelListener) {
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(context);
        // Only a non-null listener makes the dialog cancelable; with null, the dialog keeps the
        // cancelable setting NearRotatingSpinnerDialog starts with.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        }
        // A title of 0, as passed by both shorter overloads, skips setTitle.
        if (title > 0) {
            dialog.setTitle(title);
        }
        return dialog;
    }
}
