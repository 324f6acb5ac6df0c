/*
 * Hosts the upgrade UI as a chain of managed dialogs driven by intent extras. onCreate and
 * onNewIntent both pass the command extra to handleCommand. The dialog command loads UpgradeInfo
 * from UpgradeManager or saved preferences and shows the dialog whose id came in the intent. The
 * file command runs an upgrade check whose results arrive through checkListener. Download events
 * reach this activity because onCreate registers it as UpgradeMonitorService's static download
 * listener, and onDestroy clears that registration and the check listener; dialogs are built once
 * in onCreateDialog and rebuilt only after removeDialog.
 */
package com.oppo.store.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.upgrade.ICheckUpgradeListener;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.PrefUtil;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.upgrade.util.DialogHelper;

import java.io.File;

public class UpgradeActivity extends Activity implements IUpgradeDownloadListener {
    /**
     * Intent extra holding the command: cmdFileType starts an upgrade check on a file path,
     * cmdDialogType shows a dialog for upgrade info that is already known, and any other value,
     * including the -1 default, makes handleCommand do nothing.
     */
    public final static String isCmdExtra = "extra.is.cmd";
    public final static int cmdFileType = 1;
    public final static int cmdDialogType = 2;

    public final static String dialogIdExtra = "extra.dialog.id";
    private final static String dialogMsgExtra = "extra.dialog.msg";
    public final static String failReasonExtra = "extra.fail.reason";
    public final static String isFileExtra = "extra.is.file";
    public final static String isFromNotifyExtra = "extra.is.from.notify";
    /**
     * Dialog ids used both with showDialog and as values of dialogIdExtra sent by
     * UpgradeMonitorService; dialogDownloadFail has no case in onCreateDialog and is routed by
     * handleCommand to onDownloadError instead.
     */
    public final static int dialogUpgrade = 1001;
    public final static int dialogDownload = 1002;
    public final static int dialogDownloadFail = 1003;
    public final static int dialogFail = 1004;
    /**
     * Shown only from within this activity: the spinner while a file check runs, and the retry
     * dialog after a check error.
     */
    private final static int dialogChecking = 1005;
    private final static int dialogCheckFail = 1006; //检查升级失败
    /**
     * Info the dialogs are built from; handleCommand sets it for the dialog command, and the
     * button handlers read its upgradeFlag to decide whether to exit the process.
     */
    private UpgradeInfo upgradeInfo;
    private int dialogId;
    /**
     * Kept in this field even after removeDialog(dialogDownload), so onDownloadProgress can keep
     * pushing progress into it and onCreateDialog reuses it instead of building a new one.
     */
    private NearProgressSpinnerDialog progressDialog = null;
    UpgradeManager upgradeManager;
    /**
     * Set by the cancel paths when upgradeFlag is 2; onDestroy then finishes every tracked
     * activity and ends the process.
     */
    private boolean exitOnDestroy = false;

    final ICheckUpgradeListener checkListener = new ICheckUpgradeListener() {
        @Override
        public void onCheckError(int upgradeType, int errorCode) {
            LogUtils.d("onCheckError----------->" + errorCode);
            // Only error code 11 is acted on; other codes are just logged, and the checking
            // spinner is not removed for them.
            if (errorCode == 11) {
                // The callback can arrive after the user has left, so dialogs are not touched on a
                // finishing or destroyed activity; isDestroyed exists only from API 17, hence the
                // version check.
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                // Swaps the spinner for the check-fail dialog, passing the message in the args
                // Bundle that onCreateDialog reads.
                removeDialog(dialogChecking);
                Bundle args = new Bundle();
                args.putString(dialogMsgExtra, getString(R.string.upgrade_network_error));
                showDialog(dialogCheckFail, args);
            }
        }

        @Override
        public void onCheckResult(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo) {
            removeDialog(dialogChecking);
            LogUtils.d("onCompleteCheck----------->");
            LogUtils.d("upgradeType:" + upgradeType);
            LogUtils.d("hasUpgrade:" + hasUpgrade);
            LogUtils.d("upgradeInfo:" + (upgradeInfo != null ? upgradeInfo.toString() : "null"));

            // Type 1 is the check that handleCommand starts for the file command. A found upgrade
            // is handed to UpgradeMonitorService, which starts this activity again with the dialog
            // command and dialogUpgrade; with no info the user gets a toast and the activity
            // closes.
            if (upgradeType == 1) {
                if (upgradeInfo != null) {
                    // 发现升级信息
                    //打开对话框，启动后台线程做更新监控
                    UpgradeMonitorService.requestUpgradeDialog(UpgradeActivity.this);
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.upgrade_update_already);
                    finish();
                }
            }
        }

        @Override
        public void onCheckStart(int upgradeType) {
            LogUtils.d("onStartCheck----------->");
            showDialog(dialogChecking);
        }
    };

    /**
     * Posts finish to this thread's message queue with zero delay, so it runs after the current
     * click or cancel callback has returned rather than inside it.
     */
    private void finishLater() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeActivity.this.finish();
            }
        }, 0);
    }

    private void handleCommand(int cmd) {
        // Dialog command: the in-memory info from UpgradeManager wins. Otherwise the monitor
        // service is started without a command, so its onHandleIntent does nothing and the start
        // only ensures the service, whose onCreate attaches its download callback, is running; the
        // info saved in preferences is then used.
        if (cmd == cmdDialogType) {
            //从通知栏来,先判断后台服务有没有数据，在从本地拿数据
            upgradeInfo = upgradeManager.getUpgradeInfo();
            if (upgradeInfo == null) {
                startService(new Intent(getApplicationContext(), UpgradeMonitorService.class));

                upgradeInfo = PrefUtil.getUpgradeInfo(getApplicationContext());
            }

            // Without info no dialog can be built, so the activity closes.
            if (upgradeInfo == null) {
                finish();
                return;
            }

            dialogId = getIntent().getIntExtra(dialogIdExtra, -1);
            // Coming from the progress notification, startDownload is called before the progress
            // dialog is shown.
            if (upgradeInfo != null && dialogId == dialogDownload) {
                upgradeManager.startDownload();
            }

            // The failure reason sent by the service goes through onDownloadError, which picks the
            // message and shows dialogFail; for example, reason 22 shows the upgrade_error_md5
            // text.
            if (dialogId != dialogDownloadFail) {
                showDialog(dialogId);
            } else {
                onDownloadError(getIntent().getIntExtra(failReasonExtra, -1));
            }

            // The service's upgrade notification sets this flag, so this stat is reported for taps
            // on that notification.
            if (getIntent().getBooleanExtra(isFromNotifyExtra, false)) {
                UpgradeManager.getInstance(getApplicationContext()).reportStat("u10002");
            }
        } else if (cmd == cmdFileType) {
            //从作为对外接口,即文件类型
            upgradeManager.setCheckListener(checkListener);
            String file = getIntent().getStringExtra(isFileExtra);
            if (TextUtils.isEmpty(file) || file.contains("../")) {
                LogUtils.d("project root dir file is null !!!");
                finish();
                return;
            }
            File upgradeDirFile = new File(file);
            upgradeManager.checkUpgrade(1, upgradeDirFile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind the system bars and the status bar is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        Context applicationContext = getApplicationContext();
        upgradeManager = UpgradeManager.getInstance(applicationContext);
        // Registered before handleCommand, so events from a download that handleCommand starts
        // have a receiver.
        UpgradeMonitorService.setDownloadListener(this);

        handleCommand(getIntent().getIntExtra(isCmdExtra, -1));
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        String message;
        final int dialogIdType = id;

        switch (dialogIdType) {
            case dialogUpgrade:
                // Upgrade prompt. Confirm starts the download and swaps to the progress dialog
                // only when startDownload returns true; otherwise the prompt stays. Decline and
                // cancel both stop the download, mark the process for exit when upgradeFlag is 2,
                // and finish after the handler returns.
                dialog = DialogHelper.createUpgradeDialog(this, upgradeInfo, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeManager.getInstance(getApplicationContext()).reportStat("u10004");
                        boolean ok = upgradeManager.startDownload();
                        if (ok) {
                            removeDialog(dialogUpgrade);
                            showDialog(dialogDownload);
                        }
                        AutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeManager.getInstance(getApplicationContext()).reportStat("u10005");
                        upgradeManager.stopDownload();
                        if (upgradeInfo.upgradeFlag == 2) {
                            exitOnDestroy = true;
                        }

                        finishLater();
                        AutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UpgradeManager.getInstance(getApplicationContext()).reportStat("u10005");
                        upgradeManager.stopDownload();
                        if (upgradeInfo.upgradeFlag == 2) {
                            exitOnDestroy = true;
                        }

                        finishLater();
                    }
                });
                // Reported when the prompt is built, not on each show; a cached dialog shown again
                // does not report it again.
                UpgradeManager.getInstance(getApplicationContext()).reportStat("u10003");
                break;

            case dialogDownload:
                // Reuses the progress dialog held in the field; a new one is built only when none
                // exists and upgradeInfo is set, otherwise this case returns null.
                dialog = progressDialog;
                if (dialog == null && upgradeInfo != null) {
                    progressDialog = DialogHelper.createDownloadDialog(this, upgradeManager, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel stops a running download; exitOnDestroy can be set after
                            // finishLater because the finish is posted and runs later, so
                            // onDestroy still sees the flag.
                            UpgradeManager manager = UpgradeManager.getInstance(getApplicationContext());
                            if (manager.isDownloading()) {
                                manager.stopDownload();
                            }

                            finishLater();
                            if (upgradeInfo.upgradeFlag == 2) {
                                exitOnDestroy = true;
                            }
                            finishLater();
                            AutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    dialog = progressDialog;
                }
                break;

            case dialogFail:
                // args comes from showMessageDialog, which is how onDownloadError reaches this
                // dialog.
                message = args.getString(dialogMsgExtra);
                dialog = DialogHelper.createTwoButtonDialog(this, getString(R.string.upgrade_fail), message, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts the download again and, only if that succeeds, replaces the
                        // failure dialog with the progress dialog.
                        boolean ok = upgradeManager.startDownload();
                        if (ok) {
                            removeDialog(dialogFail);
                            showDialog(dialogDownload);
                        }
                        AutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        finishLater();
                        if (upgradeInfo.upgradeFlag == 2) {
                            exitOnDestroy = true;
                        }
                        finishLater();
                        AutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                break;
            case dialogChecking:
                // Backing out of the checking spinner stops the manager's work but leaves the
                // activity open.
                dialog = DialogHelper.createCheckingDialog(this, getString(R.string.upgrade_update_checking), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        upgradeManager.stopDownload();
                    }
                });
                break;
            case dialogCheckFail:
                String msg = args.getString(dialogMsgExtra);
                // Retry asks the manager to check again without closing anything; the other button
                // just closes the activity.
                dialog = DialogHelper.createTwoButtonDialog(this, getString(R.string.upgrade_check_fail), msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Positive calls e() on the manager; negative records the
                                // click and finishes.
                                upgradeManager.recheckUpgrade();
                                AutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                finishLater();
                                AutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                break;
            default:
                dialog = null;
                break;
        }

        return dialog;
    }

    @Override
    public void onDownloadProgress(int progress, long speedInBytes) {
        // Progress reaches the dialog only once it has been built; earlier updates are dropped
        // here, while the service still shows them in its notification.
        if (progressDialog != null) {
            progressDialog.onProgressSet(progress);
        }
    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadReady(UpgradeInfo upgradeInfo) {

    }

    /**
     * Carries the message in the args Bundle because dialogFail's builder reads it from there.
     */
    void showMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putString(dialogMsgExtra, message);
        showDialog(dialogFail, args);
    }

    @Override
    public void onDownloadSuccess(File file) {
        // The progress dialog is dropped; when upgradeFlag is 2 the upgrade prompt is shown again
        // instead of closing, while the service goes on to install the file.
        removeDialog(dialogDownload);
        if (upgradeManager.getUpgradeInfo() != null && upgradeManager.getUpgradeInfo().upgradeFlag == 2) {
            showDialog(dialogUpgrade);
        } else {
            finish();
        }
    }

    @Override
    public void onDownloadError(int reason) {
        // Every branch drops the progress dialog and shows dialogFail with a reason text: 21 and
        // 23 both map to the no-space message, 22 to the md5 message, and anything else, including
        // -1 when the intent had no reason, to the generic download-fail message.
        switch (reason) {
            case 21:
                removeDialog(dialogDownload);
                showMessageDialog(getString(R.string.upgrade_no_enough_space));
                break;
            case 22:
                removeDialog(dialogDownload);
                showMessageDialog(getString(R.string.upgrade_error_md5));
                break;
            case 23:
                removeDialog(dialogDownload);
                showMessageDialog(getString(R.string.upgrade_no_enough_space));
                break;
            default:
                removeDialog(dialogDownload);
                showMessageDialog(getString(R.string.upgrade_dialog_download_fail));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the registrations before teardown so the service's static field no longer holds
        // this destroyed instance.
        UpgradeMonitorService.setDownloadListener(null);
        upgradeManager.setCheckListener(null);
        super.onDestroy();

        // After a cancel on an upgradeFlag 2 upgrade, closing ends the whole app: all tracked
        // activities are finished and the process is killed.
        if (exitOnDestroy) {
            ActivityCollectionManager.Companion.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleCommand and its getIntent reads see the new extras,
        // not the ones the activity was first started with.
        setIntent(intent);
        handleCommand(getIntent().getIntExtra(isCmdExtra, -1));
    }
}
