/*
 * Runs upgrade work off the main thread as an IntentService that reads one command extra per
 * intent, sent by the static request and start helpers. onCreate attaches downloadCallback to the
 * shared UpgradeManager. That callback forwards each download event to the static downloadListener
 * that UpgradeActivity registers, updates or cancels the progress notification, and installs the
 * file on success. checkListener decides, for background checks, whether a found upgrade becomes a
 * dialog or a notification, using prompt counters kept in UIPrefUtil; commands that need UI start
 * UpgradeActivity in a new task with the matching extras.
 */
package com.oppo.store.upgrade;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.heytap.store.platform.tools.LogUtils;
import com.heytap.upgrade.ICheckUpgradeListener;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.oppo.store.upgrade.util.UIPrefUtil;
import com.oppo.store.util.NotificationManagerHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpgradeMonitorService extends IntentService {
    /**
     * Intent extra holding one of the cmd constants; onHandleIntent ignores missing or unknown
     * values.
     */
    private static final String extraCmd = "extra.cmd";
    private static final int cmdShowUpgradeDialog = 10; // 弹出给用户看
    private static final int cmdShowNotification = 11;  // 弹出通知
    private static final int cmdFileUpgrade = 12;  // 文件升级
    private static final int cmdFileActivity = 13;
    private static final String extraFile = "extra.file";
    /**
     * Prompt cap applied only to upgradeFlag 0: after this many dialogs for one version, later
     * checks fall back to the notification.
     */
    private static final int maxDailyPrompts = 3; //最多提示次数
    /**
     * Id of the progress notification; the download events cancel this id, while the upgrade
     * notification is posted under 10100 and is left alone.
     */
    public static final int notificationId = 10101;

    /**
     * Static so UpgradeActivity can register itself without binding; it holds the activity between
     * that activity's onCreate and onDestroy and is null otherwise.
     */
    static IUpgradeDownloadListener downloadListener; // 只能供UpgradeActivity使用
    UpgradeManager upgradeManager;

    public UpgradeMonitorService() {
        super("UpgradeMonitor");
    }

    final ICheckUpgradeListener checkListener = new ICheckUpgradeListener() {
        @Override
        public void onCheckError(int upgradeType, int errorCode) {
            LogUtils.d("onCheckError----------->" + errorCode);
        }

        @Override
        public void onCheckResult(int upgradeType, boolean hasUpgrade,
                      UpgradeInfo upgradeInfo) {
            LogUtils.d("onCompleteCheck----------->");
            LogUtils.d("upgradeType:" + upgradeType);
            LogUtils.d("hasUpgrade:" + hasUpgrade);
            LogUtils.d("upgradeInfo:" + (upgradeInfo != null ? upgradeInfo.toString() : "null"));
            // A found upgrade is routed by upgradeFlag; values other than 0, 2 and 3 match no case
            // and do nothing.
            if (upgradeInfo != null) {
                switch (upgradeInfo.upgradeFlag) {
                    case 0:
                        // A version code that differs from the stored one resets the prompt
                        // record, so each new version gets its own allowance of dialogs.
                        if (UIPrefUtil.getVersionCode(getApplicationContext()) != upgradeInfo.versionCode) {
                            // 发现新版本
                            UIPrefUtil.setVersionCode(getApplicationContext(), upgradeInfo.versionCode);
                            UIPrefUtil.resetPromptRecord(getApplicationContext());
                        }

                        int todayShows = UIPrefUtil.getPromptCount(getApplicationContext());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String date = sdf.format(Calendar.getInstance().getTime());
                        String lastPromptDate = UIPrefUtil.getPromptDate(getApplicationContext());
                        // A dialog at most once per calendar day and at most maxDailyPrompts times
                        // per version; otherwise a notification. Example: new version, count 0, no
                        // date stored, so a dialog is shown, the count becomes 1 and today is
                        // stored. A second check the same day gives a notification, a check the
                        // next day gives a dialog with count 2, and once the count reaches 3 every
                        // later check gives a notification.
                        if (todayShows < maxDailyPrompts && !date.equals(lastPromptDate)) {
                            UIPrefUtil.setPromptDate(getApplicationContext(), date);
                            UIPrefUtil.setPromptCount(getApplicationContext(), ++todayShows);
                            requestUpgradeDialog(UpgradeMonitorService.this.getApplicationContext());
                        } else {
                            requestUpgradeNotification(getApplicationContext());
                        }
                        break;

                    case 2: // 强制升级
                        // Flag 2 skips the counters and always requests the dialog.
                        requestUpgradeDialog(UpgradeMonitorService.this.getApplicationContext());
                        break;
                    case 3:
                        LogUtils.d("upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                        break;
                }
            } else {
                // 恢复之前弹出的次数，以后可以接受多次次通知
                UIPrefUtil.setVersionCode(getApplicationContext(), 0);
            }
        }

        @Override
        public void onCheckStart(int upgradeType) {
            LogUtils.d("onStartCheck----------->");
        }
    };

    /**
     * Registered with UpgradeManager in onCreate; each event is forwarded to downloadListener when
     * one is set, and the service also keeps the progress notification in step.
     */
    final IUpgradeDownloadListener downloadCallback = new IUpgradeDownloadListener() {
        @Override
        public void onDownloadStart() {
            LogUtils.d("onStartDownload:");
            if (downloadListener != null) {
                downloadListener.onDownloadStart();
            }
        }

        @Override
        public void onDownloadReady(UpgradeInfo upgradeInfo) {
            LogUtils.d("onUpgradeCancel:" + (upgradeInfo != null ? upgradeInfo.toString() : "null"));
            if (downloadListener != null) {
                downloadListener.onDownloadReady(upgradeInfo);
            }

            // Ready and pause end the progress display, so the ongoing notification is removed.
            NotificationManagerHelper.cancelNotification(getApplicationContext(), notificationId, null);
        }

        @Override
        public void onDownloadPause() {
            LogUtils.d("onPauseDownload:");
            if (downloadListener != null) {
                downloadListener.onDownloadPause();
            }

            NotificationManagerHelper.cancelNotification(getApplicationContext(), notificationId, null);
        }

        @Override
        public void onDownloadProgress(int progress, long speedInBytes) {
            if (downloadListener != null) {
                downloadListener.onDownloadProgress(progress, speedInBytes);
            }

            // The notification is refreshed on every progress event, whether or not the activity
            // is open.
            updateProgressNotification(progress);
        }

        @Override
        public void onDownloadError(int reason) {
            LogUtils.d("onDownloadFail:" + reason);

            // With no activity listening, the failure is shown by starting UpgradeActivity with
            // dialogDownloadFail and the reason, which its handleCommand passes to
            // onDownloadError.
            if (downloadListener != null) {
                downloadListener.onDownloadError(reason);
            } else {
                // 弹出对话框
                Intent intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
                intent.putExtra(UpgradeActivity.isCmdExtra, UpgradeActivity.cmdDialogType);
                intent.putExtra(UpgradeActivity.dialogIdExtra, UpgradeActivity.dialogDownloadFail);
                intent.putExtra(UpgradeActivity.failReasonExtra, reason);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            NotificationManagerHelper.cancelNotification(getApplicationContext(), notificationId, null);
        }

        @Override
        public void onDownloadSuccess(File file) {
            LogUtils.d("onDownloadSuccess:");
            if (downloadListener != null) {
                downloadListener.onDownloadSuccess(file);
            }

            NotificationManagerHelper.cancelNotification(getApplicationContext(), notificationId, null);
            // Install starts after the activity has been told, and it happens even when no screen
            // is open.
            Utilities.installApkManually(getApplicationContext(), file);
        }
    };

    /**
     * Empty paths are dropped. cmdFileUpgrade checks the path in the background as type 0 with
     * this service's checkListener; cmdFileActivity instead opens UpgradeActivity with the path,
     * which then runs its own type 1 check.
     */
    private void processFile(String file, int cmd) {
        if (TextUtils.isEmpty(file)) {
            LogUtils.d("project root dir file is null !!!");
            return;
        }

        File upgradeDirFile = new File(file);

        if (cmd == cmdFileUpgrade) {
            upgradeManager.setCheckListener(checkListener);
            upgradeManager.checkUpgrade(0, upgradeDirFile);
        } else if (cmd == cmdFileActivity) {
            // 打开升级对话框
            Intent intent = new Intent(this, UpgradeActivity.class);
            intent.putExtra(UpgradeActivity.isCmdExtra, UpgradeActivity.cmdFileType);
            intent.putExtra(UpgradeActivity.isFileExtra, file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * UpgradeActivity passes itself here in onCreate and null in onDestroy.
     */
    public static void setDownloadListener(IUpgradeDownloadListener l) {
        downloadListener = l;
    }

    /**
     * Each request helper starts this service with a command extra; IntentService queues the
     * intents and handles them one at a time on its worker thread.
     */
    public static void requestUpgradeNotification(Context context) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        i.putExtra(extraCmd, cmdShowNotification);
        context.getApplicationContext().startService(i);
    }

    public static void startFileDownload(Context context, String file) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        i.putExtra(extraCmd, cmdFileUpgrade);
        i.putExtra(extraFile, file);
        context.getApplicationContext().startService(i);
    }

    public static void openFileActivity(Context context, String file) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        i.putExtra(extraCmd, cmdFileActivity);
        i.putExtra(extraFile, file);
        context.getApplicationContext().startService(i);
    }

    public static void requestUpgradeDialog(Context context) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        i.putExtra(extraCmd, cmdShowUpgradeDialog);
        context.getApplicationContext().startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context applicationContext = getApplicationContext();
        upgradeManager = UpgradeManager.getInstance(applicationContext);
        // Attaches the forwarding callback whenever the service is created, so download events
        // reach it whichever helper started the service.
        upgradeManager.setDownloadListener(downloadCallback);
    }

    void showUpgradeNotification() {
        // Reported before the early return below, so the stat counts even when no notification is
        // posted.
        UpgradeManager.getInstance(getApplicationContext()).reportStat("u10001");

        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra(UpgradeActivity.isCmdExtra, UpgradeActivity.cmdDialogType);
        intent.putExtra(UpgradeActivity.dialogIdExtra, UpgradeActivity.dialogUpgrade);
        intent.putExtra(UpgradeActivity.isFromNotifyExtra, true);
        // Tapping opens UpgradeActivity on the upgrade prompt with isFromNotifyExtra set.
        // FLAG_IMMUTABLE is added from API 31, where a PendingIntent must declare its mutability,
        // and FLAG_ONE_SHOT lets it fire once.
        PendingIntent notifyIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT);

        // Without upgrade info there is nothing to describe, so no notification is posted.
        if (upgradeManager == null || upgradeManager.getUpgradeInfo() == null) {
            return;
        }

        String title = upgradeManager.getAppName();
        // The title is the app name followed by the upgrade label; in the content text versionName
        // falls back to a single space when missing.
        title += getString(R.string.upgrade_notify_upgrade_label);

        Notification notification;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O 新增通知渠道的概念  如果这个字段没有注册，则接收不到通知。
            notification = new Notification.Builder(this, "com.oppo.store.push02")
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeManager.getUpgradeInfo().versionName != null ? upgradeManager.getUpgradeInfo().versionName : " "))
                    .setLargeIcon(((BitmapDrawable) Utilities.getAppIcon(getApplicationContext())).getBitmap())
                    .setContentIntent(notifyIntent)
                    .setTicker(title)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeManager.getUpgradeInfo().versionName != null ? upgradeManager.getUpgradeInfo().versionName : " "))
                    .setLargeIcon(((BitmapDrawable) Utilities.getAppIcon(getApplicationContext())).getBitmap())
                    .setContentIntent(notifyIntent)
                    .setTicker(title)
                    .setAutoCancel(true)
                    .build();
        }

        // The small icon is set on the built notification for both builder paths.
        notification.icon = R.drawable.upgrade_notify_icon;
        NotificationManagerHelper.showNotification(this, 10100, notification);
    }

    void updateProgressNotification(int progress) {
        // 显示通知
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra(UpgradeActivity.isCmdExtra, UpgradeActivity.cmdDialogType);
        intent.putExtra(UpgradeActivity.dialogIdExtra, UpgradeActivity.dialogDownload);
        // Tapping opens UpgradeActivity on the progress dialog, whose handleCommand also calls
        // startDownload; FLAG_UPDATE_CURRENT keeps one PendingIntent whose extras are refreshed on
        // each call.
        PendingIntent downloadIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        String title = upgradeManager.getAppName();
        Notification notification;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, "com.oppo.store.push02")
                    .setContentTitle(title)
                    .setContentText(progress + "%")
                    .setLargeIcon(((BitmapDrawable) Utilities.getAppIcon(getApplicationContext())).getBitmap())
                    .setContentIntent(downloadIntent)
                    .setTicker(title)
                    .setOngoing(true);
            // Progress is a percentage of 100: for example, 42 draws the bar at 42 of 100 next to
            // the text 42%.
            builder.setProgress(100, progress, false);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(progress + "%")
                    .setLargeIcon(((BitmapDrawable) Utilities.getAppIcon(getApplicationContext())).getBitmap())
                    .setContentIntent(downloadIntent)
                    .setTicker(title)
                    .setOngoing(true);
            builder.setProgress(100, progress, false);
            notification = builder.build();
        }

        notification.icon = R.drawable.upgrade_stat_download;
        // Posting under notificationId each time is what lets the cancel calls in downloadCallback
        // remove it.
        NotificationManagerHelper.showNotification(this, notificationId, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        switch (intent.getIntExtra(extraCmd, -1)) {
            // Opens UpgradeActivity on the upgrade prompt; NEW_TASK is needed because the start
            // comes from a service rather than an activity.
            case cmdShowUpgradeDialog:
                // 弹出对话框
                Intent i = new Intent(this, UpgradeActivity.class);
                i.putExtra(UpgradeActivity.isCmdExtra, UpgradeActivity.cmdDialogType);
                i.putExtra(UpgradeActivity.dialogIdExtra, UpgradeActivity.dialogUpgrade);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case cmdShowNotification:
                // 显示通知
                showUpgradeNotification();
                break;
            case cmdFileUpgrade:
                processFile(intent.getStringExtra(extraFile), cmdFileUpgrade);
                break;
            case cmdFileActivity:
                processFile(intent.getStringExtra(extraFile), cmdFileActivity);
                break;
            default:
                break;
        }
    }
}
