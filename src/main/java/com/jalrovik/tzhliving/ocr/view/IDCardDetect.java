/*
 * Drives the ID card capture flow for a host activity: license check, camera permission, scan
 * screen and result broadcast. onActivityCreate must run first, taking a device id and the scan
 * options from the launching intent. detect then builds the license managers on the main thread
 * and asks TzhLicenseInitHelper for a license through a weakly held callback. A non-empty license
 * handed to the manager and a positive licenseManager.c() lead to the permission request, then to
 * IDCardScanActivity under request code 10001. Its result becomes a local broadcast on a worker
 * thread before the host is finished on the UI thread.
 */
package com.jalrovik.tzhliving.ocr.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jalrovik.baseliving.callback.LoadConfigResultCallBack;
import com.jalrovik.baseliving.statistics.StatisticProxy;
import com.jalrovik.tzhliving.R;
import com.jalrovik.tzhliving.licensemanager.TzhLicenseBean;
import com.jalrovik.tzhliving.licensemanager.TzhLicenseInitHelper;
import com.jalrovik.tzhliving.util.Util;
import com.jalrovik.utils.BackgroundExecutor;
import com.ixlalor.idcardquality.IDCardQualityLicenseManager;
import com.ixlalor.licensemanager.Manager;

import java.lang.ref.WeakReference;

public class IDCardDetect extends DetectBase {
    /**
     * Read from KEY_IDCARD_SIDE, defaulting to 0, and forwarded as the scan screen's side extra.
     */
    private int side;
    private boolean isVertical;
    private boolean isAutoScan;
    private boolean isSelectFromtAlbum;
    /**
     * Device id from Util.getUuid, set in onActivityCreate and passed to manager.d when building
     * the license request.
     */
    private String uuid;
    /**
     * Both managers are created in netWorkWarranty; loadConfigSuccse uses them, so it must only
     * follow that call.
     */
    private Manager manager;
    private static final String TAG = "IDCardDetect";
    private IDCardQualityLicenseManager licenseManager;

    public IDCardDetect(Context context, DetectActivityImpl detectActivity) {
        super(context, detectActivity);
    }

    /**
     * Ends the license phase: the loading dialog is hidden either way, then success moves on to
     * the camera permission, while failure records code 104, shows a toast and closes the host.
     */
    private void authState(boolean success) {
        DetectActivityImpl detect = getDetectActivity();
        if (detect != null) {
            detect.hideLoadingDialog();
        }
        Log.d("TAG", "authState");
        if (success) {
            requestCameraPerm();
        } else {
            StatisticProxy.INSTANCE.onOcrInit("camera", "tzh", "fail", "104", "SDK调起失败");
            Util.showToast(getAppContext(), "初始化失败！请检查网络或联系客服");
            finishActivity();
        }
    }


    private Intent autoScanResult(Intent data) {
        // A null data intent makes hasExtra throw; the exception is caught and null returned,
        // which onActivityResult records as a failed call.
        try {
            Intent intent = new Intent();
            intent.setAction("ACTION_IDCARD_AUTO_DETECT_RESULT");
            if (data.hasExtra("front_card_img")) {
                intent.putExtra("front_card_img", data.getStringExtra("front_card_img"));
            }
            if (data.hasExtra("back_card_img")) {
                intent.putExtra("back_card_img", data.getStringExtra("back_card_img"));
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Intent detectResult(Intent data) {
        // Same null handling as autoScanResult: any exception while building the intent yields
        // null.
        try {
            Intent intent = new Intent();
            intent.setAction("action_idcard_detect_result");
            // The side reported by the scan screen, 0 if absent, is echoed as cardSide.
            intent.putExtra("cardSide", data.getIntExtra("side", 0));
            // 名片照
            if (data.hasExtra("idcardImg")) {
                intent.putExtra("cardPhoto", base64(data.getByteArrayExtra("idcardImg")));
            }
            // 人像照
            if (data.getIntExtra("side", 0) == 0 && data.hasExtra("portraitImg")) {
                // Sent only for side 0; for any other side headPhoto is omitted even when
                // portraitImg is present.
                intent.putExtra("headPhoto", base64(data.getByteArrayExtra("portraitImg")));
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void enterNextPage() {
        enterNextPage(side, isVertical);
    }

    private void init(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras leave the defaults: side 0, not vertical, manual scan and no album
        // selection.
        side = intent.getIntExtra("KEY_IDCARD_SIDE", 0);
        isVertical = intent.getBooleanExtra("KEY_IDCARD_IS_PORTAINT", false);
        isAutoScan = intent.getBooleanExtra("key_idcard_is_auto", false);
        isSelectFromtAlbum = intent.getBooleanExtra("key_idcard_select_album", false);
    }

    private void netWorkWarranty() {
        DetectActivityImpl detect = getDetectActivity();
        if (detect != null) {
            // Non-cancelable, so the user cannot dismiss the dialog while the license loads.
            detect.showLoadingDialog(false);
        }
        // The license result comes back through OcrLoadConfigResultCallBack, which holds this
        // object weakly.
        BackgroundExecutor.runOnMainThread(() -> {
            manager = new Manager(mAppContext);
            licenseManager = new IDCardQualityLicenseManager(mAppContext);
            manager.h(licenseManager);
            String licenseFaceInfo = manager.d(uuid);
            TzhLicenseInitHelper.INSTANCE.loadConfig(new TzhLicenseBean(licenseFaceInfo), new OcrLoadConfigResultCallBack(this));
        });

    }

    private void requestCameraPerm() {
        DetectActivityImpl detect = getDetectActivity();
        if (detect == null) {
            return;
        }
        Log.d("TAG","requestCameraPerm");
        // The host reports 1 when the permission is held or granted; any other value records an
        // unauthorised statistic.
        detect.requestCameraPermission(10001, permissionState -> {
            if (permissionState == 1) {
                enterNextPage();
            } else {
                StatisticProxy.INSTANCE.onOcrInit("camera", "tzh", "fail", "101", "未授权");
            }
        });
    }


    @Override
    public void detect() {
        Log.d("TAG","netWorkWarranty");
        netWorkWarranty();
    }

    public void loadConfigFailed(String error) {
        Log.d("TAG", "onFailed");
        authState(false);
        StatisticProxy.INSTANCE.onOcrInit("camera", "tzh", "fail", "103", error);
    }

    public void loadConfigSuccse(String lisence) {
        Log.d("TAG", "onSussce");
        // An empty license skips the manager and fails with code 103; otherwise it goes to
        // manager.i, and authorisation succeeds only if licenseManager.c() is positive.
        if (!TextUtils.isEmpty(lisence)) {
            manager.i(lisence);
            authState(licenseManager.c() > 0);
        } else {
            authState(false);
            StatisticProxy.INSTANCE.onOcrInit("camera", "tzh", "fail", "103", "lisence is empty");
        }
    }

    @Override
    public void onActivityCreate(Intent intent, Bundle savedInstanceState) {
        uuid = Util.getUuid(getAppContext());
        init(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the scan screen are handled here; any other request code just closes
        // the host.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // Building the result Base64-encodes images, so it runs on a new thread; finishing
                // goes back to the UI thread.
                new Thread(() -> {
                    Intent result = null;
                    if (!isAutoScan) {
                        result = detectResult(data);
                    } else {
                        result = autoScanResult(data);
                    }
                    if (result != null) {
                        senBroadcast(result);
                    }else {
                        StatisticProxy.INSTANCE.onOcrCall("camera", "tzh", "fail", "", "");
                    }
                    DetectActivityImpl detect = getDetectActivity();
                    if (detect != null) {
                        detect.runOnUiThread(() -> {
                            finishActivity();
                        });
                    }
                }).start();
            } else {
                // A cancel still broadcasts on the same action a normal result would use, with
                // key_idcard_is_scan_cancel set. Other result codes neither broadcast nor finish.
                if (resultCode == Activity.RESULT_CANCELED) {
                    new Thread(() -> {

                        Intent result = new Intent();
                        if (!isAutoScan) {
                            result.setAction("action_idcard_detect_result");
                        } else {
                            result.setAction("ACTION_IDCARD_AUTO_DETECT_RESULT");
                        }
                        result.putExtra("key_idcard_is_scan_cancel", true);
                        senBroadcast(result);
                        DetectActivityImpl detect = getDetectActivity();
                        if (detect != null) {
                            detect.runOnUiThread(() -> {
                                finishActivity();
                            });
                        }
                    }).start();
                }
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            // System permission results arrive under the same code 10001; a denial here shows a
            // toast and finishes the host.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG","onRequestPermissionsResult");
                enterNextPage();
            } else {
                Toast.makeText(getAppContext(), R.string.request_camera_failed, Toast.LENGTH_SHORT).show();
                finishActivity();
                StatisticProxy.INSTANCE.onOcrInit("camera", "tzh", "fail", "101", "未授权");
            }

        }
    }

    /**
     * Starts IDCardScanActivity with the stored options under request code 10001, which
     * onActivityResult expects; nothing happens if the host is gone.
     */
    private void enterNextPage(int side, boolean isVertical) {
        DetectActivityImpl detect = getDetectActivity();
        if (detect == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("side", side);
        intent.putExtra("isvertical", isVertical);
        intent.putExtra("key_idcard_is_auto", isAutoScan);
        intent.putExtra("key_idcard_select_album", isSelectFromtAlbum);
        detect.startActivityForResult(intent, IDCardScanActivity.class, 10001);
    }


    /**
     * Static and weakly bound so a pending license request does not keep IDCardDetect alive; if it
     * has been collected, results are dropped.
     */
    private static class OcrLoadConfigResultCallBack implements LoadConfigResultCallBack<String> {
        private final WeakReference<IDCardDetect> mWRDetectImpl;

        public OcrLoadConfigResultCallBack(IDCardDetect detectImpl) {
            mWRDetectImpl = new WeakReference<IDCardDetect>(detectImpl);
        }

        @Override
        public void onFailed(@NonNull String errorCode, @NonNull String errorCategory, @NonNull String errorMessage) {
            // Only errorMessage is forwarded; errorCode and errorCategory are discarded.
            if (mWRDetectImpl != null && mWRDetectImpl.get() != null) {
                mWRDetectImpl.get().loadConfigFailed(errorMessage);
            }
        }

        @Override
        public void onSussce(String licenseFaceInfo) {
            if (mWRDetectImpl != null && mWRDetectImpl.get() != null) {
                mWRDetectImpl.get().loadConfigSuccse(licenseFaceInfo);
            }
        }
    }
}
