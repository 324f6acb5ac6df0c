/*
 * Hosts the ID-card flow as a plain Activity. onCreate builds an IDCardDetect bound to itself,
 * forwards the launch intent and starts detection; activity results and permission results are
 * later forwarded to that flow. The class also fulfils the host contract the flow calls back into:
 * a single lazily created spinner dialog, the camera permission check and launching the scan
 * activity by class. The flow's worker threads reach this class through runOnUiThread for
 * finishing, and the flow calls the dialog and navigation methods from the UI thread.
 */
package com.nearme.livingauth.megvii;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.nearme.common.util.ui.TranslucentBarUtil;
import com.nearme.livingauth.R;

public class LivingActivity extends Activity implements DetectActivityImpl {

    /**
     * Id passed to dialogCancelListener when a cancelable loading dialog is cancelled.
     */
    public static final int DIALOG_WAIT = 1;

    /**
     * Created on the first showLoadingDialog call and reused afterwards. onDestroy dismisses it if
     * it is still showing.
     */
    private Dialog mLoadingDialog;
    /**
     * Detection flow created in onCreate. The result and permission callbacks forward to it
     * without a null check.
     */
    private DetectImpl mLivingActivity;

    /**
     * On Lollipop and later, clears the translucent flag and lets the window draw system bar
     * backgrounds with a transparent navigation bar, laying content out behind it. On KitKat only
     * the translucent flag is available, so that is set instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Only DIALOG_WAIT is acted on, by hiding the loading dialog. Other ids are ignored.
     */
    public void dialogCancelListener(int id) {
        switch (id) {
            case DIALOG_WAIT:
                this.hideLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                BackgroundExecutor.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                }, 50);
            } catch (Exception ex) {

            }
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLivingActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The API 26 theme is applied before super.onCreate, as Android expects a theme to be set
        // before the window is created. A failure is only logged.
        if(android.os.Build.VERSION.SDK_INT == 26) {
            try {
                NearThemeUtil.applyTheme(this, R.style.NoTransparentTheme);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        TranslucentBarUtil.generateTranslucentBar(this);
        setTranslucentNavigation();
        super.onCreate(savedInstanceState);
        // onActivityCreate must read the intent before detect() starts the license fetch that
        // depends on it.
        mLivingActivity = new IDCardDetect(this, this);
        mLivingActivity.onActivityCreate(getIntent(), savedInstanceState);
        mLivingActivity.detect();
    }

    @Override
    protected void onDestroy() {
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

    /**
     * On API 23 and later, with the camera permission missing, it starts the system request and
     * reports STATE_REQ_ING; the outcome then arrives in onRequestPermissionsResult under the same
     * request code. If the permission is already granted, or the device runs below API 23 where it
     * is granted at install, it reports STATE_OK at once.
     */
    @Override
    public void requestCameraPermission(final int requestCode, final PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 先判断有没有权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        requestCode);
                callback.onPermissionCallback(PermissionCallback.STATE_REQ_ING);
            } else {
                if (callback != null) {
                    callback.onPermissionCallback(PermissionCallback.STATE_OK);
                }
            }
        } else {
            callback.onPermissionCallback(PermissionCallback.STATE_OK);
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, R.string.loading);
    }

    /**
     * Points the flow's intent at the given class and launches it, so the flow's extras reach the
     * scan screen. The result comes back through onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent data, Class activityClass, int requestCode) {
        data.setClass(this, activityClass);
        startActivityForResult(data, requestCode);
    }

    @Override
    public void showLoadingDialog(final boolean cancelable, int stringId) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new NearRotatingSpinnerDialog(this);
            mLoadingDialog.setCancelable(cancelable);
        } else {
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // 在按了返回键后，调用此取消转菊花的方法
                    if (cancelable) {
                        dialogCancelListener(DIALOG_WAIT);
                    }
                }
            });
        }
        // A non-positive string id falls back to the default loading text.
        if (stringId > 0) {
            mLoadingDialog.setTitle(this.getString(stringId));
        } else {
            mLoadingDialog.setTitle(this.getString(R.string.loading));
        }
        // Skips show() when the dialog is already visible, so repeated calls do not stack it. Any
        // exception from show() is swallowed.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception ex) {

            }
        }
    }
}
