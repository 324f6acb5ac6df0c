/*
 * Translucent host activity for IDCardDetect. onCreate configures the status and navigation bars,
 * then creates the helper, hands it the launching intent and starts detection. Activity and
 * permission results are forwarded to the helper. The helper calls back through DetectActivityImpl
 * to show or hide the loading dialog, request the camera permission, start the scan screen and
 * finish. One spinner dialog is created lazily and reused. Hiding it is posted with a short delay,
 * and showing it or destroying the activity cancels any pending hide.
 */
package com.jalrovik.tzhliving.ocr.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.tzhliving.R;
import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.nearme.common.util.ui.TranslucentBarUtil;

public class LivingActivity extends Activity implements DetectActivityImpl {

    /**
     * 弹框等待框
     */
    public static final int DIALOG_WAIT = 1;

    private DetectImpl mLivingActivity;
    private Dialog mLoadingDialog;
    /**
     * Posted by hideLoadingDialog and removed by showLoadingDialog and onDestroy, so a later show
     * or teardown can cancel a pending hide.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    };

    @SuppressLint({"InlineApi", "NewApi"})
    private void setTranslucentNavigation() {
        int sdkInt = Build.VERSION.SDK_INT;
        // From Lollipop the layout extends under the navigation bar, which the window draws
        // transparent; KitKat only gets the translucent flag.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void dialogCancelListener(int id) {
        switch (id) {
            case DIALOG_WAIT:
                hideLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoadingDialog() {
        // Hiding waits 50 ms on the main handler; a showLoadingDialog within that time removes the
        // runnable and keeps the dialog up.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                BackgroundExecutor.getMainHandler().postDelayed(mDismissRunnable, 50);
            } catch (Exception e) {
            }
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged; IDCardDetect decides by request code.
        mLivingActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 NearThemeUtil.i is called with NoTransparentTheme; any exception is printed
        // and startup continues.
        if (Build.VERSION.SDK_INT == 26) {
            try {
                NearThemeUtil.i(this, R.style.NoTransparentTheme);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        TranslucentBarUtil.generateTranslucentBar(this);
        setTranslucentNavigation();
        super.onCreate(savedInstanceState);
        // The helper gets this activity both as context and as its DetectActivityImpl; detect
        // needs the state set by onActivityCreate.
        mLivingActivity = new IDCardDetect(this, this);
        mLivingActivity.onActivityCreate(getIntent(), savedInstanceState);
        mLivingActivity.detect();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed dismiss and closes a visible dialog so it is not left attached
        // to a destroyed window.
        BackgroundExecutor.getMainHandler().removeCallbacks(mDismissRunnable);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mLivingActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void requestCameraPermission(int requestCode, PermissionCallback callback) {
        String permissions = Manifest.permission.CAMERA;
        // Callback codes: 1 when the permission is already held or is granted, 3 when denied;
        // IDCardDetect treats only 1 as success.
        if (!PermissionUtils.getInstance().hasPermission(this, permissions)) {
            PermissionUtils.getInstance().request(this, permissions, new PermissionUtils.RequestPermissionCallBack() {
                @Override
                public void onGranted() {
                    callback.onPermissionCallback(1);
                }

                @Override
                public void onDenied(String[] permissions) {
                    callback.onPermissionCallback(3);
                }
            });
        } else {
            callback.onPermissionCallback(1);
        }
    }

    @Override
    public void showLoadingDialog(boolean isCancelable) {
        showLoadingDialog(isCancelable, R.string.loading);
    }

    @Override
    public void startActivityForResult(Intent intent, Class activityClass, int requestCode) {
        // Makes the intent explicit for the given class before starting it with the caller's
        // request code.
        intent.setClass(this, activityClass);
        startActivityForResult(intent, requestCode);
    }



    @Override
    public void showLoadingDialog(final boolean isCancelable, int resId) {
        if (isFinishing()) {
            return;
        }
        // Cancels a pending delayed hide so this show is not undone.
        BackgroundExecutor.getMainHandler().removeCallbacks(mDismissRunnable);
        // The cancel listener is set only when an existing dialog is reused; a newly created
        // dialog gets just its cancelable flag.
        if (mLoadingDialog == null) {
            mLoadingDialog = new NearRotatingSpinnerDialog(this);
            mLoadingDialog.setCancelable(isCancelable);
        } else {
            mLoadingDialog.setCancelable(isCancelable);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (isCancelable) {
                        dialogCancelListener(DIALOG_WAIT);
                    }
                }
            });
        }

        // A non-positive resId falls back to the default loading text.
        if (resId > 0) {
            mLoadingDialog.setTitle(getString(resId));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        // Showing is skipped if the dialog is already visible or the activity is finishing, and
        // any exception from show is swallowed.
        if (!mLoadingDialog.isShowing()) {
            if (!isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
