/*
 * Shows three kinds of dialogs for a web page host: a sign-in calendar reminder, a calendar
 * permission prompt and an SSL warning. The calendar dialogs report a close back to the page
 * script through JavaCallJsUtil on the given WebView. The SSL dialog finishes the pending
 * SslErrorHandler by cancelling it. Each instance keeps the dialogs it built in fields, and the
 * CalendarDialog is built once and reused on later calls.
 */
package com.oppo.store.web;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.dialog.CalendarDialog;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.oppo.store.web.browser.R;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebBrowserDialog {
    /**
     * Last SSL warning built by showSslErrorDialog; every call replaces it.
     */
    private AlertDialog cacheDialog = null;
    /**
     * Last permission prompt built by showCalensarDialog; every call replaces it.
     */
    private AlertDialog calendarDialog = null;
    /**
     * Built on the first showCalendarDialog call and reused afterwards, so its listener is set
     * only once.
     */
    private CalendarDialog calendarDialog1 = null;


    /**
     * Does nothing without a context or WebView. The first call builds, shows and logs exposure of
     * the reminder; later calls only re-show the same instance and store the is_show_calendar flag
     * in the background.
     */
    public void showCalendarDialog(Context context, final WebView mWebView, final CalendarDialog.OnOpenClick openClick) {
        if (context == null || mWebView == null) {
            return;
        }

        if (calendarDialog1 == null) {
            calendarDialog1 = new CalendarDialog(context);
            calendarDialog1.show();
            //签到日历弹框曝光
            StatisticsUtil.calendarRemindExp("签到日历提醒弹窗曝光",null);
            StatisticsUtil.calendarRemindExp("签到日历提醒的开启来源（弹框）");
            // The listener captures mWebView and openClick from the first call, so later calls
            // with other arguments still report to those first ones.
            calendarDialog1.setOpenClick(new CalendarDialog.OnOpenClick() {
                @Override
                public void click(View view) {
                    // The caller's callback is optional; the dialog is dismissed after it either
                    // way.
                    if(openClick!=null) {
                        openClick.click(view);
                    }
                    calendarDialog1.dismiss();
                }

                @Override
                public void close(View view) {
                    if (openClick != null) {
                        openClick.close(view);
                    }
                    // Reports the close to the page script on the WebView captured when the dialog
                    // was built.
                    JavaCallJsUtil.getCalendarJs("300", "close", mWebView);
                }
            });
        } else {
            calendarDialog1.show();
            SpUtil.putBooleanOnBackground("is_show_calendar", true);
        }
    }

    /**
     * Builds a new permission prompt on every call. Both buttons report a close to the page script
     * before dismissing, and only the positive one opens the permission settings through
     * GotoSettingsUtil.
     */
    protected void showCalensarDialog(final Context context, final WebView mWebView) {
        if (context == null || mWebView == null) {
            return;
        }
        calendarDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.webbrowser_taps)
                .setMessage(com.oppo.store.util.R.string.permission_calendar_dialog_context)
                .setPositiveButton(R.string.webbrowser_taps_allow, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        JavaCallJsUtil.getCalendarJs("300", "close", mWebView);
                        GotoSettingsUtil.goToPermission(context);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.webbrowser_taps_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        JavaCallJsUtil.getCalendarJs("300", "close", mWebView);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                }).create();
        if (calendarDialog != null)
            calendarDialog.show();
    }


    /**
     * Each call builds a fresh warning. The handler is finished only from a button click, so the
     * page load stays pending while the dialog is open.
     */
    public void showSslErrorDialog(Context context, final SslErrorHandler handler, final String url) {
        cacheDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.webbrowser_safe_taps)
                .setMessage(R.string.webbrowser_safe_taps_content)
                .setNegativeButton(R.string.webbrowser_safe_taps_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, then cancels the SSL request so the WebView stops
                        // loading the page.
                        dialog.dismiss();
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
        if (context != null && cacheDialog != null)
            cacheDialog.show();
    }
}
