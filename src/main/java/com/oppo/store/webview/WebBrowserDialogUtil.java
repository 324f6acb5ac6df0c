/*
 * Builds the modal dialogs that a web page hosted in the app can trigger: saving a long-pressed
 * image, a calendar reminder prompt, a calendar permission prompt, a JavaScript alert and an SSL
 * error prompt. Each public method first asks isActivityAlive whether the host can still show a
 * window. Where the WebView is waiting on an answer (JsResult, SslErrorHandler), that answer is
 * settled instead of showing anything. Alert-style button listeners do their own work and dismiss
 * the dialog, reporting the click to the Sensors Data tracker as their last step. The calendar
 * dialogs tell the page they closed by calling JavaScript with "300" and "close".
 */
package com.oppo.store.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.dialog.CalendarDialog;
import com.heytap.store.base.core.util.download.DownLoadTask;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.webview.widget.BaseWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebBrowserDialogUtil {

  public static void showSaveImageDialog(final FragmentActivity activity, BaseWebView mWebView,
                                         ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    if (!isActivityAlive(activity) || mWebView == null) {
      return;
    }
    WebView.HitTestResult result = mWebView.getHitTestResult();
    // Only a long-press on an image, plain or inside a link, can lead to the save prompt; any
    // other hit type returns without showing anything.
    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      final String url = result.getExtra();
      // Saving is offered only for image URLs carrying the "cansave=true" marker or the finance
      // preview path; every other image is ignored silently.
      if (!url.contains("cansave=true") && !url.contains("ods-finance/finance/order/yulan")) {
        return;
      }
      Dialog saveImageDialog = new COUIAlertDialogBuilder(activity)
          .setTitle("确定保存到相册？").setCancelable(true)
          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
          }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              if (URLUtil.isValidUrl(url)) {
                // The name comes from the current milliseconds, so a click at millis 1234 writes
                // "1234.JPEG". The directory is the public DCIM folder, and its trailing "/" lets
                // onSuccess rebuild the full path by plain concatenation.
                String fileName = System.currentTimeMillis() + ".JPEG";
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + "/";
                if (activity == null) {
                  SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                  return;
                }
                // DownloadManager receives the directory and the file name separately, and the
                // listener joins the same two values to find the saved file.
                DownloadManager.getInstance().download(activity, url, new DownLoadTask.DownLoadListener() {
                  @Override
                  public void onDownLoadStart() {
                  }

                  @Override
                  public void onSuccess(Object tag, int i) {
                    if (activity == null) {
                      return;
                    }
                    ToastUtil.show(activity, "图片保存成功");

                    // The downloaded file is registered in MediaStore and then scanned so gallery
                    // apps can list it. A failing insert is reported but does not stop the scan or
                    // withdraw the success toast already shown.
                    try {
                      MediaStore.Images.Media.insertImage(activity.getContentResolver(), filePath + fileName, fileName, null);
                    } catch (Exception e) {
                      DataReportUtilKt.reportException(e);
                      e.printStackTrace();
                    }
                    String[] paths = new String[]{filePath + fileName};
                    MediaScannerConnection.scanFile(activity, paths, null, null);
                  }

                  @Override
                  public void onFailure(Object tag, Throwable e) {
                    ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
                  }

                  @Override
                  public void updateProgress(Object tag, long fraction, long fileSize) {

                  }

                }, filePath, fileName);
              } else {
                // A URL that URLUtil rejects gets the failure toast and starts no download.
                ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
              }
              // Tracking sits after both branches, so a valid or an invalid URL reports the click
              // exactly once.
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
          }).create();
      // Tapping outside dismisses the prompt like the cancel button does, and neither path starts
      // a download.
      saveImageDialog.setCanceledOnTouchOutside(true);
      saveImageDialog.show();
    }
  }

  /**
   * Returns false for null and for an Activity that is finishing or destroyed. Any other Context,
   * such as the application context, is treated as alive because it has no such state to check.
   */
  private static boolean isActivityAlive(Context context) {
    if (context == null) {
      return false;
    }
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return !activity.isFinishing() && !activity.isDestroyed();
    }
    return true;
  }

  public static void showCalendarRemindDialog(Context context, final WebView webView, final CalendarDialog.OnOpenClick openClick) {
    if (!isActivityAlive(context)) {
      return;
    }
    if (webView == null) {
      return;
    }
    // The listener is attached after show(), so the dialog is already visible when its callbacks
    // are wired.
    final CalendarDialog calendarDialog = new CalendarDialog(context);
    calendarDialog.show();

    // Records one exposure event and one event for the source of the reminder, both at the moment
    // the dialog appears.
    StatisticsUtil.calendarRemindExp("签到日历提醒弹窗曝光", null);
    StatisticsUtil.calendarRemindExp("签到日历提醒的开启来源（弹框）");
    calendarDialog.setOpenClick(new CalendarDialog.OnOpenClick() {
      @Override
      public void click(View v) {
        // The caller's callback runs first and the dialog is dismissed afterwards. A null
        // openClick only skips the forwarding.
        if (openClick != null) {
          openClick.click(v);
        }
        calendarDialog.dismiss();
      }

      @Override
      public void close(View v) {
        if (null != openClick) {
          openClick.close(v);
        }
        // On close the page is notified through the same "300"/"close" call that the permission
        // dialog uses.
        JavaCallJsUtil.callJs("300", "close", webView);
      }
    });
  }

  public static void showCalendarPermissionDialog(final Context context, final WebView webView) {
    if (!isActivityAlive(context)) {
      return;
    }
    if (webView == null) {
      return;
    }
    Dialog dialog = new COUIAlertDialogBuilder(context)
        .setTitle(R.string.webbrowser_taps)
        .setMessage(com.heytap.store.base.core.R.string.permission_calendar_dialog_context)
        .setPositiveButton(R.string.webbrowser_taps_allow, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            // Both buttons send the same close call to the page, so the page learns the dialog
            // ended whatever the choice. Only this button also opens the app's permission
            // settings.
            JavaCallJsUtil.callJs("300", "close", webView);
            GotoSettingsUtil.goToPermission(context);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .setNegativeButton(R.string.webbrowser_taps_cancel, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            JavaCallJsUtil.callJs("300", "close", webView);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Swallow every key so the dialog cannot be dismissed with back
            return true;
          }
        }).create();
    // The activity is checked again just before show(), because it may have started finishing
    // while the dialog was being built.
    if (null != dialog && isActivityAlive(context)) {
      dialog.show();
    }
  }

  public static void showJsAlertDialog(Activity context, WebView webView, String oldUrl, String message, final JsResult result) {
    if (!isActivityAlive(context)) {
      // Cancelling the JsResult lets the page's alert() return instead of waiting on a dialog that
      // will never appear.
      result.cancel();
      return;
    }
    // The message is shown twice, as a toast and as the dialog body.
    ToastUtil.show(ContextGetter.getContext(), message);
    AlertDialog.Builder dialogBuilder = new COUIAlertDialogBuilder(context);
    dialogBuilder.setTitle("Alert");
    dialogBuilder.setMessage(message);
    dialogBuilder.setPositiveButton(android.R.string.ok,
        new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            result.confirm();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        });
    // Because the dialog cannot be cancelled, OK is the only way out, so result.confirm() runs
    // once for every dialog shown.
    dialogBuilder.setCancelable(false);
    AlertDialog dialog = dialogBuilder.create();
    dialog.show();
  }

  public static void showSslErrorDialog(Context context, final SslErrorHandler handler, final String url) {
    if (!isActivityAlive(context)) {
      // With no window to ask in, the handler is cancelled and the page load that hit the SSL
      // error is abandoned.
      handler.cancel();
      return;
    }
    Dialog dialog = new COUIAlertDialogBuilder(context)
        .setTitle(R.string.webbrowser_safe_taps)
        .setMessage(R.string.webbrowser_safe_taps_content)
        .setNegativeButton(R.string.webbrowser_safe_taps_cancel, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Cancel dismisses the prompt first, then cancels the handler, which stops the load.
            handler.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .setPositiveButton(R.string.webbrowser_safe_taps_allow, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            handler.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        }).create();
    if (null != context && null != dialog) {
      dialog.show();
    }
  }
}
