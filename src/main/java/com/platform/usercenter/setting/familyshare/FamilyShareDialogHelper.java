/*
 * Builds AlertDialogs with the uikit Builder: one-button notice dialogs, and two-button dialogs
 * whose confirm button runs a listener passed in by the caller. Each notice or cancel button goes
 * to its own private static handler. Each handler dismisses the dialog and then reports the click
 * to SensorsDataAutoTrackHelper.trackDialog. Every factory returns the result of create() without
 * calling show(), so showing the dialog is left to the caller.
 */
package com.platform.usercenter.setting.familyshare;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.userinfo.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FamilyShareDialogHelper {

    /**
     * Dismisses first, then passes the same dialog and the pressed-button index to the tracker.
     * The annotation marks this handler for Sensors instrumentation, which is why each button has
     * its own method even though the bodies match.
     */
    @SensorsDataInstrumented
    private static void onNoticeDialogWithMessageClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * Notice with a title and a body. The single neutral button carries the shared confirm string
     * resource and does nothing beyond dismissing and tracking.
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String message) {
        AlertDialog mDialog = new AlertDialog.Builder(context).setDeleteDialogOption(0).setTitle(title).setMessage(message).setNeutralButton(R.string.ac_userinfo_activity_login_more_error_sure, FamilyShareDialogHelper::onNoticeDialogWithMessageClick).create();
        return mDialog;
    }

    @SensorsDataInstrumented
    private static void onNoticeDialogClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * Title-only variant of the notice dialog, with the same delete option 0 and the same neutral
     * button label.
     */
    public static AlertDialog createNoticeDialog(Context context, String title) {
        AlertDialog mDialog = new AlertDialog.Builder(context).setDeleteDialogOption(0).setTitle(title).setNeutralButton(R.string.ac_userinfo_activity_login_more_error_sure, FamilyShareDialogHelper::onNoticeDialogClick).create();
        return mDialog;
    }

    /**
     * Cancel handler for the switch dialog. It dismisses and tracks exactly like the notice
     * handlers.
     */
    @SensorsDataInstrumented
    private static void onSwitchDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * The confirm action comes entirely from onClickListener on the neutral button labelled confirmText.
     * Only the cancel button is handled here.
     */
    public static AlertDialog createSwitchDialog(Context context, String title, String message, String confirmText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNeutralButton(confirmText, onClickListener).setNegativeButton(R.string.cancel, FamilyShareDialogHelper::onSwitchDialogCancel).create();
        return mDialog;
    }

    @SensorsDataInstrumented
    private static void onQuitDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * Unlike the switch dialog, this one has no title and sets delete option 2 and a window
     * gravity. The confirm button runs onClickListener alone, and nothing here dismisses or tracks
     * that click.
     */
    @TargetApi(27)
    public static AlertDialog createQuitDialog(Context context, String message, String confirmText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(context).setDeleteDialogOption(2).setWindowGravity(80).setMessage(message).setNeutralButton(confirmText, onClickListener).setNegativeButton(R.string.cancel, FamilyShareDialogHelper::onQuitDialogCancel).create();
        return mDialog;
    }

    /**
     * Cancel handler kept separate for the message-less quit dialog.
     */
    @SensorsDataInstrumented
    private static void onQuitDialogWithoutMessageCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * Same layout as createQuitDialog, but with no message. confirmText becomes the confirm button label.
     */
    @TargetApi(27)
    public static AlertDialog createQuitDialogWithoutMessage(Context context, String confirmText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(context).setDeleteDialogOption(2).setWindowGravity(80).setNeutralButton(confirmText, onClickListener).setNegativeButton(R.string.cancel, FamilyShareDialogHelper::onQuitDialogWithoutMessageCancel).create();
        return mDialog;
    }
}
