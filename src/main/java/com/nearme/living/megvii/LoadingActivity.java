/*
 * Runs the steps before the liveness capture screen and turns its outcome into a broadcast.
 * onCreate reads detectionTypeNum, and a background thread then fetches a license. The main-thread
 * handler either requests the camera permission and opens LivenessActivity or reports a cancel.
 * detectResult converts the capture result's extras into an ACTION_RESULT_FACE_DETECT intent that
 * carries base64 photos. finishHelp passes each outcome intent through ResultPostTask and
 * NoticeAndFinishTask, so it is broadcast locally on the UI thread just before the activity
 * finishes.
 */
package com.nearme.living.megvii;

import static com.nearme.living.LivingDetect.ACTION_RESULT_FACE_DETECT;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_DELTA;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_ENV_PHOTO;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_FRONT_PHOTO;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_IS_CANCEL;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_IS_LIVE;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_LIVE_PHOTO_1;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_LIVE_PHOTO_2;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_LIVE_PHOTO_3;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_LIVE_PHOTO_4;
import static com.nearme.living.megvii.MegviiConstant.Res.KEY_LIVE_PHOTO_5;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.R;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.SharedUtil;
import com.nearme.living.megvii.MegviiConstant.Req;
import com.nearme.living.megvii.MegviiConstant.Res;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 显示加载
 */
public class LoadingActivity extends Activity {


    /**
     * Created lazily by showLoadingDialog and reused afterwards; the handler hides it before
     * acting on any message.
     */
    private Dialog mLoadingDialog;

    /**
     * Serves both as the handler message for a valid license and as the dialog id accepted by
     * dialogCancelListener.
     */
    public static final int DIALOG_WAIT = 1;
    private static final String TAG      = "LoadingActivity";

    //请求相机权限
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10001;
    //进入活体检测界面
    private static final int PAGE_INTO_LIVENESS              = 100;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so the license thread can safely trigger UI work through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingDialog();
            switch (msg.what) {
                case DIALOG_WAIT:
                    requestCameraPerm();
                    break;
                // Message 2 means the cached license check failed: the flow ends as a cancel, and
                // onFaceLicenseInvalidate is called on a new statistics manager.
                case 2:
                    Intent intent = new Intent(ACTION_RESULT_FACE_DETECT);
                    intent.putExtra(KEY_IS_CANCEL, true);
                    finishHelp(intent);
                    new WebLibStatisticManager().onFaceLicenseInvalidate();
                default:
                    break;
            }

        }
    };
    private SharedUtil mSharedUtil;
    /**
     * Identifier from ConUtil, passed to the license request in netWorkWarranty.
     */
    private String     uuid;

    /**
     * 检测类型
     */
    private int        mDetectionTypeNum;

    /**
     * 将byte[]转成base64字符串
     */
    private String base64(byte[] bytes) {
        // Returns null if encoding throws; NO_WRAP keeps the encoded text on a single line with no
        // line breaks.
        String res = null;
        try {
            res = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return res;
    }

    /**
     * 将人脸检测结果转为广播Intent
     * @return 结果广播Intent
     */
    private Intent detectResult(Bundle bundle) {
        // A null result flows on to noticeResult, which sends nothing, although the activity still
        // finishes.
        if (bundle == null)
            return null;

        try {
            Intent intent = new Intent(ACTION_RESULT_FACE_DETECT);
            String result = bundle.getString("result");
            String delta = bundle.getString("delta");
            intent.putExtra(KEY_DELTA, delta);
            // The check passes only when the JSON resultcode equals the id of the verify_success
            // string resource; any other code gives isLive false and attaches no photos.
            if (new JSONObject(result).getInt("resultcode") == R.string.verify_success) {
                intent.putExtra(KEY_IS_LIVE, true);

                Map<String, byte[]> images;

                // If the images map is missing, the containsKey calls below throw inside this try,
                // and the method returns null.
                images = (Map<String, byte[]>) bundle.getSerializable("images");


                // The front photo prefers image_best and falls back to image_env, so the
                // environment frame can appear under both keys.
                byte[] frontPhoto = null;
                if (images.containsKey("image_best")) {
                    frontPhoto = images.get("image_best");
                } else if (images.containsKey("image_env")) {
                    frontPhoto = images.get("image_env");
                }

                // An empty or absent frame leaves KEY_FRONT_PHOTO unset.
                if (frontPhoto != null && frontPhoto.length > 0) {
                    intent.putExtra(KEY_FRONT_PHOTO, base64(frontPhoto));
                }

                if (images.containsKey("image_env")) {
                    byte[] envPhoto = images.get("image_env");
                    intent.putExtra(KEY_ENV_PHOTO, base64(envPhoto));
                }

                // Action frames 1 to 5 are copied only when present, under the same five keys that
                // LivingDetect reads back.
                if (images.containsKey("image_action1")) {
                    byte[] livePhoto1 = images.get("image_action1");
                    intent.putExtra(KEY_LIVE_PHOTO_1, base64(livePhoto1));
                }
                if (images.containsKey("image_action2")) {
                    byte[] livePhoto2 = images.get("image_action2");
                    intent.putExtra(KEY_LIVE_PHOTO_2, base64(livePhoto2));
                }
                if (images.containsKey("image_action3")) {
                    byte[] livePhoto3 = images.get("image_action3");
                    intent.putExtra(KEY_LIVE_PHOTO_3, base64(livePhoto3));
                }
                if (images.containsKey("image_action4")) {
                    byte[] livePhoto4 = images.get("image_action4");
                    intent.putExtra(KEY_LIVE_PHOTO_4, base64(livePhoto4));
                }
                if (images.containsKey("image_action5")) {
                    byte[] livePhoto5 = images.get("image_action5");
                    intent.putExtra(KEY_LIVE_PHOTO_5, base64(livePhoto5));
                }
            } else {
                intent.putExtra(KEY_IS_LIVE, false);
            }
            return intent;
        } catch (Exception e) {
            // Unparseable result JSON or a failed cast ends here and yields null.
            e.printStackTrace();
        }
        return null;
    }

    private void enterNextPage() {
        Intent intent = new Intent(this, LivenessActivity.class)
            .putExtra(Req.DETECTION_TYPENUM, mDetectionTypeNum);
        // The capture result returns through onActivityResult under PAGE_INTO_LIVENESS.
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }


    private void finishHelp(Intent intent) {
        // The new thread only queues work back onto the UI thread, where the broadcast and finish
        // take place.
        new Thread(new ResultPostTask(this, intent)).start();
    }

    private void init() {

        mSharedUtil = new SharedUtil(this);

        uuid = ConUtil.getUUIDString(this);

        Intent intent = getIntent();


        // 3 is used when the starting intent lacks the extra.
        mDetectionTypeNum = intent.getIntExtra("detectionTypeNum", 3);
    }

    private void netWorkWarranty() {
        // The spinner cannot be cancelled while the license fetch runs, and the handler hides it
        // once the thread reports back.
        showLoadingDialog(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(LoadingActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(
                    LoadingActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.setIgnoreSSL(false);
                // The fetch uses this device's uuid, and success is then judged only by whether
                // the cached license check returns a positive value.
                manager.takeLicenseFromNetwork(uuid);
                boolean ok = licenseManager.checkCachedLicense() > 0;
                mHandler.sendEmptyMessage(ok ? DIALOG_WAIT : 2);

            }
        }).start();

    }

    /**
     * Called from NoticeAndFinishTask on the UI thread; a null intent sends nothing.
     */
    final void noticeResult(Intent intent) {
        if (intent != null) {
            //发送广播
            LocalBroadcastManager manager = LocalBroadcastManager
                .getInstance(this);
            manager.sendBroadcast(intent);

        }
    }

    private void requestCameraPerm() {
        // Runtime permission checks exist from API 23; on earlier versions the camera permission
        // is granted at install time, so the capture screen opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(LoadingActivity.this,
                Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                enterNextPage();
            } else {
                ActivityCompat.requestPermissions(LoadingActivity.this,
                    new String[]{Manifest.permission.CAMERA}, EXTERNAL_STORAGE_REQ_CAMERA_CODE);
            }
        } else {
            enterNextPage();
        }
    }

    /**
     * Only DIALOG_WAIT hides the spinner; other ids are ignored.
     */
    public void dialogCancelListener(int id) {
        if (id == DIALOG_WAIT) {
            hideLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a user backing out of capture with
        // RESULT_CANCELED, is reported as a cancel.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            Intent retIntent = null;

            // The isCancel extra goes into the capture data, but detectResult builds a fresh
            // intent, so LivingDetect sees no isCancel and getBooleanExtra defaults to false.
            data.putExtra(KEY_IS_CANCEL, false);
            retIntent = detectResult(data.getExtras());
            finishHelp(retIntent);
        } else {
            Intent retIntent = new Intent(
                ACTION_RESULT_FACE_DETECT);
            retIntent.putExtra(KEY_IS_CANCEL, true);
            finishHelp(retIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init must run first because the license thread reads uuid.
        netWorkWarranty();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE) {
            // An empty grantResults, which occurs when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enterNextPage();
            } else {
                Toast.makeText(this, R.string.request_camera_failed, Toast.LENGTH_SHORT).show();
                Intent retIntent = new Intent(
                    ACTION_RESULT_FACE_DETECT);
                retIntent.putExtra(Res.KEY_IS_CANCEL, true);
                finishHelp(retIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, R.string.loading);
    }

    public void showLoadingDialog(final boolean cancelable, int title) {
        // Nothing is shown once the activity is finishing, because a dialog cannot be attached to
        // a finishing window.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new NearRotatingSpinnerDialog(this);
                mLoadingDialog.setCancelable(cancelable);
            } else {
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (cancelable) {
                                dialogCancelListener(DIALOG_WAIT);
                            }
                        }
                    });
            }
            // A title of zero or less falls back to R.string.loading.
            mLoadingDialog.setTitle(getString(title <= 0 ? R.string.loading : title));
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }
}
