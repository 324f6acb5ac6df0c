/*
 * Hosts an ID-card detection flow and serves as the screen-side host for it. onCreate styles the
 * window, builds an IDCardDetect that receives this activity, and starts either album picking or
 * camera detection. Activity results and permission outcomes are routed back into that detector,
 * which in turn calls the DetectActivityImpl methods here to request permissions, show or hide one
 * shared loading dialog, launch activities and finish. Hiding is deferred by a shared runnable on
 * the BackgroundExecutor handler, so a later show, or destroying the activity, first cancels any
 * pending hide.
 */
package com.jalrovik.ocr.livingauth.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.ocr.R;
import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.nearme.common.util.ui.TranslucentBarUtil;

public class LivingActivity extends Activity implements DetectActivityImpl {

  private static final String TAG = "LivingActivity";

  /**
   * Cancel code passed by the dialog's cancel listener; handleLoadingCancel hides the dialog only
   * for this value.
   */
  public static final int LOADING_CANCEL_CODE = 1;

  private DetectImpl detector;
  private Dialog loadingDialog;
  /**
   * Kept as one instance so removeCallbacks in showLoadingDialog and onDestroy can drop a pending
   * hide; hideLoadingDialog posts it only while loadingDialog exists and is showing.
   */
  private final Runnable dismissRunnable = new Runnable() {
    @Override public void run() {
      loadingDialog.dismiss();
    }
  };

  /**
   * Runs only on API 26 exactly, passing the activity and NoTransparentTheme to NearThemeUtil; any
   * exception is logged so startup continues.
   */
  public static void applyNoTransparentTheme(Activity act) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      try {
        NearThemeUtil.i(act, R.style.NoTransparentTheme);
      } catch (Exception e) {
        Log.e(TAG, e.getLocalizedMessage());
      }
    }
  }

  /**
   * From API 21 the layout extends under the navigation bar and the bar is drawn transparent; on
   * API 19 and 20 the translucent-navigation flag is used instead, and below that nothing changes.
   */
  private void setTransparentWindow() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      View decorView = window.getDecorView();
      int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      decorView.setSystemUiVisibility(option);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setNavigationBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    detector.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Theme and window setup run before super.onCreate so they are in place before the window
    // content is built.
    applyNoTransparentTheme(this);
    TranslucentBarUtil.generateTranslucentBar(this);
    setTransparentWindow();
    super.onCreate(savedInstanceState);
    // The detector must exist before any result or permission callback arrives, since those
    // methods dereference it without a null check.
    detector = new IDCardDetect(this, this);
    detector.onActivityCreate(getIntent(), savedInstanceState);
    // An extra key_only_album of true starts album selection; when absent it defaults to false and
    // camera detection runs.
    if (getIntent().getBooleanExtra("key_only_album", false)) {
      detector.selectFromAlbum();
    } else {
      detector.detect();
    }
  }

  @Override protected void onDestroy() {
    BackgroundExecutor.getHandler().removeCallbacks(dismissRunnable);
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    super.onDestroy();
  }

  /**
   * Reports 1 to permissionCallback when both storage permissions are already held, or 2 right
   * after starting a request; the real outcome arrives later through
   * detector.onRequestPermissionsResult with the same requestCode and a one-element grant result.
   */
  @Override
  public void requestAlbumPermission(final int requestCode, PermissionCallback permissionCallback) {
    final String[] permissions =
        { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    if (PermissionUtils.getInstance().hasPermissions(this, permissions)) {
      if (permissionCallback != null) {
        permissionCallback.onPermissionCallback(1);
      }
    } else {
      PermissionUtils.getInstance().requestPermissions(this, permissions, new PermissionUtils.RequestPermissionCallBack() {

        @Override public void onDenied(String[] permissions) {
          detector.onRequestPermissionsResult(requestCode, permissions,
              new int[] { PackageManager.PERMISSION_DENIED });
        }

        @Override public void onGranted() {
          detector.onRequestPermissionsResult(requestCode, permissions,
              new int[] { PackageManager.PERMISSION_GRANTED });
        }
      });
      if (permissionCallback != null) {
        permissionCallback.onPermissionCallback(2);
      }
    }
  }

  /**
   * Same pattern as the album request for the camera permission: 1 when held, 2 once requested,
   * with the outcome passed to the detector later.
   */
  @Override
  public void requestCameraPermission(final int requestCode, PermissionCallback permissionCallback) {
    if (PermissionUtils.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
      if (permissionCallback != null) {
        permissionCallback.onPermissionCallback(1);
      }
    } else {
      PermissionUtils.getInstance()
          .requestPermission(this, Manifest.permission.CAMERA, new PermissionUtils.RequestPermissionCallBack() {

            @Override public void onDenied(String[] permissions) {
              detector.onRequestPermissionsResult(requestCode,
                  new String[] { Manifest.permission.CAMERA },
                  new int[] { PackageManager.PERMISSION_DENIED });
            }

            @Override public void onGranted() {
              detector.onRequestPermissionsResult(requestCode,
                  new String[] { Manifest.permission.CAMERA },
                  new int[] { PackageManager.PERMISSION_GRANTED });
            }
          });
      if (permissionCallback != null) {
        permissionCallback.onPermissionCallback(2);
      }
    }
  }

  public void handleLoadingCancel(int requestCode) {
    if (requestCode == LOADING_CANCEL_CODE) {
      hideLoadingDialog();
    }
  }

  public boolean isLoadingDialogShowing() {
    return loadingDialog != null && loadingDialog.isShowing();
  }

  @Override public void finishActivity() {
    finish();
  }

  /**
   * Dismissal is delayed 50 ms through dismissRunnable, so a showLoadingDialog call within that
   * window cancels it and the dialog stays up.
   */
  @Override public void hideLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      BackgroundExecutor.getHandler().postDelayed(dismissRunnable, 50);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    detector.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override
  public void showLoadingDialog(final boolean cancelable) {
    showLoadingDialog(cancelable, R.string.loading);
  }

  @Override
  public void showLoadingDialog(final boolean cancelable, int resId) {
    // Does nothing while finishing. Otherwise any pending delayed hide is cancelled first; for
    // example, a hide followed 20 ms later by this call leaves the dialog showing with the new
    // title.
    if (isFinishing()) {
      return;
    }
    BackgroundExecutor.getHandler().removeCallbacks(dismissRunnable);
    if (loadingDialog == null) {
      loadingDialog = new NearRotatingSpinnerDialog(LivingActivity.this);
    } else {
      // On reuse, the cancel listener is replaced so it sees this call's cancelable value.
      loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          if (cancelable) {
            handleLoadingCancel(LOADING_CANCEL_CODE);
          }
        }
      });
    }
    loadingDialog.setCancelable(cancelable);
    String title = getString(resId <= 0 ? R.string.loading : resId);
    loadingDialog.setTitle(title);
    if (!loadingDialog.isShowing() && !isFinishing()) {
      loadingDialog.show();
    }
  }

  /**
   * Points the intent at cls explicitly; its result comes back through onActivityResult to the
   * detector.
   */
  @Override public void startActivityForResult(Intent intent, Class cls, int requestCode) {
    intent.setClass(LivingActivity.this, cls);
    startActivityForResult(intent, requestCode);
  }
}
