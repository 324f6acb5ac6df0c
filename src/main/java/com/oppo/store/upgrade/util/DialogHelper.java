/*
 * Builds the upgrade flow's dialogs from app resources: a download progress dialog on a fixed
 * scale, a spinner shown while checking, a generic retry prompt and the upgrade offer itself. Each
 * factory only builds and returns its dialog, so the caller shows, updates and dismisses it and
 * owns every listener passed in. The upgrade offer fills an inflated custom layout from
 * UpgradeInfo, and its upgradeFlag decides whether the user may skip.
 */
package com.oppo.store.upgrade.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.oppo.store.upgrade.R;

public class DialogHelper {

    /**
     * 创建下载进度条
     */
    public static NearProgressSpinnerDialog createDownloadDialog(Context context, UpgradeManager upgradeManager,
            DialogInterface.OnClickListener listener){
        NearProgressSpinnerDialog progressDialog = new NearProgressSpinnerDialog(context);
        // The scale is fixed at 0 to 100, so the stored download progress must be a percentage.
        // The dialog opens at that stored value instead of zero, so reopening it mid-download
        // keeps the bar where it was.
        progressDialog.onMaxSet(100);
        progressDialog.onProgressSet(upgradeManager.getStoredDownloadProgress());
        progressDialog.setTitle(R.string.upgrade_dialog_download_title);
        // The positive button, labelled with the update-later text, is the only button. Cancelling
        // is turned off below, so back presses and outside taps do not close the dialog and this
        // listener is the user's only way out.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.upgrade_update_later), listener);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
    /**
     * 创建检测中的旋转进度条
     */
    public static NearRotatingSpinnerDialog createCheckingDialog(Context context, String cancelText,
            DialogInterface.OnCancelListener listener) {
        // Only the title and the cancel listener are set, and the listener fires whenever the
        // dialog is cancelled.
        NearRotatingSpinnerDialog progressDialog = new NearRotatingSpinnerDialog(context);
        progressDialog.setTitle(R.string.upgrade_update_checking);
        progressDialog.setOnCancelListener(listener);
        return progressDialog;

    }

    /**
     * 创建检测更新失败的二次确认框
     */
    public static AlertDialog createTwoButtonDialog(Context context, String title, String mesage,
            DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeListener) {
        // Title and message are free, but the buttons are fixed: negative shows the update-later
        // text and positive the try-again text, each wired to its own listener.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(mesage)
                .setNegativeButton(R.string.upgrade_update_later, onNegativeListener)
                .setPositiveButton(R.string.upgrade_try_again, onPositiveClickListener)
                .create();
    }

    /**
     * 创建升级提示升级dialog
     */
    public static AlertDialog createUpgradeDialog(Context context, UpgradeInfo info,
            DialogInterface.OnClickListener upgradeListener,
            DialogInterface.OnClickListener laterListener,
            DialogInterface.OnCancelListener cancelListener) {
        // The layout is inflated with a null parent because setView below attaches it to the
        // dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.nx_color_sau_alertdialog_layout, null);
        TextView upgradeVersionNameText = view.findViewById(R.id.color_sau_dialog_vername);
        TextView upgradeSizeText = view.findViewById(R.id.color_sau_dialog_size);
        TextView upgradePrompt = view.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView  upgradeDownContentTextView = view.findViewById(R.id.color_sau_dialog_descrpition);
        String stateText;
        String verNametapText;
        String sizetapText;
        // A flag value of 2 marks a forced upgrade. It switches the prompt label here, and below
        // it relabels the negative button to force-exit and makes the dialog non-cancelable.
        // Version and size text are built the same way in both branches.
        if (info.upgradeFlag == 2) {
            //Unskippable
            stateText = context.getString(R.string.upgrade_dialog_force_upgrade_label);
            verNametapText = context.getString(R.string.upgrade_app_version, info.versionName);
            sizetapText = context.getString(R.string.upgrade_upgrade_size, Utilities.formatFileSize(info.getDownloadFileSize()));
        } else {
            //skippable
            stateText = context.getString(R.string.upgrade_dialog_upgrade_label);
            verNametapText = context.getString(R.string.upgrade_app_version, info.versionName);
            sizetapText = context.getString(R.string.upgrade_upgrade_size, Utilities.formatFileSize(info.getDownloadFileSize()));
        }
        String noUpgrate = context.getString(R.string.upgrade_update_later);
        String forceExit = context.getString(R.string.force_exit);
        upgradePrompt.setText(stateText);
        upgradeVersionNameText.setText(verNametapText);
        upgradeSizeText.setText(sizetapText);
        upgradeDownContentTextView.setText(info.upgradeComment);
        // For forced upgrades setCancelable(false) stops back presses and outside taps from
        // reaching cancelListener. laterListener receives the click whether the negative button
        // reads later or force-exit.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.upgrade_check_title)
                .setView(view)
                .setPositiveButton(R.string.upgrade_update_now, upgradeListener)
                .setNegativeButton((info.upgradeFlag == 2) ? forceExit : noUpgrate, laterListener)
                .setCancelable(info.upgradeFlag != 2)
                .setOnCancelListener(cancelListener)
                .create();       
    }
}
