package com.heytap.store.base.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class PermissionDialog {
    public static String permission_calendar_ask="permission_calendar_ask";
    public static String permission_camera_ask="permission_camera_ask";
    public static String permission_location_ask="permission_location_ask";
    public static String permission_storage_ask="permission_storage_ask";

    //标记权限弹窗是否是永久拒绝而弹出的
    public static boolean isPermanentReject = false;
    /**
     * The one banner currently pending or attached. While it is non-null, any further
     * addPermissionTipsView call returns at once. It is reset to null by
     * onRequestPermissionsResult, by a finishing activity or by a failed delayed add. Being
     * static, it is shared across activities.
     */
    public static View tipsView;
    /**
     * Shows the camera banner unless the permission controller supplies its own messages, then
     * confirms synchronously. The callback runs in both branches, so the caller performs the
     * actual request.
     */
    public static void checkCameraDialog(Activity mActivity, final DialogCallBack callBack) {
        if(!customDetailMsgEnabled()){
            PermissionDialog.addPermissionTipsView(mActivity,"相机权限使用说明",mActivity.getString(R.string.before_permission_camera));
        }
        callBack.onConfirm();
    }

    /**
     * Confirms straight away, with no grant check and no banner.
     */
    public static void checkCalenderDialog(Activity mActivity, final DialogCallBack callBack) {
        callBack.onConfirm();
    }

    public static void checkLocationDialog(Activity mActivity, final DialogCallBack callBack) {
        if(!customDetailMsgEnabled()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23, before the banner is queued, this hands the activity a result for
                // request code 0 in which both location permissions report -1, which is
                // PackageManager.PERMISSION_DENIED.
                mActivity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1,-1});
            }
            PermissionDialog.addPermissionTipsView(mActivity,"位置权限使用说明",mActivity.getString(R.string.before_permission_location));
        }
        callBack.onConfirm();
    }


    /**
     * Overload taking a request code. It delegates to recheckMediaDialog, so it returns true only
     * when media read access is already granted.
     */
    public static boolean checkStorageDialog(Activity mActivity, int requestCode) {
        return recheckMediaDialog(mActivity, requestCode);
    }
    public static void checkStorageDialog(Activity mActivity, final DialogCallBack callBack) {
        if(!customDetailMsgEnabled()){
            PermissionDialog.addPermissionTipsView(mActivity,"存储权限使用说明",mActivity.getString(R.string.before_permission_storage));
        }
        callBack.onConfirm();
    }

    /**
     * Returns true at once when the version-appropriate read permissions are held. Otherwise it
     * queues the storage banner, fires a request with requestCode and returns false, so the
     * outcome arrives later in the activity's result callback. On API 33 and up, both images and
     * video must be granted; below that, only external storage read is checked.
     */
    public static boolean recheckMediaDialog(Activity mActivity, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
                return true;
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
        }
        if(!customDetailMsgEnabled()){
            PermissionDialog.addPermissionTipsView(mActivity,"存储权限使用说明",mActivity.getString(R.string.before_permission_storage));
        }
        // A strictly-greater-than test selects API 34 and up, which adds the partial-selection
        // permission to the request; exactly 33 asks for images and video only.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            //14及以上
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, requestCode);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            //13
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, requestCode);
        } else {
            //13以前
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
        return false;
    }

    /**
     * 跳转到应用的权限设置页面
     *
     * @param mContext
     */
    public void goToPermission(Context mContext, String... permMap) {
        // Up to API 30 the generic settings helper is used, and the extras below are never built.
        if (Build.VERSION.SDK_INT <= 30) {
            GotoSettingsUtil.goToPermission(mContext);
            return;
        }
        // From API 31 a device-specific permission-detail action is tried, carrying the
        // permissions to highlight.
        Intent i = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");// 跳转应用权限设置页面的action
        Bundle bundle = new Bundle();
        ArrayList<String> perList = new ArrayList<>();
        // Copies the varargs into an ArrayList because the Bundle stores a string ArrayList; with
        // no arguments the list is simply empty.
        for (int index = 0; index < permMap.length; index++) {
            perList.add(permMap[index]);
        }

        bundle.putStringArrayList("permissionList", perList);
        // The package name extra is set only when GlobalParams reports one of these two app types;
        // for any other app the bundle carries no package name.
        if (GlobalParams.isCommunityAPP()) {
            bundle.putString("packageName", "com.oppo.community");
        } else if (GlobalParams.isStoreAPP()) {
            bundle.putString("packageName", "com.oppo.store");
        }
        bundle.putString("packageLabel", GlobalParams.getAppName());
        i.putExtras(bundle);
        // When no activity handles the action, startActivity throws ActivityNotFoundException, and
        // the catch falls back to the generic settings helper so the tap still opens a settings
        // screen.
        try {
            mContext.startActivity(i);
        } catch (Exception e) {
            GotoSettingsUtil.goToPermission(mContext);
        }
    }

    /**
     * 显示日历权限被禁止的对话框
     *
     * @param lister
     */
    public COUIAlertDialogBuilder showCalensarDialog(Activity mActivity, String message, DialogInterface.OnClickListener lister) {
        // Delegates to showRejectCalenderDialog; the message argument is not passed on.
        return showRejectCalenderDialog(mActivity, lister);
    }

    /**
     * Wall-clock time at which the last banner was prepared. onRequestPermissionsResult measures
     * against it to detect an instant answer.
     */
    public static long tipsShowStartTime;
    /**
     * Private token that tags this class's delayed add on the shared main handler, so removing by
     * token touches only those callbacks and not others posted there.
     */
    private static final Object TIPS_TOKEN = new Object();
    /**
     * 添加系统权限弹出前的提示弹框
     * @param activity
     * @param title
     * @param msg
     */
    public static void addPermissionTipsView(Activity activity,String title,String msg) {
        // Any exception is swallowed here and does not reach the caller, which goes on to request
        // the permission.
        try {
            // A banner already pending or shown wins. A second call is ignored, so the first title
            // and message stay.
            if (tipsView != null) {
                return;
            }

            WindowManager windowManager = activity.getWindowManager();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0,
                    0,
                    PixelFormat.TRANSPARENT);
            // A sub-window type ties the banner to this activity's window instead of a system
            // overlay.
            params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
            params.gravity = Gravity.START | Gravity.TOP;
            // Not focusable and not touch modal: the banner takes no key focus, and touches
            // outside it pass through to the windows behind.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.horizontalMargin = DisplayUtil.dip2px(16.0F);

            // Inflated now but attached only later. tipsView is assigned before the delayed post,
            // so calls made in the meantime see a banner as pending.
            tipsView = View.inflate(activity, R.layout.permission_tips_view_layout, null);
            TextView tipsTitle = tipsView.findViewById(R.id.p_tips_title);
            TextView tipsDes = tipsView.findViewById(R.id.p_tips_des);


            // A stroke width of 1 with FILL_AND_STROKE thickens the title glyphs into a faux bold.
            TextPaint tipsTitlePaint = tipsTitle.getPaint();
            tipsTitlePaint.setStrokeWidth(1);
            tipsTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            tipsTitle.setText(title);
            tipsDes.setText(msg);
            // The rounded background is built in code, with a 12 dp corner radius converted
            // through DisplayUtil.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#2E3264"));
            gradientDrawable.setCornerRadius(DisplayUtil.dip2px(12.0F));
            tipsView.findViewById(R.id.p_content_layout).setBackground(gradientDrawable);
            // Recorded before the post, so the 400 ms test in onRequestPermissionsResult measures
            // from banner preparation, not from when the banner becomes visible.
            tipsShowStartTime=System.currentTimeMillis();
            // Reset for this new banner; otherwise a flag left by an earlier fast answer would
            // suppress it.
            isPermanentReject = false;
            // This removes this class's pending delayed add on the shared main handler, so a
            // delayed add left over from an earlier call cannot fire after this one.
            MainLooper.getMainHandler().removeCallbacksAndMessages(TIPS_TOKEN);
            // Attaches the banner after 400 ms. Example: prepared at t=1000, result at t=1250
            // gives 250 < 400, so isPermanentReject is set and tipsView nulled before this runs at
            // t=1400, and nothing is added. A result at t=1600 instead finds the banner attached
            // and removes it.
            HandlerCompat.postDelayed(MainLooper.getMainHandler(), () -> {
                try {
                    // A finishing or destroyed activity can no longer host the sub-window.
                    // Clearing tipsView lets a later call create a fresh banner.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        tipsView = null;
                        return;
                    }
                    // Skips the add when a fast answer already arrived, the result callback
                    // already cleared the view, or the view is already attached, which would
                    // otherwise make addView throw.
                    if (!isPermanentReject && tipsView != null && !tipsView.isAttachedToWindow()) {
                        windowManager.addView(tipsView, params);
                    }
                } catch (Exception e) {
                    // On any failure to add, the reference is dropped so the next call is not
                    // blocked by the early return.
                    tipsView = null;
                }
            }, TIPS_TOKEN, 400);
        }catch (Exception e){

        }

    }

    /**
     * 显示日历权限被禁止的对话框
     *
     * @param mActivity
     * @param lister
     */
    public COUIAlertDialogBuilder showRejectCalenderDialog(final Activity mActivity, final DialogInterface.OnClickListener lister) {
        // Returns null for a null activity, and otherwise an unshown builder, so the caller must
        // null-check it and call show itself.
        if (mActivity == null)
            return null;

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mActivity)
                .setTitle("开启“获取日历”权限")
                .setMessage("“" + GlobalParams.getAppName() +
                        "”需要使用“获取日历”权限以提供系统日历")
                .setPositiveButton(mActivity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens settings before notifying the caller, with both calendar
                                // permissions listed for highlighting.
                                goToPermission(mActivity, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                // The analytics hook records the click after the caller's listener
                                // has run.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        });
        // Back presses and outside taps cannot close the dialog; the user must pick a button, and
        // each button reports to lister when it is non-null.
        builder.setCancelable(false);
        return builder;
    }

    /**
     * 显示相机权限被禁止的对话框
     *
     * @param mActivity
     * @param lister
     */
    public COUIAlertDialogBuilder showRejectCameraDialog(final Activity mActivity, final DialogInterface.OnClickListener lister) {
        if (mActivity == null)
            return null;

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mActivity)
                .setTitle("开启“摄像头”权限")
                .setMessage("“" + GlobalParams.getAppName() +
                        "”需要使用“摄像头”权限以提供拍照").setPositiveButton(mActivity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                // Only CAMERA is listed for the settings page.
                                goToPermission(mActivity, Manifest.permission.CAMERA);
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        });
        builder.setCancelable(false);

        return builder;
    }

    /**
     * 显示位置权限被禁止的对话框
     *
     * @param mActivity
     * @param lister
     */
    public COUIAlertDialogBuilder showRejectLocationDialog(final Activity mActivity, final DialogInterface.OnClickListener lister) {
        if (mActivity == null)
            return null;

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mActivity)
                .setTitle("开启“获取定位”权限")
                .setMessage("“" + GlobalParams.getAppName() +
                        "”需要使用“获取定位”权限以提供位置信息").setPositiveButton(mActivity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                // Only fine location is listed for the settings page.
                                goToPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                // Dismisses explicitly after the caller's listener runs; the
                                // calendar and camera cancel buttons do not call dismiss here.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        });
        builder.setCancelable(false);
        return builder;
    }

    /**
     * 显示读写存储卡权限被禁止的对话框
     *
     * @param mActivity
     * @param lister
     */
    public COUIAlertDialogBuilder showRejectStorageDialog(final Activity mActivity, final DialogInterface.OnClickListener lister) {
        if (mActivity == null)
            return null;
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mActivity)
                .setTitle("开启“存储空间”权限")
                .setMessage("“" + GlobalParams.getAppName() +
                        "”需要使用“存储空间”权限以选择图片")
                .setPositiveButton(mActivity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                // Lists the permission names that match the platform version:
                                // media permissions from API 33, external storage read and write
                                // before that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    //13及以上
                                    goToPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
                                } else {
                                    //13以前
                                    goToPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                if (lister != null) {
                                    lister.onClick(dialog, id);
                                }
                                // Dismisses explicitly after the caller's listener runs, as the
                                // location dialog's cancel button does.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        });
        builder.setCancelable(false);
        return builder;
    }

    /**
     * Callback for the check*Dialog methods; in this class only onConfirm is invoked,
     * synchronously, by each of them.
     */
    public interface DialogCallBack {
        void onConfirm();

        void onCancel();
    }

    /**
     * The two-argument overloads pass a null listener to the three-argument versions.
     */
    public static boolean reCheckCalenderPermission(final Activity activity, final int requestCode) {
        return reCheckCalenderPermission(activity, requestCode, null);
    }

    public static boolean reCheckCameraPermission(final Activity activity, final int requestCode) {
        return reCheckCameraPermission(activity, requestCode, null);
    }

    public static boolean reCheckLocationPermission(final Activity activity, final int requestCode) {
        return reCheckLocationPermission(activity, requestCode, null);
    }

    public static boolean reCheckStoragePermission(final Activity activity, final int requestCode) {
        return reCheckStoragePermission(activity, requestCode, null);
    }

    /**
     * 重新检测日历权限
     *
     * @param activity
     * @param requestCode
     * @param lister 可能为null
     * @return
     */
    public static boolean reCheckCalenderPermission(final Activity activity, final int requestCode, final DialogInterface.OnClickListener lister) {
        // The grant is judged by WRITE_CALENDAR alone, but the request asks for both write and
        // read. Returns true when granted; otherwise it shows the banner, requests, and returns
        // false.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_CALENDAR)) {
            // Permission Denied
            if(!customDetailMsgEnabled()){
                PermissionDialog.addPermissionTipsView(activity,"日历权限使用说明",activity.getString(R.string.before_permission_calender));
            }
            PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重新检测相机权限
     *
     * @param activity
     * @param requestCode
     * @param lister 可能为null
     * @return
     */
    public static boolean reCheckCameraPermission(final Activity activity, final int requestCode, final DialogInterface.OnClickListener lister) {

        // Returns true when CAMERA is held. Otherwise it shows the banner, requests, and returns
        // false, so the caller resumes in its result callback with the same requestCode.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)) {
            // Permission Denied
            if(!customDetailMsgEnabled()){
                PermissionDialog.addPermissionTipsView(activity,"相机权限使用说明",activity.getString(R.string.before_permission_camera));
            }
            PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重新检测位置权限
     *
     * @param activity
     * @param requestCode
     * @param lister 可能为null
     * @return
     */
    public static boolean reCheckLocationPermission(final Activity activity, final int requestCode, final DialogInterface.OnClickListener lister) {
        // Only fine location is checked and requested, so coarse-only access still counts as not
        // granted.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permission Denied
            if(!customDetailMsgEnabled()){
                PermissionDialog.addPermissionTipsView(activity,"位置权限使用说明",activity.getString(R.string.before_permission_location));
            }
            PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重新检测读写存储卡权限
     *
     * @param activity
     * @param requestCode
     * @param lister 可能为null
     * @return
     */
    public static boolean reCheckStoragePermission(final Activity activity, final int requestCode, final DialogInterface.OnClickListener lister) {
        // From API 29 the storage check is skipped and true is returned at once. Below it, this
        // falls through to the media check-and-request path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return checkStorageDialog(activity, requestCode);
        }
    }



    /**
     * Reads the boolean meta-data flag custom_detail_msg_enabled from the system permission
     * controller package. When it is true, every caller in this class skips the in-app banner. A
     * missing package, missing meta-data or any exception leaves it false, so the banner is shown.
     */
    public static boolean customDetailMsgEnabled(){
        boolean customDetailMsgEnabled=false;
        try {
           PackageManager pkgManager= ContextGetterUtils.INSTANCE.getContext().getPackageManager();
           ApplicationInfo applicationInfo= pkgManager.getApplicationInfo("com.android.permissioncontroller",PackageManager.GET_META_DATA);
            if(applicationInfo!=null&&applicationInfo.metaData!=null){
                // Bundle.getBoolean returns false when the key is absent.
                customDetailMsgEnabled = applicationInfo.metaData.getBoolean("custom_detail_msg_enabled");
            }
        }catch (Exception e){

        }
        return customDetailMsgEnabled;
    }

    /**
     * Called from the activity's permission result callback after a request made through this
     * class. It times the answer, removes the banner and frees the shared slot for the next one.
     */
    public static void onRequestPermissionsResult(Activity activity){
        try {
            // 提示框显示后400ms内即返回结果，视为权限已被永久拒绝
            if(System.currentTimeMillis()-tipsShowStartTime<400){
                // Setting the flag stops the still-pending delayed add from attaching the banner.
                isPermanentReject = true;
            }
            if (tipsView != null) {
                // removeView throws when the view was never attached, for example when the result
                // beat the 400 ms delay; the catch absorbs that.
                activity.getWindowManager().removeView(tipsView);
            }
        } catch (Exception e) {
        }
        // Cleared outside the try so that a failed removal still frees the slot for the next
        // banner.
        tipsView = null;
    }
}
