/*
 * Runs the ID-card capture inside LivingActivity. It reads the launch options, fetches a license
 * over the network on a worker thread while a loading dialog shows, checks camera permission, then
 * launches the scan activity. When the scan returns, a worker thread turns the result into a
 * broadcast on the local bus that Living's receiver waits for, or broadcasts a cancel flag, and
 * then finishes the host on the UI thread. The calls run in this order: onActivityCreate, detect,
 * license result, permission, scan, onActivityResult. Steps that need the host return without
 * action once it has been collected.
 */
package com.nearme.livingauth.megvii;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.nearme.livingauth.LivingConst;
import com.nearme.livingauth.R;

public class IDCardDetect extends DetectBase {
    private final static String TAG = "IDCardDetect";
    /**
     * Device identifier obtained in onActivityCreate and sent with each license request. It must
     * be set before detect() runs.
     */
    private String uuid;
    private int side; // 正反 0 正面 1反面
    private boolean isVertical; // 是否横竖屏显示
    private boolean isAutoScan; // 是否自动检测双面 true 自动检测双面 false 只有检测单面
    private boolean isSelectFromtAlbum; // 自动检测双面时是否支持从相册选择 默认不支持
    public IDCardDetect(Context context, DetectActivityImpl idCardActivity) {
        super(context, idCardActivity);
    }

    /**
     * Called from the license worker thread, so it posts to the UI thread, where authState hides
     * the dialog and may start an activity. If the host is gone, nothing happens at all.
     */
    private void UIAuthState(final boolean isSuccess) {
        DetectActivityImpl activityImpl = getDetectActivity();
        if (activityImpl != null) {
            activityImpl.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authState(isSuccess);
                }
            });
        }
    }

    /**
     * On success it moves on to the permission step. On failure it shows a toast asking the user
     * to check the network and finishes the host; no result broadcast is sent on that path.
     */
    private void authState(boolean isSuccess) {
        DetectActivityImpl activityImpl = getDetectActivity();
        if (activityImpl != null) {
            activityImpl.hideLoadingDialog();
        }
        if (isSuccess) {
            requestCameraPerm();
        } else {
            Util.showToast(getAppContext(), "初始化失败！请检查网络或联系客服");
            finishActivity();
        }
    }

    /**
     * Copies the two image strings into an ACTION_IDCARD_AUTO_DETECT_RESULT intent, leaving out
     * any side the scan did not return. Any exception, for example from a null data intent, yields
     * null, and the caller then finishes without broadcasting.
     */
    private Intent autoScanResult(Intent data) {
        try {
            Intent intent = new Intent();
            intent.setAction(LivingConst.ACTION_IDCARD_AUTO_DETECT_RESULT);
            if (data.hasExtra("front_card_img")) {
                intent.putExtra(LivingConst.KEY_FRONT_CARD_IMG,
                        data.getStringExtra(LivingConst.KEY_FRONT_CARD_IMG));
            }
            if (data.hasExtra("back_card_img")) {
                intent.putExtra(LivingConst.KEY_BACK_CARD_IMG,
                        data.getStringExtra(LivingConst.KEY_BACK_CARD_IMG));
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the single-side result. The scan's KEY_SIDE (0 if missing) is stored as cardSide, and
     * the card image bytes are base64-encoded into cardPhoto. For side 0 only, the portrait bytes
     * go into headPhoto. For example, a scan returning side 1 with only idcardImg gives cardSide 1
     * and cardPhoto, with no headPhoto.
     */
    private Intent detectResult(Intent data) {
        try {
            Intent intent = new Intent();
            intent.setAction(LivingConst.ACTION_IDCARD_DETECT_RESULT);
            intent.putExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_SIDE,
                    data.getIntExtra(LivingConst.KEY_SIDE, 0));
            if (data.hasExtra(LivingConst.KEY_IDCARD_IMG)) {
                byte[] idcardImg = data
                        .getByteArrayExtra(LivingConst.KEY_IDCARD_IMG);
                intent.putExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_IMG, base64(idcardImg));
            }
            if (data.getIntExtra(LivingConst.KEY_SIDE, 0) == 0 && data.hasExtra(LivingConst.KEY_PORTRAIT_IMAGE)) {
                byte[] portraitImg = data.getByteArrayExtra(LivingConst.KEY_PORTRAIT_IMAGE);
                intent.putExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_HEAD_IMG, base64(portraitImg));
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the options stored by init. Both the immediate permission callback and the later
     * permission result lead here.
     */
    private void enterNextPage() {
        enterNextPage(side, isVertical);
    }

    /**
     * Reads the extras set in Living. A null intent keeps the field defaults: side 0 and every
     * flag false.
     */
    private void init(Intent intent) {
        if (intent == null) {
            return;
        }
        side = intent.getIntExtra(LivingConst.KEY_IDCARD_SIDE, 0);
        isVertical = intent.getBooleanExtra(LivingConst.KEY_IDCARD_IS_PORTAINT, false);
        isAutoScan = intent.getBooleanExtra(LivingConst.KEY_IDCARD_IS_AUTO, false);
        isSelectFromtAlbum = intent.getBooleanExtra(LivingConst.KEY_IDCARD_SELECT_ALBUM, false);
    }

    /**
     * Shows a dialog the user cannot cancel, then, on a new thread, registers the quality license
     * manager and requests a license for uuid. The outcome is handed to authState on the UI
     * thread.
     */
    private void netWorkWarranty() {
        DetectActivityImpl activityImpl = getDetectActivity();
        if (activityImpl != null){
            activityImpl.showLoadingDialog(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(getAppContext());
                IDCardQualityLicenseManager idCardquality = new IDCardQualityLicenseManager(getAppContext());
                manager.registerLicenseManager(idCardquality);
                manager.takeLicenseFromNetwork(uuid);
                int currentLoop = 0;
                // Retries while the cached license check is not positive, at most three times, so
                // there are at most four fetches in total. For example, if the first fetch fails
                // and the second succeeds, the loop runs once and UIAuthState(true) follows.
                while (idCardquality.checkCachedLicense() <= 0 && currentLoop < 3) {
                    currentLoop++;
                    Log.w(TAG, "currentLoop:" + currentLoop);
                    manager.takeLicenseFromNetwork(uuid);
                }
                if (idCardquality.checkCachedLicense() > 0) {
                    UIAuthState(true);
                } else {
                    UIAuthState(false);
                }
            }
        }).start();
    }

    /**
     * Only STATE_OK proceeds from here. When a request is still in flight, the outcome arrives
     * later in onRequestPermissionsResult, which also calls enterNextPage.
     */
    private void requestCameraPerm() {
        DetectActivityImpl activityImpl = getDetectActivity();
        if (activityImpl == null) {
            return;
        }
        activityImpl.requestCameraPermission(LivingConst.EXTERNAL_STORAGE_REQ_CAMERA_CODE,
                new DetectActivityImpl.PermissionCallback() {
                    @Override
                    public void onPermissionCallback(int state) {
                        if (state == PermissionCallback.STATE_OK) {
                            enterNextPage();
                        }
                    }
                });

    }

    /**
     * Starts the chain with the license fetch. onActivityCreate must already have run, so that
     * uuid and the options are set.
     */
    @Override
    public void detect() {
        // 联网授权
        netWorkWarranty();
    }

    @Override
    public void onActivityCreate(Intent intent, Bundle savedInstanceState) {
        uuid = Util.getUUIDString(getAppContext());
        init(intent);
    }

    /**
     * Only the scan request code is handled; any other code finishes the host without a broadcast.
     * Within the scan case, result codes other than OK and CANCELED send nothing and leave the
     * host open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent resultIntent) {
        switch (requestCode) {
            case LivingConst.ACTIVITY_REQUEST_CODE_IDCARD_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    // Builds and sends the broadcast on a worker thread and only then posts the
                    // finish to the UI thread. The result is therefore queued before the host
                    // closes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent;
                            if (!isAutoScan) {
                                intent = detectResult(resultIntent);
                            } else {
                                intent = autoScanResult(resultIntent);
                            }
                            if (intent != null) {
                                senBroadcast(intent);
                            }
                            DetectActivityImpl detectActivity = getDetectActivity();
                            if (detectActivity != null) {
                                detectActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishActivity();
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Sends the action that matches the current flow, carrying only the cancel
                    // flag. Living turns this into onCancel or onScanCancel.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            if (!isAutoScan) {
                                intent.setAction(LivingConst.ACTION_IDCARD_DETECT_RESULT);
                            } else {
                                intent.setAction(LivingConst.ACTION_IDCARD_AUTO_DETECT_RESULT);
                            }
                            intent.putExtra(LivingConst.KEY_IDCARD_IS_SCAN_CANCEL, true);
                            senBroadcast(intent);
                            DetectActivityImpl detectActivity = getDetectActivity();
                            if (detectActivity != null) {
                                detectActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishActivity();
                                    }
                                });
                            }
                        }
                    }).start();

                }
                break;
            default:
                finishActivity();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled. A denial, or an empty result array from an
        // interrupted request, shows a toast and finishes the host.
        if (requestCode == LivingConst.EXTERNAL_STORAGE_REQ_CAMERA_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enterNextPage();
            } else {
                Toast.makeText(getAppContext(), R.string.request_camera_failed, Toast.LENGTH_SHORT)
                        .show();
                finishActivity();
            }
        }
    }

    /**
     * Passes the options to the scan activity under its own keys (side, isvertical) together with
     * the auto and album flags. It starts the activity with the scan request code that
     * onActivityResult matches.
     */
    private void enterNextPage(int side, boolean isVertical) {
        DetectActivityImpl detectActivity = getDetectActivity();
        if (detectActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(LivingConst.KEY_SIDE, side);
        intent.putExtra(LivingConst.KEY_IS_VERTICAL, isVertical);
        intent.putExtra(LivingConst.KEY_IDCARD_IS_AUTO, isAutoScan);
        intent.putExtra(LivingConst.KEY_IDCARD_SELECT_ALBUM, isSelectFromtAlbum);
        detectActivity.startActivityForResult(intent, IDCardScanActivity.class, LivingConst.ACTIVITY_REQUEST_CODE_IDCARD_SCAN);
    }
}
