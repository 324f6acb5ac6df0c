/*
 * Runs the setup in front of a face liveness check and reports its outcome to the rest of the app.
 * On creation it shows a spinner, builds license data from the device uuid and loads the config.
 * The result comes back through a weakly held callback. On success the license is applied and
 * camera permission is requested, after which LivenessActivity is started. That activity's result
 * becomes an "action_result_face_detect" intent with flags and Base64 photos. Every path that ends
 * the activity goes through finishHelp, which sends the local broadcast before calling finish.
 */
package com.jalrovik.tzhliving.face.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.baseliving.callback.LoadConfigResultCallBack;
import com.jalrovik.baseliving.statistics.StatisticProxy;
import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.tzhliving.R;
import com.jalrovik.tzhliving.licensemanager.TzhLicenseBean;
import com.jalrovik.tzhliving.licensemanager.TzhLicenseInitHelper;
import com.jalrovik.tzhliving.util.ConUtil;
import com.jalrovik.tzhliving.util.SharedUtil;
import com.jalrovik.utils.BackgroundExecutor;
import com.ixlalor.licensemanager.Manager;
import com.ixlalor.livenessdetection.LivenessLicenseManager;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 人脸LoadingActivity
 */
public class LoadingActivity extends Activity {
    /**
     * Dialog id 1 is the only value dialogCancelListener reacts to, and the spinner's cancel
     * listener passes that same literal.
     */
    public static final int DIALOG_WAIT = 1;
    /**
     * onRequestPermissionsResult handles only this request code, written there as the literal
     * 10001.
     */
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10001;
    private static final String IMAGE_ENV = "image_env";
    /**
     * Matches the literal 100 used by enterNextPage and checked in onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 100;
    private static final String TAG = "LoadingActivity";
    private LivenessLicenseManager licenseManager;
    /**
     * Read from the launching intent with a default of 3, then forwarded unchanged to
     * LivenessActivity.
     */
    private int mDetectionTypeNum;
    /**
     * Stays null until showLoadingDialog first runs, so hideLoadingDialog and isLoading check for
     * null.
     */
    private Dialog mLoadingDialog;
    private SharedUtil mSharedUtil;
    private Manager manager;
    private String uuid;

    /**
     * The activity is held through a WeakReference. If it has been collected when the config load
     * answers, both callbacks return without doing anything.
     */
    private static class LivingLoadConfigResultCallBack implements LoadConfigResultCallBack<String> {
        private final WeakReference<LoadingActivity> mActivitys;

        public LivingLoadConfigResultCallBack(LoadingActivity activity) {
            mActivitys = new WeakReference<>(activity);
        }

        @Override
        public void onFailed(@NonNull String status, @NonNull String code, @NonNull String message) {
            if (mActivitys == null || mActivitys.get() == null) {
                return;
            }
            mActivitys.get().loadConfigFailed(message);
        }

        @Override
        public void onSussce(String detail) {
            if (mActivitys == null || mActivitys.get() == null) {
                return;
            }
            mActivitys.get().loadConfigSussce(detail);
        }
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks. If encoding throws, null is
     * returned and the extra is stored as null.
     */
    private String base64(byte[] bytes) {
        try {
            return Base64.encodeToString(bytes, 2);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Front and env photos come from caseIfOne, then each image_actionN key present adds
     * livePhotoN. For example, a map holding image_action1 and image_action3 yields livePhoto1 and
     * livePhoto3 only.
     */
    private void caseIf(Intent intent, Map<String, byte[]> map, byte[] bytes) {
        caseIfOne(intent, map, bytes);
        if (map.containsKey("image_action1")) {
            intent.putExtra("livePhoto1", base64(map.get("image_action1")));
        }
        if (map.containsKey("image_action2")) {
            intent.putExtra("livePhoto2", base64(map.get("image_action2")));
        }
        if (map.containsKey("image_action3")) {
            intent.putExtra("livePhoto3", base64(map.get("image_action3")));
        }
        if (map.containsKey("image_action4")) {
            intent.putExtra("livePhoto4", base64(map.get("image_action4")));
        }
        if (map.containsKey("image_action5")) {
            intent.putExtra("livePhoto5", base64(map.get("image_action5")));
        }
    }

    /**
     * For frontPhoto, image_best wins, then image_env, then the bytes argument. The extra is
     * skipped if the chosen array is null or empty. A map with only image_env gives frontPhoto and
     * envPhoto the same encoding.
     */
    private void caseIfOne(Intent intent, Map<String, byte[]> map, byte[] bytes) {
        String bestKey = "image_best";
        if (map.containsKey(bestKey)) {
            bytes = map.get(bestKey);
        } else {
            String envKey = "image_env";
            if (map.containsKey(envKey)) {
                bytes = map.get(envKey);
            }
        }
        if (!(bytes == null || bytes.length <= 0)) {
            intent.putExtra("frontPhoto", base64(bytes));
        }
        String envKey = "image_env";
        if (map.containsKey(envKey)) {
            intent.putExtra("envPhoto", base64(map.get(envKey)));
        }
    }

    /**
     * Returns null for a null bundle or for any exception, such as a missing or unparsable
     * "result" JSON. With null, finishHelp finishes without broadcasting. The delta extra is
     * copied whatever the outcome.
     */
    private Intent detectResult(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            Intent intent = new Intent("action_result_face_detect");
            String result = bundle.getString("result");
            intent.putExtra("delta", bundle.getString("delta"));
            // Only this match sets isLive true and attaches photos. Any other resultcode gives
            // isLive false and no images.
            if (new JSONObject(result).getInt("resultcode") == R.string.verify_success) {
                intent.putExtra("isLive", true);
                caseIf(intent, (Map) bundle.getSerializable("images"), null);
                return intent;
            }
            intent.putExtra("isLive", false);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * startActivityForResult uses 100 so that onActivityResult can tell this launch apart.
     */
    private void enterNextPage() {
        Intent intent = new Intent(this, LivenessActivity.class);
        intent.putExtra("detectionTypeNum", mDetectionTypeNum);
        startActivityForResult(intent, 100);
    }

    /**
     * Broadcasting and finishing are posted to the main thread, so callers on any thread end the
     * same way. The broadcast is sent before finish, and a null intent only finishes.
     */
    private void finishHelp(final Intent intent) {
        BackgroundExecutor.runOnMainThread(new Runnable() {

            public void run() {
                noticeResult(intent);
                finish();
            }
        });
    }

    /**
     * Must run before netWorkWarranty, which reads uuid.
     */
    private void init() {
        mSharedUtil = new SharedUtil(this);
        uuid = ConUtil.getUuid(this);
        mDetectionTypeNum = getIntent().getIntExtra("detectionTypeNum", 3);
    }

    /**
     * Reports failure code "103" with the config message and ends with isError set.
     */
    private void loadConfigFailed(String message) {
        hideLoadingDialog();
        StatisticProxy.INSTANCE.onFaceInit("tzh", "fail", "103", message);
        Intent intent = new Intent("action_result_face_detect");
        intent.putExtra("isError", true);
        finishHelp(intent);
    }

    /**
     * A non-empty string goes to the manager first, then the licenseManager check decides the
     * branch. Above zero leads to the permission request; otherwise an isCancel broadcast ends the
     * activity. An empty string only records a statistic and sends no broadcast.
     */
    private void loadConfigSussce(String licenseStr) {
        hideLoadingDialog();
        if (!TextUtils.isEmpty(licenseStr)) {
            this.manager.i(licenseStr);
            if (this.licenseManager.c() > 0) {
                requestCameraPerm();
            } else {
                StatisticProxy.INSTANCE.onFaceInit("tzh", "fail", "103", "lisence is error");
                Intent intent = new Intent("action_result_face_detect");
                intent.putExtra("isCancel", true);
                finishHelp(intent);
            }
        } else {
            StatisticProxy.INSTANCE.onFaceInit("tzh", "fail", "103", "lisence is empty");
        }
    }

    /**
     * The spinner is shown as non-cancelable. The manager is given licenseManager before the
     * uuid-based license data is built, and that data is sent to loadConfig.
     */
    private void netWorkWarranty() {
        showLoadingDialog(false);
        manager = new Manager(getApplicationContext());
        licenseManager = new LivenessLicenseManager(getApplicationContext());
        this.manager.h(this.licenseManager);
        String licenseData = this.manager.d(this.uuid);
        TzhLicenseInitHelper.INSTANCE.loadConfig(new TzhLicenseBean(licenseData), new LivingLoadConfigResultCallBack(this));
    }

    /**
     * A LocalBroadcastManager broadcast reaches only receivers registered in this app process.
     */
    private void noticeResult(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Shows the dialog only if it is not already showing and the activity is not finishing.
     * Exceptions from show are swallowed.
     */
    private void otherCase() {
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Denial shows a short toast, records code "101" and ends with isCancel. A grant goes straight
     * to LivenessActivity.
     */
    private void requestCameraPerm() {
        PermissionUtils.getInstance().request(this, "android.permission.CAMERA", new PermissionUtils.RequestPermissionCallBack() {

            @Override
            public void onDenied(String[] deniedPermissions) {
                Toast.makeText(LoadingActivity.this, R.string.request_camera_failed, 0).show();
                StatisticProxy.INSTANCE.onFaceInit("tzh", "fail", "101", "未授权");
                Intent intent = new Intent("action_result_face_detect");
                intent.putExtra("isCancel", true);
                finishHelp(intent);
            }

            @Override
            public void onGranted() {
                enterNextPage();
            }
        });
    }

    public void dialogCancelListener(int dialogId) {
        if (dialogId == 1) {
            hideLoadingDialog();
        }
    }

    /**
     * Exceptions from dismiss are swallowed, so calling this during teardown does not crash.
     */
    public void hideLoadingDialog() {
        Dialog dialog = mLoadingDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public boolean isLoading() {
        Dialog dialog = mLoadingDialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * Any other request code, or a result other than RESULT_OK (-1), becomes an isCancel
     * broadcast. Only a successful liveness return is parsed by detectResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent resultIntent;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 || resultCode != -1) {
            resultIntent = new Intent("action_result_face_detect");
            resultIntent.putExtra("isCancel", true);
        } else {
            data.putExtra("isCancel", false);
            resultIntent = detectResult(data.getExtras());
        }
        finishHelp(resultIntent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
        netWorkWarranty();
    }

    /**
     * An empty grantResults array, or a first entry other than PERMISSION_GRANTED (0), is treated
     * as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, R.string.request_camera_failed, 0).show();
                Intent intent = new Intent("action_result_face_detect");
                intent.putExtra("isCancel", true);
                finishHelp(intent);
                return;
            }
            enterNextPage();
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, R.string.loading);
    }

    /**
     * A titleRes of zero or less falls back to R.string.loading. A cancel listener is attached
     * only when the dialog already exists, and it hides the dialog only if cancelable was true.
     */
    public void showLoadingDialog(final boolean cancelable, int titleRes) {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new NearRotatingSpinnerDialog(this);
                mLoadingDialog.setCancelable(cancelable);
            } else {
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (cancelable) {
                            dialogCancelListener(1);
                        }
                    }
                });
            }
            if (titleRes > 0) {
                mLoadingDialog.setTitle(getString(titleRes));
            } else {
                mLoadingDialog.setTitle(getString(R.string.loading));
            }
            otherCase();
        }
    }
}
